/*
 * Membership config: a provider string, a nested Settings object and a Boolean enabled flag.
 */
package unnamed

data class Membership(
    val provider: String,
    val settings: Settings,
    val enabled: Boolean
)
