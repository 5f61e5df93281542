/*
 * Collects app-wide helpers: SharedPreferences reads and writes split across two files, network
 * checks, blocking downloads, date and duration formatting into short labels, dialogs that report
 * button choices through callbacks, and bold text styling. Most helpers sit in Util's companion
 * object and are called statically, while the two instance members need a Util object. The user
 * token and name live in the "RenleLix" preferences file. The push token, endpoint ARN and
 * per-group notification flags live in "exo", so each saver and its getter must use the same file
 * and key strings. getBitmapFromURL and isValidVastFile do blocking network I/O on the calling
 * thread.
 */
package com.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.Installation
import com.welnonex.GoogleIMAAdsActivity
import com.welnonex.ui.tabbar.TabBarActivity
import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.renlelix.common.enums.AlertDialogOptions
import com.renlelix.common.enums.NotificationsAlertDialogOptions
import com.renlelix.common.models.ImageModel
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.Players
import com.renlelix.common.models.VastModel
import java.io.IOException
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Properties
import java.util.concurrent.TimeUnit
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

/**
 * The two members declared directly in the class need an instance; everything in the companion
 * object is reachable as Util.name without one.
 */
class Util {

    /**
     * Being a member extension, it can only be called where a Util instance is in scope, for
     * example inside with(Util()) { context.readTextFromAsset(...) }; use closes the asset reader
     * even when readText throws.
     */
    fun Context.readTextFromAsset(fileName: String): String {
        return assets.open(fileName).bufferedReader().use {
            it.readText()
        }
    }

    /**
     * Reopens and reparses configs.properties from assets on every call, so repeated lookups pay
     * the file read each time.
     */
    fun getProperty(key: String?, context: Context?): String {
        val properties = Properties()
        properties.load(context?.assets?.open("configs.properties"))
        return properties.getProperty(key)
    }

