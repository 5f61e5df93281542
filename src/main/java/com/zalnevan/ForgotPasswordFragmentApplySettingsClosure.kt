/*
 * Applies app settings to the forgot-password screen. It parses the background and text colour
 * strings onto the binding and stores the accent colour and heading font on the fragment. It then
 * reads those fragment values back to set the bold title typeface and the background of both
 * buttons, so the two assignments must come first.
 */
package com.zalnevan

import android.graphics.Color
import android.graphics.Typeface
import com.renlelix.common.databinding.FragmentForgotPasswordBinding
import com.renlelix.common.enums.TextFontEnum
import unnamed.AppSettings

internal class ForgotPasswordFragmentApplySettingsClosure(
    private val binding: FragmentForgotPasswordBinding,
    private val fragment: ForgotPasswordFragment,
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(settings: AppSettings) {
        binding.setMainBackgroundColor(Color.parseColor(settings.generalContentBackgroundColor))
        binding.setMainTextColor(Color.parseColor(settings.generalDefaultTextColor))
        fragment.mainAccentColor = settings.generalAccentColor
        fragment.mainHeadingFont = settings.generalHeadingFont

        binding.tvTitle1.setTypeface(
            TextFontEnum.create(
                fragment.mainHeadingFont,
                fragment.requireContext()
            ), Typeface.BOLD
        )

        binding.btForgot.setBackgroundColor(Color.parseColor(fragment.mainAccentColor))
        binding.btSignUp.setBackgroundColor(Color.parseColor(fragment.mainAccentColor))
    }
}
