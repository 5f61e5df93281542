package com.zalnevan

import android.graphics.Color
import com.renlelix.common.databinding.FragmentForgotPasswordBinding
import unnamed.AppSettings

internal class ForgotPasswordFragmentOnCreateViewClosure1x1x1(
    private val binding: FragmentForgotPasswordBinding,
    private val fragment: ForgotPasswordFragment,
) : suspend (AppSettings) -> Unit {

    override suspend fun invoke(settings: AppSettings) {
        binding.setMainBackgroundColor(Color.parseColor(settings.generalContentBackgroundColor))
        binding.setMainTextColor(Color.parseColor(settings.generalDefaultTextColor))
        fragment.mainAccentColor = settings.generalAccentColor
        fragment.mainHeadingFont = settings.generalHeadingFont
    }
}
