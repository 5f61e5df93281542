/*
 * Holds a settings entry's display name and Drawable icon, both reassignable after construction.
 */
package com.renlelix.common.models

import android.graphics.drawable.Drawable

data class SettingsModel (var name: String, var icon: Drawable)