    /**
     * Stateless helpers; every preferences method fetches its SharedPreferences again from the
     * passed Context instead of caching it.
     */
    companion object {
        /**
         * Pauses current playback before launching the ad screen so audio does not overlap. The
         * URL and players travel as extras "preRoll" and "players", and the outcome comes back to
         * TabBarActivity's activity-result handling under PREROLL_REQUEST.
         */
        fun showPrerollGoogleAdd(activity: TabBarActivity, preRollUrl: String?, players: Players) {
            activity.mediaServiceConnection?.transportControls?.pause()
            val intent = Intent(activity, GoogleIMAAdsActivity::class.java)
            intent.putExtra("preRoll", preRollUrl)
            intent.putExtra("players", players)
            activity.startActivityForResult(intent, TabBarActivity.PREROLL_REQUEST)
        }

        /**
         * Blocks the calling thread for the whole download. It returns null when an IOException is
         * caught, and also when BitmapFactory cannot decode the stream.
         */
        fun getBitmapFromURL(src: String?): Bitmap? {
            try {
                val url = URL(src)
                val connection = url.openConnection() as HttpURLConnection
                connection.doInput = true
                connection.connect()
                val input = connection.getInputStream()
                return BitmapFactory.decodeStream(input)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * Looks up the FirebaseAnalytics instance on each call and logs the event name with the
         * given parameters.
         */
        fun logFirebaseEvent(text: String, context: Context, bundle: Bundle) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent(text, bundle)
        }

        /**
         * Same as the Bundle overload but logs the event with no parameters.
         */
        fun logFirebaseEvent(text: String, context: Context) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            mFirebaseAnalytics.logEvent(text, null)
        }

        /**
         * Writes both values in one editor, and apply persists them asynchronously, so getUserName
         * and getAccessToken see them at once through the same in-memory preferences.
         */
        fun saveUserData(token: String, name: String, context: Context) {
            val preferences: SharedPreferences =
                context.getSharedPreferences("RenleLix", Context.MODE_PRIVATE)


            val editor = preferences.edit()
            editor.putString("token", token)
            editor.putString("name", name)
            editor.apply()
        }

        /**
         * Returns null until saveUserData has stored a name, and again after logout.
         */
        fun getUserName(context: Context): String? {
            val prefs =
                context.getSharedPreferences("RenleLix", Context.MODE_PRIVATE)
            return prefs.getString("name", null)
        }

        /**
         * Returns null until saveUserData has stored a token, and again after logout.
         */
        fun getAccessToken(context: Context): String? {
            val prefs =
                context.getSharedPreferences("RenleLix", Context.MODE_PRIVATE)
            return prefs.getString("token", null)
        }

        /**
         * Each chain calls clear() on the editor, and clear is applied before the puts and
         * removes. Each apply therefore empties the whole "RenleLix" file, not only the three keys
         * named.
         */
        fun logout(context: Context) {
            val prefs =
                context.getSharedPreferences("RenleLix", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.remove("token").clear().apply()
            editor.remove("name").clear().apply()
            editor.remove("memberid").clear().apply()
        }

        /**
         * Stored in the "exo" file, which logout never touches, so the endpoint ARN survives a
         * logout.
         */
        fun saveArn(arn: String, context: Context) {
            val preferences: SharedPreferences =
                context.getSharedPreferences("exo", Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putString("endpointARN", arn)
            editor.apply()
        }

        fun getArn(context: Context): String? {
            val prefs =
                context.getSharedPreferences("exo", Context.MODE_PRIVATE)
            return prefs.getString("endpointARN", null)
        }

        /**
         * Stores the push token under "pushID" in "exo"; it is kept apart from the login token
         * saved under "token" in "RenleLix".
         */
        fun saveToken(token: String, context: Context) {
            val preferences: SharedPreferences =
                context.getSharedPreferences("exo", Context.MODE_PRIVATE)

            val editor = preferences.edit()
            editor.putString("pushID", token)
            editor.apply()
        }

        fun getToken(context: Context): String? {
            val prefs =
                context.getSharedPreferences("exo", Context.MODE_PRIVATE)
            return prefs.getString("pushID", null)
        }


        /**
         * Uses two keys per group: the flag under groupID itself and the subscription ARN under
         * groupID + "_id". For group "news" that means "news" and "news_id".
         */
        fun saveNotifGroupStatus(
            groupID: String,
            isEnabled: Boolean,
            context: Context,
            subscriptionArn: String?,
        ) {

            val preferences: SharedPreferences =
                context.getSharedPreferences("exo", Context.MODE_PRIVATE)

            val editor = preferences.edit()
            editor.putBoolean(groupID, isEnabled)

            // Enabling stores the ARN, which may be null. Disabling deletes the ARN key, so a
            // disabled group never keeps a stale ARN.
            if (isEnabled)
                editor.putString(groupID + "_id", subscriptionArn)
            else
                editor.remove(groupID + "_id")

            editor.apply()
        }

        /**
         * A group with no stored flag counts as enabled, so fresh installs report true for every
         * group until saveNotifGroupStatus writes false.
         */
        fun getNotifGroupStatus(groupID: String, context: Context): Boolean {
            val prefs =
                context.getSharedPreferences("exo", Context.MODE_PRIVATE)
            if (prefs.contains(groupID)) {
                return prefs.getBoolean(groupID, false)
            } else
                return true
        }

        /**
         * The check uses the flag key, but the value comes from the "_id" key. A disabled group
         * has a flag but no ARN, so it falls back to the "" default, and an unknown group also
         * yields "".
         */
        fun getNotifGroupARN(groupID: String, context: Context): String {
            val prefs =
                context.getSharedPreferences("exo", Context.MODE_PRIVATE)
            if (prefs.contains(groupID)) {
                return prefs.getString(groupID + "_id", "").toString()
            } else
                return ""
        }

        /**
         * Returns false when there is no active network or its capabilities are unavailable.
         */
        fun isConnected(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            // Only Wi-Fi, cellular and Ethernet transports count, so a network exposing only
            // another transport reports false. Internet reachability is not checked, only the
            // transport type.
            return when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }


        /**
         * Reformats with the device's default locale. For example, an input time of 14:05:00
         * renders its time part as "2:05 PM" after the abbreviated month and day. Text that fails
         * to parse returns null after the stack trace is printed.
         */
        fun parseDatetoMMMd(time: String?): String? {
            val inputPattern = "yyyy-MM-dd HH:mm:ss"
            val outputPattern = "MMM d | h:mm a"
            val inputFormat = SimpleDateFormat(inputPattern)
            val outputFormat = SimpleDateFormat(outputPattern)
            var str: String? = null
            try {
                str = outputFormat.format(inputFormat.parse(time))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return str
        }

        /**
         * Delegates entirely to Installation; the result is whatever its id method returns for
         * this context.
         */
        fun getUniqueIds(context: Context): String {
            return Installation().id(context)
        }

        /**
         * playedAgo is a Unix time in seconds, multiplied by 1000 to get milliseconds. Each diff
         * is the whole elapsed span in its unit, and remainders come from subtracting the next
         * larger unit. For example, 630 s gives minutes 10, hours 0, and "10m 30s ago". A
         * timestamp in the future gives a negative duration, and zero or under one second matches
         * no branch, so both return "".
         */
        fun calculateTimeAgo(playedAgo: Double): String {
            val dateCreated: Long = Date((playedAgo.toLong()) * 1000).time
            val toDate: Long = Date().time
            val duration: Long = toDate - dateCreated
            val diffInSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(duration)
            val diffInMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(duration)
            val diffInHours: Long = TimeUnit.MILLISECONDS.toHours(duration)
            val diffInDays: Long = TimeUnit.MILLISECONDS.toDays(duration)
            val month: Long = diffInDays / 30
            var timeAgo = ""
            when {
                // Reached from 30 days upward, with month = days / 30. Because "m" labels both
                // months and minutes, 45 days exactly gives "1m 15d 0m ago" here: the minutes part
                // is the minutes past the hour, the seconds part is 0 and so is skipped.
                month > 0 -> timeAgo = if (diffInDays > 0) {
                    if (diffInMinutes > 0) {
                        if (diffInSeconds > 0) {
                            "${month}m ${diffInDays - month * 30}d ${diffInMinutes - diffInHours * 60}m ${diffInSeconds - diffInMinutes * 60}s ago"
                        } else {
                            "${month}m ${diffInDays - month * 30}d ${diffInMinutes - diffInHours * 60}m ago"
                        }
                    } else {
                        if (diffInSeconds > 0) {
                            "${month}m ${diffInDays - month * 30}d ${diffInSeconds - diffInMinutes * 60}s ago"
                        } else {
                            "${month}m ${diffInDays - month * 30}d ago"
                        }
                    }
                } else {
                    if (diffInMinutes > 0) {
                        if (diffInSeconds > 0) {
                            "${month}m ${diffInMinutes - diffInHours * 60}m ${diffInSeconds - diffInMinutes * 60}s ago"
                        } else {
                            "${month}m ${diffInMinutes - diffInHours * 60}m ago"
                        }
                    } else {
                        "${month}m ago"
                    }
                }
                // With any whole day elapsed, hours is always positive, so the result is days plus
                // leftover hours: 2 days 5 hours (53 h) gives "2d 5h ago".
                diffInDays > 0 -> {
                    timeAgo = when {
                        diffInHours > 0 -> {
                            "${diffInDays - month * 30}d ${diffInHours - diffInDays * 24}h ago"
                        }
                        diffInMinutes > 0 -> {
                            "${diffInDays - month * 30}d ${diffInMinutes - diffInHours * 60}m ago"
                        }
                        diffInSeconds > 0 -> {
                            "${diffInDays - month * 30}d ${diffInSeconds - diffInMinutes * 60}s ago"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                // Under one day: 200 minutes gives hours 3 and "3h 20m ago"; leftover seconds are
                // not shown once minutes are positive.
                diffInHours > 0 -> {
                    timeAgo = when {
                        diffInMinutes > 0 -> {
                            "${diffInHours}h ${diffInMinutes - 60 * diffInHours}m ago"
                        }
                        diffInSeconds > 0 -> {
                            "${diffInHours}h ${diffInSeconds - diffInMinutes * 60}s ago"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                else -> {
                    // Under one hour: 1 to 4 whole minutes collapse to "A few minutes ago", and 1
                    // to 59 seconds to "A few moments ago".
                    timeAgo = when {
                        diffInMinutes > 0 -> {
                            // 90 s gives minutes 1, so it lands here; 300 s gives minutes 5 and
                            // falls through to "5m 0s ago".
                            if (1 <= diffInMinutes && diffInMinutes < 5) {
                                "A few minutes ago"
                            } else {
                                if (diffInSeconds > 0) {
                                    "${diffInMinutes - diffInHours * 60}m ${diffInSeconds - diffInMinutes * 60}s ago"
                                } else {
                                    "${diffInMinutes - diffInHours * 60}m ago"
                                }
                            }
                        }
                        1 <= diffInSeconds && diffInSeconds < 60 -> {
                            "A few moments ago"
                        }
                        else -> {
                            ""
                        }
                    }
                }
            }

            return timeAgo
        }

        /**
         * Truncates to whole minutes first, so 59 s gives "0m". Examples: 3000 s is 50 minutes,
         * giving "50m"; 5400 s is 90 minutes, giving "1h 30m".
         */
        fun getDurationsBySeconds(secs: Int): String {
            val minutes = secs / 60
            return if (minutes < 60) {
                "${minutes}m"
            } else if (minutes > 1140) {
                // Entered for more than 1140 minutes, which includes spans under a full day. For
                // example, 72000 s is 1200 minutes, giving d 0, h 20, m 0, and "0d 20h 0m".
                val d = minutes / (60 * 24)
                val h = (minutes % (60 * 24)) / 60
                val m = (minutes % (60 * 24)) % 60
                "${d}d ${h}h ${m}m"
            } else {
                val h = minutes / 60
                val m = minutes % 60
                "${h}h ${m}m"
            }
        }

        /**
         * Expects "H:M" style text. "01:30" gives "01h 30m", and "00:45" drops the hour to give
         * "45m". A null input leaves d and m null, so they are interpolated as the text "null".
         */
        fun getDuration(duration: String?): String {

            val times = duration?.split(":")

            val d = times?.get(0)
            // Only the exact strings "00" and "0" suppress the hour, so "000" or " 0" would still
            // print an hour part.
            val h: String =  if (d == "00") {
                ""
            } else if (d == "0") {
                ""
            }  else {
                    "${d}h"
                }

            val m = times?.getOrNull(1)
            // The separating space is added only when h is non-empty, since any non-empty h is at
            // least one digit plus "h". Without a second field, m is null and is interpolated as
            // "null".
            return h + (if (h.length >= 2) " " else "") + m + "m"
        }

        /**
         * Identical bucketing to calculateTimeAgo, but playedAgo is already in milliseconds and is
         * not scaled. Both copies must be changed together to keep their labels consistent.
         */
        fun calculateExactTimeAgo(playedAgo: Long): String {
            val dateCreated: Long = Date(playedAgo).time
            val toDate: Long = Date().time
            val duration: Long = toDate - dateCreated
            val diffInSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(duration)
            val diffInMinutes: Long = TimeUnit.MILLISECONDS.toMinutes(duration)
            val diffInHours: Long = TimeUnit.MILLISECONDS.toHours(duration)
            val diffInDays: Long = TimeUnit.MILLISECONDS.toDays(duration)
            val month: Long = diffInDays / 30
            var timeAgo = ""
            when {
                month > 0 -> timeAgo = if (diffInDays > 0) {
                    if (diffInMinutes > 0) {
                        if (diffInSeconds > 0) {
                            "${month}m ${diffInDays - month * 30}d ${diffInMinutes - diffInHours * 60}m ${diffInSeconds - diffInMinutes * 60}s ago"
                        } else {
                            "${month}m ${diffInDays - month * 30}d ${diffInMinutes - diffInHours * 60}m ago"
                        }
                    } else {
                        if (diffInSeconds > 0) {
                            "${month}m ${diffInDays - month * 30}d ${diffInSeconds - diffInMinutes * 60}s ago"
                        } else {
                            "${month}m ${diffInDays - month * 30}d ago"
                        }
                    }
                } else {
                    if (diffInMinutes > 0) {
                        if (diffInSeconds > 0) {
                            "${month}m ${diffInMinutes - diffInHours * 60}m ${diffInSeconds - diffInMinutes * 60}s ago"
                        } else {
                            "${month}m ${diffInMinutes - diffInHours * 60}m ago"
                        }
                    } else {
                        "${month}m ago"
                    }
                }
                diffInDays > 0 -> {
                    timeAgo = when {
                        diffInHours > 0 -> {
                            "${diffInDays - month * 30}d ${diffInHours - diffInDays * 24}h ago"
                        }
                        diffInMinutes > 0 -> {
                            "${diffInDays - month * 30}d ${diffInMinutes - diffInHours * 60}m ago"
                        }
                        diffInSeconds > 0 -> {
                            "${diffInDays - month * 30}d ${diffInSeconds - diffInMinutes * 60}s ago"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                diffInHours > 0 -> {
                    timeAgo = when {
                        diffInMinutes > 0 -> {
                            "${diffInHours}h ${diffInMinutes - 60 * diffInHours}m ago"
                        }
                        diffInSeconds > 0 -> {
                            "${diffInHours}h ${diffInSeconds - diffInMinutes * 60}s ago"
                        }
                        else -> {
                            ""
                        }
                    }
                }
                else -> {
                    timeAgo = when {
                        diffInMinutes > 0 -> {
                            if (1 <= diffInMinutes && diffInMinutes < 5) {
                                "A few minutes ago"
                            } else {
                                if (diffInSeconds > 0) {
                                    "${diffInMinutes - diffInHours * 60}m ${diffInSeconds - diffInMinutes * 60}s ago"
                                } else {
                                    "${diffInMinutes - diffInHours * 60}m ago"
                                }
                            }
                        }
                        1 <= diffInSeconds && diffInSeconds < 60 -> {
                            "A few moments ago"
                        }
                        else -> {
                            ""
                        }
                    }
                }
            }

            return timeAgo
        }

        /**
         * The neutral button reports false and the positive button reports true. Dialog
         * auto-dismiss happens after either callback, and with setCancelable(false) back-press and
         * outside taps cannot close it without a choice.
         */
        fun showAlertDialog(
            activity: TabBarActivity,
            message: String,
            title: String,
            buttonPositive: String,
            buttonNeutral: String,
            callback: (userDecision: Boolean) -> Unit,
        ): AlertDialog {

            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(false)
            builder.setNeutralButton(buttonNeutral) { _, _ ->
                callback.invoke(false)
            }
            builder.setPositiveButton(buttonPositive) { _, _ ->
                callback.invoke(true)
            }

            // show() must come before getButton, because the button views exist only once the
            // dialog is shown.
            val dialog = builder.create()
            dialog.show()

            (dialog.getButton(AlertDialog.BUTTON_NEUTRAL).parent as LinearLayout).run {
                // Right-aligns the button bar and hides whatever view sits at index 1 of that
                // LinearLayout. The cast throws if the neutral button's parent is not a
                // LinearLayout.
                gravity =
                    Gravity.RIGHT
                getChildAt(1).visibility = View.GONE
            }

            return dialog
        }

        /**
         * The labels are rotated across slots. buttonNeutral goes on the negative button,
         * buttonPositive on the neutral button, and buttonNegative on the positive button, and the
         * callbacks follow the slots, not the parameter names.
         */
        fun showAlertDialogThreeButtons(
            activity: TabBarActivity,
            message: String,
            title: String,
            buttonPositive: String,
            buttonNeutral: String,
            buttonNegative: String,
            callback: (enumAnswer: AlertDialogOptions, dialog: DialogInterface) -> Unit,
        ) {

            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(false)
            // The builder listeners are empty placeholders that only create the buttons; the real
            // handlers are attached after show().
            builder.setNegativeButton(buttonNeutral) { _, _ ->
            }
            builder.setNeutralButton(buttonPositive) { _, _ ->
            }
            builder.setPositiveButton(buttonNegative) { _, _ ->
            }

            val dialog = builder.create()
            dialog.show()

            // Setting OnClickListener directly on the shown buttons replaces the dialog's own
            // handler, so clicks no longer auto-dismiss. The callback receives the dialog and must
            // dismiss it itself. The positive slot (labelled buttonNegative) maps to RELOAD_APP,
            // neutral to LISTEN_TO_PODCASTS, and negative to CONTINUE_OFFLINE.
            val positiveButton: Button? = (dialog.getButton(AlertDialog.BUTTON_POSITIVE))
            positiveButton?.setOnClickListener {
                callback(AlertDialogOptions.RELOAD_APP, dialog)
            }
            (dialog.getButton(AlertDialog.BUTTON_NEUTRAL))?.setOnClickListener {
                callback(AlertDialogOptions.LISTEN_TO_PODCASTS, dialog)
            }
            (dialog.getButton(AlertDialog.BUTTON_NEGATIVE))?.setOnClickListener {
                callback(AlertDialogOptions.CONTINUE_OFFLINE, dialog)
            }

        }

        /**
         * Mutates the given item in place and returns the same instance, replacing any existing
         * image with a new ImageModel whose href is url.
         */
        fun replaceEmptyImageInObject(
            url: String,
            itemModel: ItemModel,
        ): ItemModel {
            val image = ImageModel()
            image.href = url
            itemModel.image = image
            return itemModel
        }

        /**
         * Like showAlertDialog, but the builder listeners pass the dialog through, with NOT_NOW
         * for neutral and GO_TO_SETTINGS for positive. The dialog still auto-dismisses after the
         * callback.
         */
        fun showAlertDialogTwoButtons(
            activity: TabBarActivity,
            message: String,
            title: String,
            buttonPositive: String,
            buttonNeutral: String,
            callback: (enumAnswer: NotificationsAlertDialogOptions, dialog: DialogInterface) -> Unit,
        ): AlertDialog {

            val builder = MaterialAlertDialogBuilder(activity)
            builder.setTitle(title)
            builder.setMessage(message)
            builder.setCancelable(false)
            builder.setNeutralButton(buttonNeutral) { dialog, _ ->
                callback(NotificationsAlertDialogOptions.NOT_NOW, dialog)
            }
            builder.setPositiveButton(buttonPositive) { dialog, _ ->
                callback(NotificationsAlertDialogOptions.GO_TO_SETTINGS, dialog)
            }

            val dialog = builder.create()
            dialog.show()

            (dialog.getButton(AlertDialog.BUTTON_NEUTRAL).parent as LinearLayout).run {
                // Same button-bar adjustment as in showAlertDialog; it likewise depends on show()
                // having run first.
                gravity =
                    Gravity.RIGHT
                getChildAt(1).visibility = View.GONE
            }

            return dialog
        }


        /**
         * Reports the active network's estimated downstream bandwidth in kbps whatever its
         * transport is, not only Wi-Fi. It returns 0 when no capabilities are available.
         */
        fun wifiSpeed(mContext: Context): Int {
            val connectivityManager =
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            return if (networkCapabilities != null) {
                networkCapabilities.linkDownstreamBandwidthKbps
            } else {
                0
            }

        }

        /**
         * The bold range starts at the first "No" in spanText and runs spanText.length characters.
         * With "No ads: " first, that is exactly spanText; with "No" at index 3, it also covers
         * the first 3 characters of text. spanText must contain "No", or the start index is -1,
         * which setSpan rejects.
         */
        fun setTextWithSpan(textView: TextView, spanText: String, text: String) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            val spannable = SpannableStringBuilder(spanText + text)
            spannable.setSpan(boldSpan, spanText.indexOf("No"), spanText.indexOf("No") + spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textView.text = spannable
        }
        /**
         * Same as setTextWithSpan, but the start is the first occurrence of startWith, which must
         * appear in spanText. SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either edge inherit
         * the bold.
         */
        fun setTextWithSpanCustomizable(textView: TextView, spanText: String, text: String, startWith: String) {
            val boldSpan = StyleSpan(Typeface.BOLD)
            val spannable = SpannableStringBuilder(spanText + text)
            spannable.setSpan(boldSpan, spanText.indexOf(startWith), spanText.indexOf(startWith) + spanText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            textView.text = spannable
        }


        /**
         * The regex allows 3 or 6 hex digits, but the extra length == 7 check keeps only the
         * 6-digit form. "#1A2B3C" passes, while "#ABC" and "1A2B3C" fail.
         */
        fun validateHexaColour(hexa: String): Boolean {
            val regex = Regex("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$")
            return !hexa.isNullOrBlank() && regex.matches(hexa) && hexa.length == 7
        }
    }
}

/**
 * Fetches the document at url, parses it to a DOM, serializes it back to text, and maps that onto
 * VastModel. It returns true only when ad.inLine.adTitle is non-empty. Any exception, including
 * network, parse or mapping failures, yields false.
 */
fun isValidVastFile(url: String): Boolean {
    return try {
        val urlConnection = URL(url).openConnection()
        val documentBuilderFactory = DocumentBuilderFactory.newInstance()
        try {
            // External entity resolution is switched off before the builder is created. A parser
            // that rejects either feature throws ParserConfigurationException, which is ignored so
            // parsing still proceeds.
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: ParserConfigurationException) {
            // Parser does not support these features
        }
        val documentBuilder = documentBuilderFactory.newDocumentBuilder()
        val inputStream = urlConnection.getInputStream()
        val parsedDocument = documentBuilder.parse(inputStream)

        // Round-trips the DOM into a string because XmlMapper.readValue is fed text here, not a
        // DOM.
        val stringWriter = StringWriter()
        val stringResult = StreamResult(stringWriter)
        val transformer = TransformerFactory.newInstance().newTransformer()
        transformer.transform(DOMSource(parsedDocument), stringResult)
        val xmlString = stringWriter.toString()
        val module = JacksonXmlModule()
        // Turning off the default wrapper makes Jackson read repeated XML elements as lists
        // directly, without expecting an enclosing wrapper element.
        module.setDefaultUseWrapper(false)
        val xmlMapper = XmlMapper(module)
        val vastModel = xmlMapper.readValue(xmlString, VastModel::class.java)
        // A missing ad or inLine makes the chain null, which isNullOrEmpty treats as empty, so the
        // file counts as invalid.
        !vastModel.ad?.inLine?.adTitle.isNullOrEmpty()
    }catch (e: Exception){
        e.printStackTrace()
        return false
    }
}

/**
 * Pure string test on a build model value. Exact matches "null" and "unknown", the "sdk" prefix,
 * or any substring hit such as "Google" anywhere in the model return true.
 */
fun isAnEmulator(buildModel: String): Boolean {
    return (buildModel == "null" ||
            buildModel == "unknown" ||
            buildModel.startsWith("sdk") ||
            buildModel == "google_sdk" ||
            buildModel.contains("Emulator") ||
            buildModel.contains("Android SDK") ||
            buildModel.contains("Google") ||
            buildModel.contains("Genymotion"))
}
