// Stand-in for Google Mobile Ads' MobileAds (play-services-ads), which is not served here.
// Only what the app calls; no ad SDK is started.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {
    }
}
