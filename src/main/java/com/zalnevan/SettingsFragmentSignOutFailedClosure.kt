/*
 * Shows a short error toast for a failed sign-out, with the fragment's current activity as its
 * context.
 */
package com.zalnevan

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

// Shows the logout error message
internal class SettingsFragmentSignOutFailedClosure(
    private val fragment: SettingsFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(fragment.activity, "Error, try again later!", Toast.LENGTH_SHORT).show()

    }
}
