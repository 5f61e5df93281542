/*
 * Signs the user out through the tab bar activity's view model and returns the result, or null
 * when the activity or view model is absent.
 */
package com.zalnevan

import com.renlelix.common.enums.ResultStatus

import kotlinx.coroutines.CoroutineScope

internal class WebViewFragmentLogOutClosure(private val fragment: WebViewFragment) : suspend (CoroutineScope) -> ResultStatus? {
    override suspend fun invoke(scope: CoroutineScope): ResultStatus? = fragment.tabBarActivity?.tabBarViewModel?.signOut()
}
