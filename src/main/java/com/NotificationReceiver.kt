/*
 * onReceive passes the int in the intent's notificationId extra to the system
 * NotificationManager's cancel, which removes the notification posted under that id.
 */
package com

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

// "Cancel" action of a push notification: dismisses the notification it belongs to
class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent and a missing extra both give -1, and nothing is cancelled then.
        val notificationId = intent?.getIntExtra("notificationId", -1) ?: -1
        if (context != null && notificationId != -1) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(notificationId)
        }
    }
}
