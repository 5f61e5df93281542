/*
 * Legal text fields; Gson reads signupFooter from the JSON key signup_footer.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Legal(
    val terms: String,
    val privacy: String,
    @SerializedName("signup_footer")
    val signupFooter: String,
)
