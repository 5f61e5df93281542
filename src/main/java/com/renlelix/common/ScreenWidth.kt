package com.renlelix.common

// Width of the device screen in pixels.
val screenWidth: Int
    get() = getScreenWidth()
