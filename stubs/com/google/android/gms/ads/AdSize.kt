// Stand-in for Google Mobile Ads' AdSize (play-services-ads), which is not served here.
// Only the banner size the app uses.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}
