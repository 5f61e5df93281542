// Stand-in for Google Mobile Ads' AdManagerAdRequest (play-services-ads), which is not served here.
// Holds the custom targeting the app sets; nothing is sent anywhere.
package com.google.android.gms.ads.admanager

class AdManagerAdRequest private constructor(val customTargeting: Map<String, String>) {

    class Builder {
        private val customTargeting = LinkedHashMap<String, String>()

        fun addCustomTargeting(key: String, value: String): Builder {
            customTargeting[key] = value
            return this
        }

        fun build(): AdManagerAdRequest = AdManagerAdRequest(LinkedHashMap(customTargeting))
    }
}
