/*
 * Collects user preference values from a flow and mirrors each value's restore flag onto the
 * fragment's switch.
 */
package com.zalnevan

import com.renlelix.common.models.UserPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class StreamingFragmentShowRestoreClosure(private val fragment: StreamingFragment) : FlowCollector<UserPreferences> {
    override suspend fun emit(value: UserPreferences) {
        // Update the UI after switching to the Main thread.
        withContext(Dispatchers.Main) {
            // Each emission overwrites the switch state, so the most recent preference value is
            // what the user sees.
            fragment.fragmentStreamingBinding.switch1.isChecked = value.restore
        }
    }
}
