/*
 * Builds the notification settings screen from the settings in SettingsDataManager.mainData. It
 * shows one switch per notification group and subscribes or unsubscribes a group when its switch
 * is toggled. Any group whose id is not yet a key in the "exo" preferences is subscribed
 * automatically. Theme colours and the heading font are collected from AppSettingsDataStoreManager
 * while the view exists. The hosting TabBarActivity, captured in onAttach, gets toasts and
 * back-button changes: the button is shown on resume and hidden on destroy.
 */
package com.zalnevan

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.meldeto.SettingsMenuAdapter
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.R
import com.renlelix.common.databinding.FragmentNotificationsBinding
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.objects.SettingsDataManager
import com.utils.APIUtil
import com.utils.Util
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class NotificationsFragment : Fragment(), SettingsMenuAdapter.ItemClickListener {

    private var tabBarActivity: TabBarActivity? = null
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    private var signupFooter: String? = null
    private lateinit var fragmentNotificationsBinding: FragmentNotificationsBinding

    private lateinit var mainHeadingFont: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast is nullable, so a null activity leaves tabBarActivity null and every later
        // tabBarActivity?. call does nothing.
        tabBarActivity = activity as TabBarActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        // Inflate the layout for this fragment
        fragmentNotificationsBinding =
            DataBindingUtil.inflate(inflater, com.renlelix.radiofmm.kbvbhd2.R.layout.fragment_notifications, container, false)

        // The binding is inflated just above, before this coroutine starts, because the collector
        // writes to it. The view lifecycle scope cancels collection when the view is destroyed,
        // and collectLatest drops an unfinished update when newer settings arrive.
        viewLifecycleOwner.lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest { settings ->
                fragmentNotificationsBinding.setMainBackgroundColor(
                    Color.parseColor(
                        settings.generalContentBackgroundColor
                    )
                )
                fragmentNotificationsBinding.setMainTextColor(Color.parseColor(settings.generalDefaultTextColor))
                // This is the only place mainHeadingFont is assigned, so it stays uninitialised
                // until the data store emits.
                mainHeadingFont = settings.generalHeadingFont
                fragmentNotificationsBinding.tvTitle.setTypeface(
                    TextFontEnum.create(mainHeadingFont, requireContext()),
                    Typeface.BOLD
                )
            }
        }

        fragmentNotificationsBinding.btNotificationSettings.setOnClickListener {
            Util.logFirebaseEvent("notification_settings_opened", requireContext())
            val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                    "package",
                    requireActivity().packageName,
                    null
                ))
            // The app's details page in system settings is opened in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        val data = SettingsDataManager.mainData
        // If mainData or its legal block is null, the footer is null and the TextView is given
        // null text.
        signupFooter = data?.legal?.signupFooter
        fragmentNotificationsBinding.tvDescription2.text = signupFooter

        return fragmentNotificationsBinding.root
    }

    override fun onResume() {
        super.onResume()
        tabBarActivity?.showBackButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        tabBarActivity?.hideBackButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The context is null only when the fragment is detached; pref is then null and the loop
        // below subscribes nothing.
        val pref = context?.getSharedPreferences("exo", Context.MODE_PRIVATE)

        // Subscribe to every group that has no stored preference yet
        SettingsDataManager.mainData?.notifications?.forEach { group ->
            if(pref != null && !pref.contains(group.id.toString())){
                APIUtil.util.endPointSubscribe(group, requireContext())
            }
        }

        val part1 = getString(R.string.notificationsDesc1)
        val part2 = getString(R.string.notificationsDesc2)
        setTextWithSpan(fragmentNotificationsBinding.tvDescription, part1, part2)

        // This must run after the binding exists, because each group row is added to listGroups.
        setNotifications()

        // The comparison with true hides the two views only for a present but empty list; a null
        // list leaves them visible.
        if (SettingsDataManager.mainData?.notifications?.isEmpty() == true) {
            fragmentNotificationsBinding.tvDescription2.visibility = View.GONE
            fragmentNotificationsBinding.tvSubTitle2.visibility = View.GONE
        }
        Util.logFirebaseEvent("view_notifications", requireContext())
    }

    private fun setNotifications() {
        // If there is no notification list, no rows are built.
        val data = SettingsDataManager.mainData?.notifications ?: return
        for (item in data) {
            val groupItem =
                layoutInflater.inflate(R.layout.notification_group_item, null)
            val switch = groupItem.findViewById<Switch>(com.renlelix.radiofmm.kbvbhd2.R.id.switch1)
            val title = groupItem.findViewById<AppCompatTextView>(R.id.tvGroupTitle)
            title.text = item.name
            // The initial state is set before the listener is attached, so restoring a saved
            // status does not fire a subscribe or unsubscribe.
            switch.isChecked = Util.getNotifGroupStatus(
                item.id.toString(),
                requireContext()
            )
            switch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    Toast.makeText(
                        tabBarActivity,
                        "${item.name} - Enabled",
                        Toast.LENGTH_SHORT
                    ).show()
                    // Subscribing happens only while tabBarActivity is non-null and uses it as the
                    // context. The unsubscribe path uses requireContext() instead.
                    tabBarActivity?.let { APIUtil.util.endPointSubscribe(item, it) }
                    // Whitespace is stripped from the group name; for example, a group named
                    // "Breaking News" logs "subscribed_BreakingNews_notification".
                    val tag = "subscribed_" + item.name.replace("\\s".toRegex(), "") + "_notification"
                    Util.logFirebaseEvent(tag, requireContext())

                } else {
                    Toast.makeText(
                        tabBarActivity,
                        "${item.name} - Disabled",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The value Util.getNotifGroupARN stores for this group id is passed along
                    // with the group.
                    APIUtil.util.endPointUnsubscribe(item, requireContext(),
                        Util.getNotifGroupARN(
                            item.id.toString(),
                            requireContext()
                        )
                    )
                    val tag =
                        "unsubscribed_" + item.name.replace("\\s".toRegex(), "") + "_notification"
                    Util.logFirebaseEvent(tag, requireContext())
                }
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // These are raw pixel values, not dp: 16 on the top and 16 on the bottom.
            params.setMargins(0, 16, 0, 16)
            groupItem.layoutParams = params
            fragmentNotificationsBinding.listGroups.addView(groupItem)
        }

    }

    private fun setTextWithSpan(textView: TextView, text: String, spanText: String) {
        val boldSpan = StyleSpan(Typeface.BOLD)

        val spannableString = SpannableStringBuilder(text)

        // Bold a run as long as spanText, starting at "all"
        val spanStart = text.indexOf("all")
        // The end is counted from the match, not from the end of text. For example, with "all" at
        // index 8 and a spanText of length 12, characters 8 to 19 are bolded.
        val spanEnd = spanStart + spanText.length

        // With SPAN_INCLUSIVE_INCLUSIVE, text inserted at either edge of the span would also be
        // bold.
        spannableString.setSpan(boldSpan, spanStart, spanEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        textView.text = spannableString
    }

    override fun onItemClick(label: String?, position: Int) {
        // Show a toast with the clicked label
        Toast.makeText(tabBarActivity, label, Toast.LENGTH_SHORT).show()
        if (label != null){
        when (label) {
            "Streaming" -> {}
            "Notifications" -> {}
            "About" -> {}
            "Manage Listings" -> {}
            "My Profile" -> {}
            "Sign In" -> {}
            "Sign Out" -> {}
        }
        }
    }

    override fun onDestroyView() {
        // The binding is released before the view teardown completes. It is not cleared, so it
        // must not be used after this point.
        fragmentNotificationsBinding.unbind()
        super.onDestroyView()
    }
}
