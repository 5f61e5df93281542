/*
 * Inflates every layout under src/main/res/layout with the app theme. Each layout that builds a
 * data binding must fill all of its view and nested binding fields.
 */
package com.renlelix.common

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutsTest {
    @Test
    fun everyLayoutInflatesWithTheAppTheme_bindingLayoutsWithAllTheirViews() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.renlelix.radiofmm.kbvbhd2.R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // A relative path, so the test needs the module directory as its working directory.
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        var bindings = 0
        for (name in names) {
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, FrameLayout(context), false)
            // DataBindingUtil gives null for a layout without a binding, and such a layout must
            // still inflate as a plain view.
            if (binding == null) {
                assertNotNull(name, inflater.inflate(id, FrameLayout(context), false))
                continue
            }
            bindings++
            for (field in binding.javaClass.fields.filter { View::class.java.isAssignableFrom(it.type) || ViewDataBinding::class.java.isAssignableFrom(it.type) }) {
                assertNotNull("$name.${field.name}", field.get(binding))
            }
        }
        // The count of binding layouts is exact, so adding or removing one means changing it.
        assertEquals(37, bindings)
    }
}
