/*
 * Applies loaded app settings to the sign-up screen. The background, text and accent colors are
 * parsed onto the binding. The accent string and heading font are also stored on the fragment, and
 * the sign-up button and title read them back from there.
 */
package com.zalnevan.ui.signupForm

import android.graphics.Color
import android.graphics.Typeface
import com.renlelix.common.databinding.FragmentSignupBinding
import com.renlelix.common.enums.TextFontEnum
import unnamed.AppSettings

/*
* Apply color and font color
*/
internal class SignUpFragmentApplySettingsClosure(
    private val binding: FragmentSignupBinding,
    private val fragment: SignUpFragment
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(settings: AppSettings) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read as a color,
        // so one bad setting stops every later step.
        binding.mainBackgroundColor = Color.parseColor(settings.generalContentBackgroundColor)
        binding.mainTextColor = Color.parseColor(settings.generalDefaultTextColor)
        binding.mainAccentColor = Color.parseColor(settings.generalAccentColor)
        fragment.mainAccentColorString = settings.generalAccentColor
        fragment.mainHeadingFont = settings.generalHeadingFont
        binding.btSignUp.setBackgroundColor(
            Color.parseColor(
                fragment.mainAccentColorString
            )
        )
        binding.tvTitle1.setTypeface(TextFontEnum.create(fragment.mainHeadingFont, fragment.requireContext()), Typeface.BOLD)
    }
}
