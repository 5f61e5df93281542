package com.renlelix.common.models

data class UserPreferences(
    var restore: Boolean,
    var downloadPodcast: Boolean, // download status
    var logo: String,
    var showNotificationStatus: Boolean, // show enable notification tags status
    var showBatteryOptimizationStatus: Boolean,  // show battery optimization status
    var firstTimeAppOpen: Boolean,
    var currentAccountId: String,
    var gender: String,
    var firstTimePlaying: Boolean,
    var stationSelected: String
)
