/*
 * A suspendable coroutine body that saves the captured checked flag through the fragment's data
 * store manager; its scope argument goes unused.
 */
package com.zalnevan

import kotlinx.coroutines.CoroutineScope

internal class StreamingFragmentSaveRestoreClosure(
    private val isChecked: Boolean,
    private val fragment: StreamingFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.dataStoreManager.savetoDataStore(isChecked)
    }
}
