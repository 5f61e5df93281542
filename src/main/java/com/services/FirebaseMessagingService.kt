/*
 * Receives push messages and device-token refreshes, turning each incoming message into one system
 * notification and each new token into a chain of registration requests. A new token is saved
 * locally and sent with a create-endpoint action; the returned endpoint ARN is saved and its
 * attributes are fetched. A disabled endpoint is re-enabled with the stored token, and an enabled
 * one is subscribed to every notification entry from the settings data. Each request is an
 * asynchronous Retrofit call whose body is a map of text/plain parts, and failures are dropped
 * without retry.
 */
package com.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.NotificationReceiver
import com.PlayerApp
import com.welnonex.ui.tabbar.TabBarActivity
import com.google.firebase.messaging.RemoteMessage
import com.tordavex.ServiceBuilder
import com.renlelix.common.R
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.EndPointAttributes
import com.renlelix.common.models.SubscriptionsResponse
import com.renlelix.common.objects.SettingsDataManager
import com.utils.APIUtil
import com.utils.Util

import java.util.HashMap

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FirebaseMessagingService: com.google.firebase.messaging.FirebaseMessagingService() {
    /**
     * Values sent as the "action" part of each request; the three create/get/set names are read by
     * the methods below.
     */
    var createPlatformEndpoint = "createPlatformEndpoint"
    var getEndpointAttributes = "getEndpointAttributes"
    var setEndpointAttributes = "setEndpointAttributes"
    var endpointSubscribe = "endpointSubscribe"
    var endpointUnsubscribe = "endpointUnsubscribe"
    var protocolSelf = "application"
    var topicARN = "topicArn"


    /**
     * The data map is read on every call, so each message posts a notification, with null text and
     * url when the "message" or "url" keys are absent.
     */
    public override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)


        Log.e(TAG, "From: " + remoteMessage.from)
        remoteMessage.data
        remoteMessage.data.let {
            Log.e(TAG, "Message data payload: " + it)
            showNotification(it["message"], it["url"])

        }

        // Check if message contains a notification message.
        remoteMessage.notification?.let {
            Log.e(TAG, "Message Notification Body: " + it.body)
        }
        remoteMessage.to
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.d(TAG, "Refreshed token: $token")
        sendRegistrationToServer(token, this)
    }

    /**
     * A null token sends nothing and saves nothing; setEndPointAttributes later reads the token
     * back through Util.getToken instead of being passed it.
     */
    fun sendRegistrationToServer(token: String?, context: Context) {
        if (token!= null) {
            createPlatformEndPoint(token, context)
            Util.saveToken(token, this)
        }
    }

    /**
     * The endpoint ARN from this call drives the rest of the chain: it is saved, then passed to
     * getEndPointAttributes.
     */
    fun createPlatformEndPoint(pushID: String, context: Context) {
        val apiInterface = ServiceBuilder.buildService(APIInterface::class.java, 2)
        val action = createPlatformEndpoint.toRequestBody("text/plain".toMediaTypeOrNull())
        var notExpireToken = pushID.toRequestBody("text/plain".toMediaTypeOrNull())
        val platformApplicationArn = context.getString(R.string.ARN).toRequestBody("text/plain".toMediaTypeOrNull())
        val register: MutableMap<String, RequestBody> = HashMap()
        register["action"] = action
        register["pushID"] = notExpireToken
        register["platformApplicationArn"] = platformApplicationArn
        val call = apiInterface.getManageSubscriptions(register)
        call.enqueue(object : Callback<SubscriptionsResponse?> {
            override fun onResponse(
                call: Call<SubscriptionsResponse?>,
                response: Response<SubscriptionsResponse?>
            ) {
                // Retrofit gives a null body for non-2xx responses, so a failed HTTP status ends
                // the chain here silently.
                val subscriptionsResponse = response.body()
                if (subscriptionsResponse != null) {
                    print(subscriptionsResponse)
                    Util.saveArn(subscriptionsResponse.data.endpointArn, this@FirebaseMessagingService )
                    getEndPointAttributes(subscriptionsResponse.data.endpointArn)
                }
            }

            // Network failures are ignored, so nothing is saved and no attribute check follows.
            override fun onFailure(call: Call<SubscriptionsResponse?>, t: Throwable) {
            }
        })
    }
    fun getEndPointAttributes(endPointArn: String) {
        val apiInterface = ServiceBuilder.buildService(APIInterface::class.java, 2)
        val action = getEndpointAttributes.toRequestBody("text/plain".toMediaTypeOrNull())
        val endPointArnBody = endPointArn.toRequestBody("text/plain".toMediaTypeOrNull())
        val register: MutableMap<String, RequestBody> = HashMap()
        register["action"] = action
        register["endpointArn"] = endPointArnBody
        val call = apiInterface.getEndPointAttributes(register)
        call.enqueue(object : Callback<EndPointAttributes?> {
            override fun onResponse(
                call: Call<EndPointAttributes?>,
                response: Response<EndPointAttributes?>
            ) {
                val endPointAttributes = response.body()
                if (endPointAttributes != null) {
                    // enabled is compared as text: "false" leads to re-enabling, and any other
                    // value, including "true", leads to subscribing. The re-enable branch makes no
                    // subscriptions in this pass.
                    if (endPointAttributes.data.enabled == "false"){
                        setEndPointAttributes(endPointArn)
                    }else {
                        // When getMainData() or its notifications list is null, no subscription is
                        // made.
                        SettingsDataManager.getMainData()?.notifications?.forEach { notification ->
                            APIUtil.util.endPointSubscribe(notification, this@FirebaseMessagingService)
                        }
                    }
                    print(endPointAttributes)
                }
            }

            override fun onFailure(call: Call<EndPointAttributes?>, t: Throwable) {
            }
        })
    }
    fun setEndPointAttributes(endPointArn: String) {
        val apiInterface = ServiceBuilder.buildService(APIInterface::class.java, 2)
        val action = setEndpointAttributes.toRequestBody("text/plain".toMediaTypeOrNull())
        // Null when no token has been saved, which skips the request below.
        val pushID =  Util.getToken(this)?.toRequestBody("text/plain".toMediaTypeOrNull())
        val enabled =  "true".toRequestBody("text/plain".toMediaTypeOrNull())
        val endpointArnBody = endPointArn.toRequestBody("text/plain".toMediaTypeOrNull())

        val register: MutableMap<String, RequestBody> = HashMap()
        register["action"] = action
        // Without a stored token only the action part exists, and no call is made.
        if (pushID == null){

        }else{
            register["pushID"] =pushID
            // enabled is always sent as "true", so this method can only switch an endpoint on.
            register["enabled"] = enabled
            register["endpointArn"] = endpointArnBody
            // Uses the same interface method as the attribute lookup; the server is told apart
            // only by the "setEndpointAttributes" action and the extra parts.
            val call = apiInterface.getEndPointAttributes(register)
            call.enqueue(object : Callback<EndPointAttributes?> {
                override fun onResponse(
                    call: Call<EndPointAttributes?>,
                    response: Response<EndPointAttributes?>
                ) {
                    val endPointAttributes = response.body()
                    if (endPointAttributes != null) {
                        print(endPointAttributes)
                    }
                }

                override fun onFailure(call: Call<EndPointAttributes?>, t: Throwable) {
                }
            })
        }

    }

    private fun sendNotification(messageBody: String) {
    }

    fun showNotification(message: String?, url: String?) {
        val intent = Intent(this@FirebaseMessagingService, TabBarActivity::class.java)
        // The url is kept on the shared application instance, not in the intent extras, so a later
        // message overwrites the url of an earlier notification.
        PlayerApp.appInstance.pushNotificationUrl = url
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 0 and no extras mean every notification shares one activity PendingIntent.
        val pendingIntent = PendingIntent.getActivity(this@FirebaseMessagingService, 0,
            intent, PendingIntent.FLAG_IMMUTABLE)
        val channelId = "notification_channel"
        // The vibrate pattern alternates 1000 ms off and on. setOnlyAlertOnce stops sound and
        // vibration when a new message replaces notification 101 while it is still shown.
        val builder = NotificationCompat.Builder(
            applicationContext, channelId)
            .setAutoCancel(true)
            .setSmallIcon(R.mipmap.push_notifications_icon)
            .setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
            .setOnlyAlertOnce(true)
            .setContentIntent(pendingIntent)

        builder.setContentTitle("Notifications")
        .setContentText(message)
        .setSmallIcon(R.mipmap.push_notifications_icon)


        // Carries 101, the same id passed to notify below, so the receiver gets the id of the
        // notification it belongs to.
        val cancelIntent = Intent(this@FirebaseMessagingService, NotificationReceiver::class.java)
        cancelIntent.putExtra("notificationId", 101)
        // FLAG_UPDATE_CURRENT refreshes the extras on the shared request-code-0 broadcast intent.
        val cancelPendingIntent = PendingIntent.getBroadcast(this@FirebaseMessagingService, 0,
            cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.addAction(R.mipmap.push_notifications_icon, "Cancel", cancelPendingIntent)
        // "View" reuses the tap PendingIntent, so it opens TabBarActivity with the same url.
        builder.addAction(R.mipmap.push_notifications_icon, "View", pendingIntent)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. Recreating an existing channel ID on each
        // message does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                channelId,
                "web_app",
                NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val notification = builder.build()
        // The fixed id 101 makes each new message replace the previous notification instead of
        // stacking.
        notificationManager.notify(101, notification)
    }

    companion object {

        private const val TAG = "MyFirebaseMsgService"
    }
}
