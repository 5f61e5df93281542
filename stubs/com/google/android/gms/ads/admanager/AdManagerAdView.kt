// Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads), which is not served here.
// An empty banner view: it keeps its ad unit, sizes and last request but loads no ads.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize

class AdManagerAdView(context: Context) : FrameLayout(context) {
    private var adUnitId: String? = null
    private var adSizes: List<AdSize> = emptyList()

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setAdSizes(vararg adSizes: AdSize) {
        this.adSizes = adSizes.toList()
    }

    // The request of the last load, as the ad server would receive it
    var request: AdManagerAdRequest? = null
        private set

    fun loadAd(adRequest: AdManagerAdRequest) {
        request = adRequest
    }

    fun destroy() {
    }
}
