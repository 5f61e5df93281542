@file:JvmName("WebViewFragmentKt")

package com.zalnevan

import android.webkit.WebView

import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.Players

import kotlinx.coroutines.coroutineScope

// Steps of WebViewFragment that run as coroutines; each one runs the matching closure class.

// Starts the first station, after the pre-roll ad when one is set
internal suspend fun streamFirstPlayer(fragment: WebViewFragment, players: Players) =
    coroutineScope(WebViewFragmentStartPlayerClosure1x2x1(fragment, players))

// Starts the given station, after the pre-roll ad when one is due
internal suspend fun playSpecificStream(player: Players, fragment: WebViewFragment) =
    coroutineScope(WebViewFragmentStartSpecificStreamClosure(player, fragment))

// Injects the page scripts and dismisses the loading dialog once the page is loaded
internal suspend fun finishPageUpdate(fragment: WebViewFragment, view: WebView) =
    coroutineScope(WebViewFragmentMyWebViewClient1OnPageFinishedClosure(fragment, view))

// Signs the user out
internal suspend fun clearLoginSession(fragment: WebViewFragment): ResultStatus? =
    coroutineScope(WebViewFragmentLogOutClosure1x1(fragment))

// Hides the fullscreen button of the page's lightboxes
internal suspend fun hideLightboxButton(ajsi: WebViewFragment.AndroidJSInterface) =
    coroutineScope(WebViewFragmentAndroidJSInterfaceHideLightboxFullscreenButtonClosure1x1(ajsi))
