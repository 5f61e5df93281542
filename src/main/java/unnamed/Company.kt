/*
 * Plain data holder for a company's numeric id plus name, url and logo strings.
 */
package unnamed

data class Company(
    val id: Int,
    val name: String,
    val url: String,
    val logo: String
)
