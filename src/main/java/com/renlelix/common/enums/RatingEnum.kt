package com.renlelix.common.enums

/**
 * Enum used to choose the like and dislike icons of the player
 */
enum class RatingEnum {
    LIKEISTHUMBSUP,
    LIKEISHEARTH,
    LIKEISBOOKMARK,
    LIKEISDISABLED,
    DISLIKEISTHUMBSDOWN,
    DISLIKEISDISABLED,
}
