package unnamed

/**
 * Value holder whose generated equals, hashCode and copy cover both timestamp and age.
 */
data class Ttl (val timestamp: Int, val age: Int)
