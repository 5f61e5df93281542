package com.zalnevan

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.FragmentAboutBinding
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import java.util.Calendar
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class AboutFragment : Fragment() {
    private var tabBarActivity: TabBarActivity? = null
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    private var fragmentAboutBinding: FragmentAboutBinding? = null
    internal lateinit var mainHeadingFont: String
    private var privacyStatement: String? = null
    private var termsOfUse: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The nullable cast still throws if the host activity is some other type, so this screen
        // must live inside a TabBarActivity.
        tabBarActivity = activity as TabBarActivity?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        val binding = DataBindingUtil.inflate<FragmentAboutBinding>(
            inflater,
            R.layout.fragment_about,
            container,
            false
        )

        // The view lifecycle scope cancels collection when the view is destroyed, so settings
        // never touch a dead binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the block for an older emission when a newer one arrives, so
            // the latest settings win.
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { appSettings ->
                run {
                    // Color.parseColor throws on a malformed color string, so every settings color
                    // must be a valid color string.
                    binding.setMainBackgroundColor(Color.parseColor(appSettings.generalContentBackgroundColor))

                    binding.setMainTextColor(Color.parseColor(appSettings.generalDefaultTextColor))
                    // Assigned only on the first emission, so reading this lateinit earlier
                    // throws.
                    mainHeadingFont = appSettings.generalHeadingFont
                    binding.tvTitle.setTypeface(TextFontEnum.create(mainHeadingFont,requireContext()),Typeface.BOLD)
                    binding.setMainAccentColor(Color.parseColor(appSettings.generalAccentColor))
                }
            }
        }

        // Kept in a field so onViewCreated and onDestroyView can reach the same binding.
        fragmentAboutBinding = binding
        fragmentAboutBinding?.imgLogo?.setOnClickListener {
            val webViewFragment = WebViewFragment()
            val args = Bundle()
            args.putString("url", "https://www.radio-vendor.example/")
            webViewFragment.arguments = args
            tabBarActivity?.addFragment(webViewFragment)
            tabBarActivity?.showBackButton()
        }
        return fragmentAboutBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val year = Calendar.getInstance().get(Calendar.YEAR)
        var copyRight = resources.getString(com.renlelix.common.R.string.copyRight)
        copyRight = java.lang.String.format(copyRight, year)
        fragmentAboutBinding?.tvCopyRight?.text = copyRight
        // Both texts are read once, when the view is created, and may be null if the legal data is
        // missing.
        termsOfUse = SettingsDataManager.mainData?.legal?.terms
        privacyStatement = SettingsDataManager.mainData?.legal?.privacy

        fragmentAboutBinding?.tvTerms?.setOnClickListener {
            // A fragment is added only when getFragment returns one, but the back button is shown
            // either way.
            tabBarActivity?.getFragment("about", termsOfUse)
                ?.let { it1 -> tabBarActivity?.addFragment(it1) }
            tabBarActivity?.showBackButton()
        }
        fragmentAboutBinding?.tvPrivacy?.setOnClickListener {
            tabBarActivity?.getFragment("about", privacyStatement)
                ?.let { it1 -> tabBarActivity?.addFragment(it1) }
            tabBarActivity?.showBackButton()
        }

        // Logged each time the view is created, including on return from a pushed fragment.
        Util.logFirebaseEvent(
            "view_about",
            requireContext()
        )
    }

    /**
     * Bolds only the first occurrence of spanText, so spanText must occur in wholeText, or indexOf
     * returns -1 and the span start is invalid.
     */
    private fun setTextWithSpan(textView: TextView, wholeText: String, spanText: String) {
        val bss = StyleSpan(Typeface.BOLD)
        val ss = SpannableStringBuilder(wholeText)
        val startIndex = wholeText.indexOf(spanText)
        ss.setSpan(
            bss,
            startIndex,
            startIndex + spanText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textView.text = ss
    }

    override fun onDestroyView() {
        // Undoes the back button that the tap handlers showed.
        tabBarActivity?.hideBackButton()
        fragmentAboutBinding?.unbind()
        super.onDestroyView()
    }
}
