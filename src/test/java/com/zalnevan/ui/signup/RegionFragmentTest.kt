package com.zalnevan.ui.signup

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renlelix.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RegionFragmentTest {
    @Test
    fun inflatesItsLayoutFromTheBuiltResources() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RegionFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertNotNull(fragment.requireView().findViewById<TextView>(R.id.tvSelectRegion))
        assertEquals(R.id.imgRegionError, com.renlelix.radiofmm.kbvbhd2.R.id.imgRegionError)
    }
}
