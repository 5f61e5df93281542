package com.renlelix.common.repositories

import android.content.Context

// Asks the server to move the stream of the player 30 seconds forward.
internal class StreamsRepositorySkipForwardPlayingClosure(context: Context, playerId: String) :
    StreamsRepositoryStreamActionClosure(context, playerId, "skip_forward30")
