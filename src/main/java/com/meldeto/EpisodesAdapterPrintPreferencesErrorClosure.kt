package com.meldeto

import com.renlelix.common.models.UserPreferences
import kotlinx.coroutines.flow.FlowCollector

// Prints errors raised while collecting the user preferences flow.
class EpisodesAdapterPrintPreferencesErrorClosure : suspend (FlowCollector<UserPreferences>, Throwable) -> Unit {
    /**
     * The error is printed, not rethrown, so the caught flow just completes.
     */
    override suspend fun invoke(flow: FlowCollector<UserPreferences>, throwable: Throwable) {
        throwable.printStackTrace()
    }
}
