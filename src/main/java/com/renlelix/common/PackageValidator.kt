package com.renlelix.common

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.XmlResourceParser
import android.os.Process
import android.util.Log

import androidx.annotation.XmlRes

import org.xmlpull.v1.XmlPullParser

/**
 * Decides which packages may browse the media service: the app itself, the system, and the packages
 * listed as `<signature name=".." package=".."/>` in the given XML resource.
 */
class PackageValidator(context: Context, @XmlRes xmlResId: Int) {
    private val packageManager: PackageManager = context.applicationContext.packageManager
    private val allowedPackages: Set<String> = readAllowedPackages(context.resources.getXml(xmlResId))

    fun isKnownCaller(callingPackage: String, callingUid: Int): Boolean {
        if (callingUid == Process.myUid() || callingUid == Process.SYSTEM_UID) {
            return true
        }
        if (callingPackage in allowedPackages && packageUid(callingPackage) == callingUid) {
            return true
        }
        Log.i("PackageValidator", "Caller $callingPackage ($callingUid) is not allowed to browse the media service")
        return false
    }

    // The uid the package is installed under, or -1 when it is not installed
    private fun packageUid(packageName: String): Int =
        try {
            packageManager.getApplicationInfo(packageName, 0).uid
        } catch (e: PackageManager.NameNotFoundException) {
            -1
        }

    // The package of each <signature> entry
    private fun readAllowedPackages(parser: XmlResourceParser): Set<String> {
        val packages = mutableSetOf<String>()
        parser.use {
            var eventType = it.next()
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && it.name == "signature") {
                    it.getAttributeValue(null, "package")?.let { packageName -> packages.add(packageName) }
                }
                eventType = it.next()
            }
        }
        return packages
    }
}
