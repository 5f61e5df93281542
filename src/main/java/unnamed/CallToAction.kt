/*
 * Call-to-action title and message, with the enabled flag kept as a String, not a Boolean.
 */
package unnamed

data class CallToAction(
    val enabled: String,
    val title: String,
    val message: String
)
