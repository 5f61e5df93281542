/*
 * Shows an offline screen that lets the user restart the host tab bar activity once the network is
 * back. onCreateView creates both data store managers, inflates the bound layout and starts a
 * coroutine that applies the stored background, text and accent colors and heading font on every
 * settings emission. The reload button checks connectivity first. With a connection it relaunches
 * the activity with its own intent; otherwise it only shows a short toast. The binding is kept in
 * a field so onDestroyView can unbind it.
 */
package com.zalnevan

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.FragmentOfflineModeBinding
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.common.prefsstore.UserPreferencesDataStoreManager
import com.renlelix.radiofmm.kbvbhd2.R
import com.utils.Util
import kotlinx.coroutines.launch

class OfflineModeFragment : Fragment() {
    private var tabBarActivity: TabBarActivity? = null

    //Data Store
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null
    private var dataStoreManager: UserPreferencesDataStoreManager? = null
    var fragmentOfflineBinding: FragmentOfflineModeBinding? = null

    //App Settings
    private var mainGeneralFont = ""


    override fun onAttach(context: Context) {
        // A host that is not a TabBarActivity makes this cast throw; a null host leaves the field
        // null, and then reloadApp does nothing.
        tabBarActivity = activity as TabBarActivity?
        super.onAttach(context)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val application = requireContext()
        val appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        this.appSettingsDataStoreManager = appSettingsDataStoreManager
        val dataStoreManager = UserPreferencesDataStoreManager(application)
        this.dataStoreManager = dataStoreManager

        val binding = DataBindingUtil.inflate<FragmentOfflineModeBinding>(
            inflater,
            R.layout.fragment_offline_mode,
            container,
            false
        )

        // Apply the stored app settings colors and font once they are available
        lifecycleScope.launch {
            // Collection lasts for the fragment's lifecycle scope, so each new settings emission
            // repaints the view; Color.parseColor throws on a stored color string it cannot read,
            // which ends the collection.
            this@OfflineModeFragment.appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collect { appSettings ->
                binding.mainBackgroundColor = Color.parseColor(appSettings.generalContentBackgroundColor)
                binding.mainTextColor = Color.parseColor(appSettings.generalDefaultTextColor)
                binding.mainAccentColor = Color.parseColor(appSettings.generalAccentColor)
                mainGeneralFont = appSettings.generalHeadingFont
                binding?.tvOffline?.typeface = TextFontEnum.create(mainGeneralFont, requireContext())
            }
        }

        fragmentOfflineBinding = binding

        // Without a connection a click only shows a toast, so the user has to tap again to retry.
        fragmentOfflineBinding?.tvReloadApp?.setOnClickListener { v: View? ->
            if (Util.isConnected(requireContext())) {
                reloadApp()
            }else {
                Toast.makeText(requireContext(), "Connecting...", Toast.LENGTH_SHORT).show()
            }
        }

        //Log Firebase Event
        Util.logFirebaseEvent("view_offline_activity", requireContext())
        return fragmentOfflineBinding?.root
    }

    private fun reloadApp() {
        // Restarts the host by starting its own intent and finishing the current instance; passing
        // 0,0 turns off the transition animation.
        tabBarActivity?.intent?.let { startActivity(it) }
        tabBarActivity?.finish()
        tabBarActivity?.overridePendingTransition(0,0)
    }

    override fun onDestroyView() {
        // Unbinding detaches the binding from its views before the view hierarchy is torn down;
        // the field itself stays set.
        fragmentOfflineBinding?.unbind()
        super.onDestroyView()
    }
}
