/*
 * Subscribes a notification group to a topic and unsubscribes it, and stores the result on the
 * device. Both methods build a map of text/plain request bodies and send it through a Retrofit
 * service from ServiceBuilder. The map holds an action name, the protocol, the topic or
 * subscription ARN, and the endpoint ARN from Util.getArn. Requests run asynchronously, and the
 * stored status changes only when a response carries a body.
 */
package com.utils

import android.content.Context

import com.tordavex.ServiceBuilder
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.EndPointSubscriptionData
import com.renlelix.common.models.Notifications
import com.renlelix.common.models.UnsubscribeData

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class APIUtil {

    companion object util {

        /**
         * These action names are sent as the "action" field and are mutable vars, so changing one
         * changes every later request that reads it.
         */
        var createPlatformEndpoint = "createPlatformEndpoint"
        var getEndpointAttributes = "getEndpointAttributes"
        var setEndpointAttributes = "setEndpointAttributes"
        var endpointSubscribe = "endpointSubscribe"
        var endpointUnsubscribe = "endpointUnsubscribe"
        var protocolSelf = "application"


        fun endPointSubscribe(notificationsData: Notifications, context: Context) {
            val apiInterface = ServiceBuilder.buildService(
                APIInterface::class.java,
                order = 2
            )

            val action = endpointSubscribe.toRequestBody("text/plain".toMediaTypeOrNull())
            val protocol = protocolSelf.toRequestBody("text/plain".toMediaTypeOrNull())
            val topicArn =
                notificationsData.externalId.toRequestBody(
                    "text/plain".toMediaTypeOrNull()
                )

            // The endpoint ARN may be null when none is stored.
            val platformEndPoint = Util.getArn(context)?.toRequestBody("text/plain".toMediaTypeOrNull())

            val paramsMap = HashMap<String, RequestBody>()
            paramsMap["action"] = action
            paramsMap["protocol"] = protocol
            paramsMap["topicArn"] = topicArn
            // The null check comes after the other fields are filled. On null the map is dropped,
            // so no request is sent and no status is saved.
            if (platformEndPoint == null) return

            paramsMap["endpoint"] = platformEndPoint


            apiInterface.endPointSubscribe(map = paramsMap).enqueue(object :
                Callback<EndPointSubscriptionData> {
                override fun onFailure(call: Call<EndPointSubscriptionData>, t: Throwable) {
                    // Failures are only printed, so the stored group status stays as it was.
                    print("subscriptions $call")
                }

                override fun onResponse(
                    call: Call<EndPointSubscriptionData>,
                    response: Response<EndPointSubscriptionData>
                ) {
                    // Retrofit returns a null body for unsuccessful responses, such as a 404, so
                    // those leave the status unchanged too.
                    response.body()?.let {
                        // The group id string is the key, and the saved subscription ARN is the
                        // value that endPointUnsubscribe later sends as subscriptionArn.
                        Util.saveNotifGroupStatus(notificationsData.id.toString(), true, context, it.data.subscriptionArn.toString() )
                    }
                }

            })
        }



        /**
         * The arn parameter is a subscription ARN, not the endpoint ARN.
         */
        fun endPointUnsubscribe(notificationsData: Notifications, context: Context, arn: String) {
            val apiInterface = ServiceBuilder.buildService(
                APIInterface::class.java,
                order = 2
            )
            val action = endpointUnsubscribe.toRequestBody("text/plain".toMediaTypeOrNull())
            val subscriptionArn = arn.toRequestBody(
                "text/plain".toMediaTypeOrNull()
            )
            val protocol = protocolSelf.toRequestBody("text/plain".toMediaTypeOrNull())
            val platformEndPoint = Util.getArn(context)?.toRequestBody("text/plain".toMediaTypeOrNull())

            val paramsMap = HashMap<String, RequestBody>()
            paramsMap["action"] = action
            paramsMap["subscriptionArn"] = subscriptionArn
            paramsMap["protocol"] = protocol
            // As in subscribe, a missing endpoint ARN ends the call before any network request.
            if (platformEndPoint == null) return

            paramsMap["endpoint"] = platformEndPoint


            apiInterface.endPointUnSubscribe(map = paramsMap).enqueue(object :
                Callback<UnsubscribeData> {
                override fun onFailure(call: Call<UnsubscribeData>, t: Throwable) {
                    print("unsubscriptions $call")
                }

                override fun onResponse(
                    call: Call<UnsubscribeData>,
                    response: Response<UnsubscribeData>
                ) {
                    response.body()?.let {
                        // The group is marked unsubscribed with no ARN, but only when the response
                        // has a body.
                        Util.saveNotifGroupStatus(notificationsData.id.toString(), false, context, null )
                    }
                }

            })
        }
    }


}
