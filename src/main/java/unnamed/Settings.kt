/*
 * Signup type string plus the nested CallToAction, which Gson reads from call_to_action.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Settings(
    @SerializedName("signup_type")
    val signup_type: String,
    @SerializedName("call_to_action")
    val callToAction: CallToAction,
)
