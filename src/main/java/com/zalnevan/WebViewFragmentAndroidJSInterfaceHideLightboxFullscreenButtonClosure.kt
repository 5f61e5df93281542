/*
 * Hides the fullscreen button in every lightbox on the current page by running a JavaScript
 * snippet in the fragment's WebView. It is a suspend function value that takes a coroutine scope
 * but does not use it.
 */
package com.zalnevan

import kotlinx.coroutines.CoroutineScope

internal class WebViewFragmentAndroidJSInterfaceHideLightboxFullscreenButtonClosure(private val jsInterface: WebViewFragment.AndroidJSInterface) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing runs when wv is null. The script visits each lightbox_bgd element inside each
        // lightbox_center element and sets the style of its first lightbox_fullscreen_btn to
        // display:none.
        jsInterface.webViewFragment.wv?.loadUrl("""javascript:(function f() { 
                    let windowLightbox = document.getElementsByClassName("lightbox_center");
                    for (var i = 0, n = windowLightbox.length; i < n; i++) {
                      let divLightBox = windowLightbox[i].getElementsByClassName("lightbox_bgd");
                      for (var j = 0, m =  divLightBox.length; j < m; j++) {
                         divLightBox[j].getElementsByClassName("lightbox_fullscreen_btn")[0].setAttribute("style", "display:none;");
                         if(divLightBox.length === j){
                            break;
                         }
                      }
                    }
                    }
                    )()""".trimIndent())
    }
}
