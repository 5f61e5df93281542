/*
 * Handles a completed sign-out by launching a main-thread coroutine. It opens the account's logout
 * web page, refreshes the fragment's data, logs an event, resets the host options, logs the user
 * out and clears web view cookies. The returned Job lets callers wait for this work or cancel it.
 */
package com.zalnevan

import android.os.Bundle
import com.PlayerApp
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Signs the user out on the main thread and opens the logout page
internal class SettingsFragmentSignedOutClosure(
    private val fragment: SettingsFragment
) : suspend (CoroutineScope) -> Job {

    override suspend fun invoke(scope: CoroutineScope): Job = CoroutineScope(Dispatchers.Main).launch {
        val webFragment = WebViewFragment()
        val bundle = Bundle()
        // The host name is built from the AccountID string resource, so the logout address depends
        // on the account the app is built for.
        val webViewUrl = "https://" + fragment.getString(R.string.AccountID) + ".cms.stationhost.example/logout"
        bundle.putString("url", webViewUrl)
        webFragment.arguments = bundle
        fragment.activity?.replaceFragment(webFragment)
        fragment.processData()
        Util.logFirebaseEvent("view_user_signed_out", fragment.requireContext())
        fragment.activity?.resetOptions()
        fragment.activity?.let { Util.logout(it) }
        PlayerApp.appInstance.webViewFragment?.clearCookies(fragment.requireContext())
    }
}
