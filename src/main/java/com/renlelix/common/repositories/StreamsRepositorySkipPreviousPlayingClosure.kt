package com.renlelix.common.repositories

import android.content.Context

// Asks the server to skip the stream of the player back to the previous song.
internal class StreamsRepositorySkipPreviousPlayingClosure(context: Context, playerId: String) :
    StreamsRepositoryStreamActionClosure(context, playerId, "skip_previous")
