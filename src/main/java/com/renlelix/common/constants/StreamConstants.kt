/*
 * Gathers the string keys used for playback actions and for player, ad and song identifiers, so
 * every caller shares one spelling instead of repeating literals.
 */
package com.renlelix.common.constants

object StreamConstants {

    const val ID3 = "id3"
    const val PAUSE = "pause"
    const val PLAY = "play"
    const val POSITION = "position"
    const val SKIP_BACK = "skip_back30"
    const val SKIP_FORWARD = "skip_forward30"
    const val SKIP_PREVIOUS = "skip_previous"
    const val SKIP_NEXT = "skip_next"
    const val SONG_LIKE = "song_like"
    const val SONG_DISLIKE = "song_dislike"
    const val PLAYER_ID = "player_id"
    const val AD_URL = "ad_url"
    const val SONG_ID = "song_id"

}
