/*
 * Sets the settings title typeface from the menu settings font of each emitted AppSettings; a null
 * binding skips the assignment, and any exception is printed rather than rethrown.
 */
package com.zalnevan

import com.renlelix.common.enums.TextFontEnum
import unnamed.AppSettings

// Applies the menu settings font to the settings title
internal class SettingsFragmentApplyMenuFontClosure(
    private val fragment: SettingsFragment
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(appSettings: AppSettings) {
        try {
            fragment.fragmentSettingsBinding?.tvTitle?.typeface =
                TextFontEnum.create(appSettings.menuSettingsFont, fragment.requireContext())
        } catch (e: Exception) {
            print(e.printStackTrace())
        }
    }
}
