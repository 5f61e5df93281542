/*
 * Builds random 20-character session IDs from letters and digits using a replaceable Random, and
 * builds device IDs from random UUIDs.
 */
package com.renlelix.common

import java.security.SecureRandom
import java.util.Random
import java.util.UUID

object SessionGenerator {

  private val LOWERCASE = "abcdefghijklmnopqrstuvwxyz".toCharArray()
  private val UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
  private val NUMBERS = "0123456789".toCharArray()
  private val ALL_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray()

  /**
   * Because this is a public var, callers can swap in another Random, such as a seeded one, which
   * then makes every later ID repeatable.
   */
  var rand: Random = SecureRandom()

  fun generateSessionId(): String {
    // Positions 0 to 2 get one lowercase letter, one uppercase letter and one digit, and positions
    // 3 to 19 draw from all 62 characters.
    val result = CharArray(20)
    // Guarantee at least one lowercase letter, one uppercase letter and one digit
    result[0] = LOWERCASE[rand.nextInt(LOWERCASE.size)]
    result[1] = UPPERCASE[rand.nextInt(UPPERCASE.size)]
    result[2] = NUMBERS[rand.nextInt(NUMBERS.size)]
    result[3] = ALL_CHARS[rand.nextInt(ALL_CHARS.size)]
    (4 until 20).forEach {
      result[it] = ALL_CHARS[rand.nextInt(ALL_CHARS.size)]
    }

    // Shuffle so the guaranteed characters are not always at the start
    for (i in result.indices) {
      // Each index swaps with any index, itself included, so the three forced characters can land
      // anywhere and are still present.
      val randomPosition = rand.nextInt(result.size)
      val temp = result[i]
      result[i] = result[randomPosition]
      result[randomPosition] = temp
    }
    return String(result)
  }

  /**
   * Returns a random version-4 UUID as a 36-character string with hyphens.
   */
  fun getDeviceUID(): String = UUID.randomUUID().toString()
}
