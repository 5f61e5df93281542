/*
 * ArrayAdapter that builds each row of the sheet from its item. Each row gets the item's name, an
 * icon rendered from a downloaded SVG file or the settings cog, and full opacity only at the
 * selected position. Styling follows the app settings flow. Each row view and each icon keeps its
 * running collector Job in its tag, and a new Job replaces the cancelled old one, so a recycled
 * view follows only its current item. Clicks go to the optional ItemClickListener.
 */
package com.meldeto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.caverock.androidsvg.SVG
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.R
import com.renlelix.common.roommodels.NavbarMenu
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Rows of the "More" sheet: the nav items that do not fit in the bottom bar, with their SVG icons.
 */
class MenuInfoAdapter(
    private val activity: FragmentActivity,
    private val resource: Int,
    private val items: List<NavbarMenu>,
    private val selectedPosition: Int
) : ArrayAdapter<NavbarMenu>(activity, resource, items) {
    private val appSettingsDataStoreManager = AppSettingsDataStoreManager(activity)
    private var listener: ItemClickListener? = null

    fun setClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView = AtomicReference<View?>(
            convertView ?: LayoutInflater.from(activity).inflate(resource, parent, false)
        )
        val view = rowView.get()!!
        val imgIcon = view.findViewById<ImageView>(R.id.imgIcon)
        val tvName = view.findViewById<AppCompatTextView>(R.id.tvName)
        val item = items[position]

        tvName.text = item.name
        loadSVG(item, imgIcon)
        // Example: with selectedPosition 2, row 2 draws at full opacity and every other row at
        // 0.4.
        view.alpha = if (position == selectedPosition) 1.0f else 0.4f

        // apply the menu font and link colour from the app settings; a reused row drops the collector of its last item
        (view.tag as? Job)?.cancel()
        // collectLatest cancels a running style block when newer settings arrive, so only the
        // latest settings finish styling the row.
        view.tag = activity.lifecycleScope.launch(Dispatchers.IO) {
            appSettingsDataStoreManager.getAppSettingsFromDataStore()
                .collectLatest(MenuInfoAdapterStyleRowClosure(tvName, this@MenuInfoAdapter, imgIcon, rowView))
        }

        view.setOnClickListener {
            listener?.onMenuItemClick(item, position)
        }
        return view
    }

    private fun loadSVG(item: NavbarMenu, imageView: ImageView) {
        (imageView.tag as? Job)?.cancel()
        val d = iconDrawable(activity, item)
        // Setting the drawable even when it is null clears an icon left on a recycled ImageView;
        // only a real drawable gets a tint collector.
        imageView.setImageDrawable(d)
        d ?: return
        // Runs on the lifecycle scope's main dispatcher, unlike the IO row collector; both stop
        // when the lifecycle is destroyed.
        imageView.tag = activity.lifecycleScope.launch {
            appSettingsDataStoreManager.getAppSettingsFromDataStore()
                .collectLatest(MenuInfoAdapterTintIconClosure(d))
        }
    }

    interface ItemClickListener {
        fun onMenuItemClick(item: NavbarMenu, position: Int)
    }

    /**
     * mutate gives the cog its own drawable state, so tinting it does not change other users of
     * the same resource.
     */
    companion object {
        // The downloaded SVG icon of a nav item; the local "settings" item uses the cog
        fun iconDrawable(context: Context, item: NavbarMenu): Drawable? =
            svgDrawable(context, item.iconLocalPath)
                ?: if (item.type == "settings") ContextCompat.getDrawable(context, R.drawable.ic_cog)?.mutate() else null

        // Renders a downloaded nav icon (SVG file) into a 24dp drawable that can be tinted
        fun svgDrawable(context: Context, path: String?): Drawable? {
            // A null, empty or missing path yields null without touching the SVG parser.
            if (path.isNullOrEmpty() || !File(path).exists()) return null
            return try {
                val svg = FileInputStream(path).use { SVG.getFromInputStream(it) }
                // 24dp in pixels, truncated: at density 2.75 that is 66 pixels square.
                val size = (24 * context.resources.displayMetrics.density).toInt()
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                svg.renderToCanvas(Canvas(bitmap), RectF(0f, 0f, size.toFloat(), size.toFloat()))
                BitmapDrawable(context.resources, bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
