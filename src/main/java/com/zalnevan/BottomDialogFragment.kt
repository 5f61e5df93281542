/*
 * Shows a bottom-sheet menu whose colors and font come from stored app settings and whose entries
 * come from the host activity's view model. onCreateView inflates the binding, starts a coroutine
 * that restyles the sheet on each settings emission, and observes the option items to build the
 * list adapter. onStart opens the sheet fully expanded and stops it from being dragged, and
 * onDestroy tells the host it is closed. The host activity must be a TabBarActivity, because both
 * methods cast to it.
 */
package com.zalnevan

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.welnonex.ui.tabbar.TabBarActivity
import com.meldeto.MenuInfoAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.databinding.BottomSheetLayoutFragmentBinding
import com.renlelix.common.enums.TextFontEnum
import com.renlelix.radiofmm.kbvbhd2.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BottomDialogFragment : BottomSheetDialogFragment() {
    lateinit var menuFont: String
    private lateinit var bottomSheetLayoutFragmentBinding: BottomSheetLayoutFragmentBinding
    private var appSettingsDataStoreManager: AppSettingsDataStoreManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the latest link/icon color so the close icon is tinted with the same value as the
        // main text.
        var menuSettingsLinkIconColor = ""
        appSettingsDataStoreManager = AppSettingsDataStoreManager(requireContext())
        bottomSheetLayoutFragmentBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.bottom_sheet_layout_fragment,
                container,
                false
            )
        // collectLatest drops unfinished handling of an older settings value when a newer one
        // arrives. Color.parseColor throws IllegalArgumentException on a color string it cannot
        // parse.
        lifecycleScope.launch {
            appSettingsDataStoreManager?.getAppSettingsFromDataStore()?.collectLatest {
                menuSettingsLinkIconColor = it.menuSettingsLinkIconColor
                bottomSheetLayoutFragmentBinding.mainTextColor =
                    Color.parseColor(it.menuSettingsLinkIconColor)
                bottomSheetLayoutFragmentBinding.menuBarBackgroundColor =
                    Color.parseColor(it.menuSettingsBackgroundColor)
                // menuFont is lateinit and set only here, so reading it before the first settings
                // emission throws.
                menuFont = it.menuSettingsFont
                bottomSheetLayoutFragmentBinding.tvLabel.typeface = TextFontEnum.create(
                    menuFont,
                    requireContext()
                )

                bottomSheetLayoutFragmentBinding.close.setColorFilter(
                    Color.parseColor(menuSettingsLinkIconColor)
                )
            }
        }
        val fragmentContext = (requireActivity() as TabBarActivity)
        val tabBarViewModel = fragmentContext.tabBarViewModel
        tabBarViewModel?.getOptionItems()?.observe(viewLifecycleOwner) {
            it?.let { list ->
                var menuInfoAdapter: MenuInfoAdapter? = null
                // An adapter is built only when the activity has a selected position. Otherwise
                // null is assigned below, which leaves the list empty.
                fragmentContext.selectedposition?.let { position ->
                    menuInfoAdapter = MenuInfoAdapter(
                        requireActivity(),
                        com.renlelix.common.R.layout.nav_list_item,
                        list,
                        position
                    )
                }
                // The host activity receives item clicks.
                menuInfoAdapter?.setClickListener(fragmentContext)
                bottomSheetLayoutFragmentBinding.navigationDrawerList.adapter = menuInfoAdapter
            }
        }

        return bottomSheetLayoutFragmentBinding.getRoot()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bottomSheetLayoutFragmentBinding.closeLinear.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // BottomSheetBehavior.from is given the view's parent, not the view itself.
        val dialog = requireView().parent as View
        val behavior: BottomSheetBehavior<*> =
            BottomSheetBehavior.from<View>(dialog)
        behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
        // Expand the bottom sheet initially
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With dragging off, the sheet is closed through closeLinear or other dismiss routes, not
        // by swiping down.
        behavior.isDraggable = false
    }

    override fun onDestroy() {
        val context = requireActivity() as TabBarActivity
        // Resets the activity's open flag so it knows the sheet is gone.
        context.setOpen(false)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Releases the binding's link to the destroyed view; a new binding is inflated on the next
        // onCreateView.
        bottomSheetLayoutFragmentBinding.unbind()
        super.onDestroyView()
    }

    companion object {
        fun newInstance(context: Context): BottomDialogFragment {
            return BottomDialogFragment()
        }

        const val TAG = "BottomDialogFragment"
    }
}
