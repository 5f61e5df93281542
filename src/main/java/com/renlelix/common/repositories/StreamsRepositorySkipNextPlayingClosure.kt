package com.renlelix.common.repositories

import android.content.Context

// Asks the server to skip the stream of the player to the next song.
internal class StreamsRepositorySkipNextPlayingClosure(context: Context, playerId: String) :
    StreamsRepositoryStreamActionClosure(context, playerId, "skip_next")
