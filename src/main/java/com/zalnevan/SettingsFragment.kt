/*
 * Builds a settings screen from two RecyclerView lists: user account options, shown only when
 * member signup is enabled, and common options, always attached. processData reads the user name
 * and access token through Util to decide whether the user counts as signed in, then picks the
 * user list contents and the header text. Taps arrive through the two adapter callbacks, which
 * push a new fragment onto the hosting TabBarActivity, log an analytics event, reload the banner
 * ad from a shared request builder and refresh both lists. Two DataStore collectors started in
 * onCreateView hand every emitted settings value to closures that restyle the view. onAttach must
 * run before processData, because every navigation and list step goes through the stored activity.
 */
package com.zalnevan

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.welnonex.ui.tabbar.TabBarActivity
import com.meldeto.SettingsMenuAdapter
import com.meldeto.UserSettingsMenuAdapter
import com.getListCommonSettings
import com.getUserListSettings
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.FragmentSettingsBinding
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.SignUpStatusEnum
import com.renlelix.common.models.SettingsModel
import com.renlelix.common.objects.SettingsDataManager
import com.utils.Util
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class SettingsFragment : Fragment(),
    SettingsMenuAdapter.ItemClickListener,
    UserSettingsMenuAdapter.ItemClickListener {

    /**
     * Set in onCreateView and read through safe calls everywhere, so steps that run without a view
     * do nothing instead of throwing.
     */
    var fragmentSettingsBinding: FragmentSettingsBinding? = null

    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    lateinit var mainHeadingFont: String

    private var userName: String? = null
    private var accessToken: String? = null
    private var settingsUser: List<SettingsModel> = arrayListOf()
    private var listCommonOptions: List<SettingsModel> = arrayListOf()

    /**
     * One builder serves the whole fragment, so each tap adds its ScreenName targeting to the same
     * builder before a fresh request is built from it.
     */
    private val newRequest: AdManagerAdRequest.Builder = AdManagerAdRequest.Builder()

    private var adapterUser: UserSettingsMenuAdapter? = null
    private var adapterCommon: SettingsMenuAdapter? = null

    /**
     * The cast to a nullable type gives null only when no activity is attached; a host of any
     * other type makes the cast throw.
     */
    var activity: TabBarActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = getActivity() as TabBarActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())

        val binding = FragmentSettingsBinding.inflate(inflater)

        // Both collectors run in the view lifecycle scope, so they stop when the view is
        // destroyed. collectLatest cancels a closure that is still running when a newer settings
        // value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()
                ?.collectLatest(SettingsFragmentApplySettingsClosure(binding, this@SettingsFragment))
        }

        fragmentSettingsBinding = binding

        viewLifecycleOwner.lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()
                ?.collectLatest(SettingsFragmentApplyMenuFontClosure(this@SettingsFragment))
        }

        return fragmentSettingsBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        processData()
        Util.logFirebaseEvent("view_settings", requireContext())
    }

    fun processData() {
        // Only a lowercase first character is title-cased with the default locale, so "anna"
        // becomes "Anna" while "Anna" and an empty name stay as they are.
        userName = activity?.let { Util.getUserName(it) }?.let { name ->
            if (name.isNotEmpty()) {
                val firstLetter = name[0].run {
                    if (isLowerCase()) titlecase(Locale.getDefault()) else toString()
                }
                "$firstLetter${name.substring(1)}"
            } else name
        }

        accessToken = activity?.let { Util.getAccessToken(it) }

        // Counts as signed in only when both values are present and non-blank; a name of "Anna"
        // with a blank token gives false.
        val signInFlag = userName.isNullOrBlank().not() && accessToken.isNullOrBlank().not()

        listCommonOptions = arrayListOf()
        settingsUser.toMutableList().clear()
        // Compared against the enum's value; when appData is null or the value matches neither
        // case, no visibility is set here and the layout defaults apply.
        if (SettingsDataManager.appData?.featuresMemberSignup == SignUpStatusEnum.ENABLED.value) {
            if (signInFlag) {
                fragmentSettingsBinding?.tvUserName?.visibility = View.VISIBLE
                fragmentSettingsBinding?.tvUserName?.text = userName
            } else {
                fragmentSettingsBinding?.tvUserName?.visibility = View.GONE
            }
            fragmentSettingsBinding?.listUserOptions?.layoutManager =
                LinearLayoutManager(activity)
            // The user list's options depend on signInFlag, so signed-in and signed-out users see
            // different entries.
            val userListOptions = getUserListSettings(signInFlag, requireContext())
            adapterUser = UserSettingsMenuAdapter(
                requireContext(),
                userListOptions, this@SettingsFragment
            )
            fragmentSettingsBinding?.listUserOptions?.adapter = adapterUser
            fragmentSettingsBinding?.listUserOptions?.visibility = View.VISIBLE
            fragmentSettingsBinding?.line?.visibility = View.VISIBLE
        } else if (SettingsDataManager.appData?.featuresMemberSignup == SignUpStatusEnum.DISABLED.value) {
            fragmentSettingsBinding?.listUserOptions?.visibility = View.GONE
            fragmentSettingsBinding?.line?.visibility = View.GONE
        }

        fragmentSettingsBinding?.listCommonOptions?.layoutManager =
            LinearLayoutManager(activity)

        // With no activity attached the adapter stays null and the common list is left without an
        // adapter.
        adapterCommon = activity?.let {
            val list = getListCommonSettings(requireContext())
            SettingsMenuAdapter(
                it, list, this@SettingsFragment
            )
        }
        fragmentSettingsBinding?.listCommonOptions?.adapter = adapterCommon
    }

    override fun onResume() {
        super.onResume()
    }

    private fun loadSignIn() {
        val newFragment: Fragment = SignInFragment()
        activity?.showBackButton()
        activity?.addFragment(newFragment)
    }

    override fun onItemClick(label: String?, position: Int) {
        // Labels are matched as exact strings; an unmatched label still reaches the ad reload and
        // list refresh below.
        when (label) {
            "Streaming" -> {
                val newFragment: Fragment = StreamingFragment()
                activity?.showBackButton()
                activity?.addFragment(newFragment)
                newRequest.addCustomTargeting("ScreenName", "app://$label")
            }

            "Notifications" -> {
                val newFragment: Fragment = NotificationsFragment()
                activity?.showBackButton()
                activity?.addFragment(newFragment)
                Util.logFirebaseEvent("view_notifications_page", requireContext())
                newRequest.addCustomTargeting("ScreenName", "app://$label")
            }

            "About" -> {
                val newFragment: Fragment = AboutFragment()
                activity?.showBackButton()
                activity?.addFragment(newFragment)
                Util.logFirebaseEvent("view_about_page", requireContext())
                newRequest.addCustomTargeting("ScreenName", "app://$label")
            }
        }
        activity?.mAdView?.loadAd(newRequest.build())
        // Resets the user adapter's currentPosition to -1 and redraws both lists after a tap in
        // the common list; onItemUserClick does the same with the two adapters swapped.
        adapterUser?.currentPosition = -1
        adapterUser?.notifyDataSetChanged()
        adapterCommon?.notifyDataSetChanged()
    }

    override fun onItemUserClick(positionOption: String?, position: Int) {
        when (positionOption) {
            "Sign Out" -> {
                // Sign-out runs on the IO dispatcher and switches to Main only for the closure
                // that updates the screen. It stops early when there is no activity, and a null
                // result leads to no closure at all.
                lifecycleScope.launch(Dispatchers.IO) {
                    val tabBarViewModel = activity?.tabBarViewModel ?: return@launch
                    val result = tabBarViewModel.signOut()
                    result?.let {
                        if (result == ResultStatus.Success) {
                            withContext(
                                Dispatchers.Main,
                                SettingsFragmentSignedOutClosure(this@SettingsFragment)
                            )
                        } else {
                            withContext(
                                Dispatchers.Main,
                                SettingsFragmentSignOutFailedClosure(this@SettingsFragment)
                            )
                        }
                    }
                }
            }

            "Sign In" -> {
                // Sign-in opens SignInFragment, with the back button shown first.
                loadSignIn()
                newRequest.addCustomTargeting("ScreenName", "app://$positionOption")
            }

            "Manage Listings" -> {
            }

            "My Profile" -> {
                val mainData = SettingsDataManager.mainData
                val dataUrl = "https://" + mainData?.websiteName + "/settings"
                val loadFragment = activity?.getFragment("page", dataUrl)
                // getFragment may return null, in which case nothing is pushed, although the
                // analytics event and ad reload below still run.
                loadFragment?.let {
                    activity?.showBackButton()
                    activity?.addFragment(loadFragment)
                }
                Util.logFirebaseEvent("view_my_profile", requireContext())
                newRequest.addCustomTargeting("ScreenName", "app://$positionOption")
            }
        }
        activity?.mAdView?.loadAd(newRequest.build())
        adapterCommon?.currentPosition = -1
        adapterCommon?.notifyDataSetChanged()
        adapterUser?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Dropping the manager here means a view created later gets a new one in onCreateView.
        appSettingsDataStoreManager = null
        fragmentSettingsBinding?.unbind()
        super.onDestroyView()
    }
}
