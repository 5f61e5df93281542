/*
 * Shows a streaming settings screen inside a TabBarActivity. It inflates a data-bound layout,
 * styles it from app settings collected from a DataStore flow, and sets a switch from the stored
 * restore flag. onCreateView must run before onViewCreated, because it assigns the lateinit
 * binding and dataStoreManager that onViewCreated reads. Switch changes go to
 * StreamingFragmentSaveRestoreClosure on the IO dispatcher, and stored preferences also go to
 * StreamingFragmentShowRestoreClosure. The host's back button is shown on resume and hidden on
 * destroy.
 */
package com.zalnevan

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.meldeto.SettingsMenuAdapter
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.R
import com.renlelix.common.databinding.FragmentStreamingBinding
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.prefsstore.UserPreferencesDataStoreManager
import com.utils.Util
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

class StreamingFragment : Fragment(), SettingsMenuAdapter.ItemClickListener {

    lateinit var fragmentStreamingBinding: FragmentStreamingBinding
    lateinit var dataStoreManager: UserPreferencesDataStoreManager
    private var activity: TabBarActivity? = null
    lateinit var mainHeadingFont: String

    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The nullable cast keeps a null host as null, but a non-null host of another Activity
        // type throws ClassCastException here.
        activity = getActivity() as TabBarActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())

        val binding =
            DataBindingUtil.inflate<FragmentStreamingBinding>(
                inflater,
                com.renlelix.radiofmm.kbvbhd2.R.layout.fragment_streaming,
                container,
                false
            )

        // This runs in the view's lifecycle scope, so collection stops when the view is destroyed.
        // collectLatest cancels an unfinished block when newer settings arrive.
        viewLifecycleOwner.lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest {
                // Color.parseColor throws IllegalArgumentException on a colour string it cannot
                // parse.
                binding.mainBackgroundColor = Color.parseColor(it.generalContentBackgroundColor)
                binding.mainTextColor = Color.parseColor(it.generalDefaultTextColor)
                // This is the only assignment of mainHeadingFont, so reading it before the first
                // emission throws UninitializedPropertyAccessException.
                mainHeadingFont = it.generalHeadingFont
                binding.tvTitle.setTypeface(
                    TextFontEnum.create(
                        mainHeadingFont,
                        requireContext()
                    ), Typeface.BOLD
                )
            }
        }

        fragmentStreamingBinding = binding
        fragmentStreamingBinding.btBatterySettings.setOnClickListener {
            // Opens the device's general system Settings screen.
            startActivity(Intent(Settings.ACTION_SETTINGS))
        }

        dataStoreManager = UserPreferencesDataStoreManager(requireContext())

        //fetch value previously saved using datastore initially
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            dataStoreManager.getFromDataStore()
                .catch {
                    it.printStackTrace()
                }.collect {
                    // Views may only be touched on the main thread, while this collection runs on
                    // IO.
                    withContext(Dispatchers.Main) {
                        fragmentStreamingBinding.switch1.isChecked = it.restore
                    }
                }
        }

        return fragmentStreamingBinding.root
    }


    override fun onResume() {
        super.onResume()
        // activity is null when the host was null at attach time.
        if (activity != null) {
            activity!!.showBackButton()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (activity != null) {
            activity!!.hideBackButton()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTextWithSpan(
            fragmentStreamingBinding.tvDescription, getString(R.string.streamingDesc1),
            getString(R.string.streamingDesc2)
        )

        Util.logFirebaseEvent("view_streaming", requireContext())

        //fetch value previously saved using datastore initially
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // This is a second collector of the same flow, alongside the one in onCreateView. Both
            // keep running until the view is destroyed.
            dataStoreManager.getFromDataStore().collect(StreamingFragmentShowRestoreClosure(this@StreamingFragment))
        }

        // Setting isChecked from the flow also fires this listener when the value changes, which
        // launches a save of the value just read. This uses the fragment's lifecycleScope, so a
        // save can outlive the view.
        fragmentStreamingBinding.switch1.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(
                Dispatchers.IO,
                block = StreamingFragmentSaveRestoreClosure(isChecked, this@StreamingFragment)
            )
        }
    }

    private fun setTextWithSpan(textView: TextView, text: String, spanText: String) {
        val spanStyle = StyleSpan(Typeface.BOLD)
        val spannableString = SpannableStringBuilder(text)
        // Only the first match is bolded. For text "Keep playing in background" and spanText
        // "background", index is 16 and the span covers 16 to 26. If spanText is absent, index is
        // -1 and setSpan throws.
        val index = text.indexOf(spanText)
        spannableString.setSpan(
            spanStyle,
            index,
            (index + spanText.length),
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        textView.text = spannableString
    }

    override fun onItemClick(label: String?, position: Int) {
        // Each when branch is empty, so the toast is the only effect of a click.
        Toast.makeText(activity, label, Toast.LENGTH_SHORT).show()
        when (label) {
            "My Profile" -> {
            }
            "Sign In" -> {
            }
            "Manage Listings" -> {
            }

            "Notifications" -> {
            }

            "Streaming" -> {
            }

            "About" -> {
            }

            "Sign Out" -> {
            }
        }
    }

    override fun onDestroyView() {
        // Unbinding before super drops the binding's references to the views being destroyed.
        fragmentStreamingBinding.unbind()
        super.onDestroyView()
    }
}
