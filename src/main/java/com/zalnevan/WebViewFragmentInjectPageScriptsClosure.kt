/*
 * Runs the fragment's page-setup script injections against a WebView, then closes the loading
 * dialog once the page has fully loaded. The eleven injection calls run in order inside one async
 * child of the given scope. Awaiting that child makes the dialog check happen only after all of
 * them return.
 */
package com.zalnevan

import android.util.Log
import android.webkit.WebView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class WebViewFragmentInjectPageScriptsClosure(private val fragment: WebViewFragment, private val view: WebView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Inject the page scripts before the loading dialog is dismissed
        val pageFinishedConfig = scope.async {
            fragment.loadSignOutButton(view)
            fragment.activatePermissionRequestEventListener(view)
            fragment.openWebSystemBrowser(view)
            fragment.openInAppBrowser(view)
            fragment.useNativePlayer(view)
            fragment.loggedInButton(view)
            fragment.shareButton(view)
            fragment.rightAlignDropDown(view)
            fragment.searchSignInButton(view)
            fragment.searchSignUpButton(view)
            fragment.searchRenlelixPlayerBtn(view)
        }
        pageFinishedConfig.await()
        // WebView progress runs from 0 to 100, so the dialog is dismissed only for a complete page
        // and stays open at any lower value.
        if (view.progress == 100) {
            val webviewAlertDialog = fragment.webviewAlertDialog.value
            if (webviewAlertDialog != null) {
                if (webviewAlertDialog.isShowing) {
                fragment.webviewAlertDialog.value?.dismiss()
                }
            }
        }
        // Logs at error level the progress read through fragment.wv rather than view; a null wv
        // prints as "null".
        Log.e("onPageFinished", fragment.wv?.progress.toString())
    }
}
