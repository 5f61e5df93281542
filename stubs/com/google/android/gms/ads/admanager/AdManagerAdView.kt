// Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads), which is not served here.
// An empty banner view: it keeps its ad unit and sizes but loads no ads.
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

    fun loadAd(adRequest: AdManagerAdRequest) {
    }

    fun destroy() {
    }
}
