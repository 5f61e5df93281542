/*
 * Serves a list of fragments to a ViewPager2 and, when a TabLayout is also given, links tabs to
 * those pages with titles from a parallel list. Callers add fragments with addFragment first, then
 * call attach, which installs the adapter, sets how many pages stay loaded and wires the tabs.
 */
package com.meldeto

import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MenuPagerAdapter(
    fragmentManager: FragmentActivity,
    private val tabLayout: TabLayout? = null,
    private val viewPager2: ViewPager2? = null,
    val maxFragmentListItems :Int = 1
):FragmentStateAdapter(fragmentManager){
    /**
     * Index-aligned with fragmentList because addFragment appends to both; the tab mediator reads
     * titles by page position.
     */
    private val fragmentList = ArrayList<Fragment>()
    private val fragmentTitleList = ArrayList<String>()

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }


    fun addFragment(fragment: Fragment, title: String? = "Title"){
        fragmentList.add(fragment)
        // toString turns a null title into the text "null".
        fragmentTitleList.add(title.toString())
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    private fun setTabLayoutMediator(){
        tabLayout?.let { tab ->
            viewPager2?.let { vp ->
                TabLayoutMediator(tab, vp) { t, p ->
                    t.text = fragmentTitleList[p]
                    if(p == 0) {
                        t.view.setPadding(0, 0, 0, 0)
                    }
                }.attach()
            }
            tab.addOnTabSelectedListener(myOnPageChangeCallback)
            // The indexing operator from androidx.core.view returns the TabLayout's first child
            // view, which is then clicked.
            tab[0].performClick()
        }
    }
    fun attach() {
        // Keeps any adapter the pager already has instead of replacing it.
        if(viewPager2?.adapter == null) {
            viewPager2?.adapter = this
        }
        viewPager2?.offscreenPageLimit = maxFragmentListItems
        tabLayout?.let {
            viewPager2?.apply { setTabLayoutMediator() }
        }
    }
    var myOnPageChangeCallback : TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        // Every callback is empty, so tab events trigger nothing here.
        override fun onTabSelected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {

        }
    }

}
