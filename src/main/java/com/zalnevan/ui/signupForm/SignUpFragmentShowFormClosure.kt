/*
 * Runs as a coroutine block that hands the loaded sign-up data to the fragment through setData.
 */
package com.zalnevan.ui.signupForm

import com.renlelix.common.models.SignUpData
import kotlinx.coroutines.CoroutineScope

internal class SignUpFragmentShowFormClosure(
    private val fragment: SignUpFragment,
    private val data: SignUpData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.setData(data)
    }
}
