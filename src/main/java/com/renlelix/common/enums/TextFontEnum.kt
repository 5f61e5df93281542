/*
 * Turns a font family name into a Typeface loaded from the bundled font resources. Each enum
 * constant holds the lowercase name it answers to, and create compares the caller's text against
 * those values. Names that match no entry get Barlow rather than a separate error path.
 */
package com.renlelix.common.enums

import android.content.Context
import android.graphics.Typeface

import androidx.core.content.res.ResourcesCompat

import com.renlelix.common.R

import java.util.Locale

/**
 * This enum provides the text fonts
 */
enum class TextFontEnum(val value: String) {
    /**
     * Values are lowercase with spaces between words because create lowercases its input before
     * matching. A new font needs such a value and its own branch in create.
     */
    ABHAYA_LIBRE("abhaya libre"),
    ADAMINA("adamina"),
    ARBUTUS_SLAB("arbutus slab"),
    ARCHIVO("archivo"),
    ARCHIVO_NARROW("archivo narrow"),
    ASSISTANT("assistant"),
    BARLOW("barlow"),
    BARLOW_CONDENSED("barlow condensed"),
    BITTER("bitter"),
    BRAWLER("brawler"),
    CEVICHE("ceviche"),
    LORA("lora"),
    MONTSERRAT("montserrat"),
    OPEN_SANS("open sans"),
    ;

    companion object {
        /**
         * The context supplies the resources the font is loaded from. The return type is nullable
         * because ResourcesCompat.getFont can return null.
         */
        fun create(fontFamily: String, context: Context): Typeface? {
            // Lowercasing with Locale.ROOT keeps matching the same whatever the device language.
            // For example, "Open Sans" becomes "open sans" and selects OPEN_SANS, while "OpenSans"
            // or "open-sans" matches no branch and falls through to Barlow.
            return when (fontFamily.lowercase(Locale.ROOT)) {
                ABHAYA_LIBRE.value -> ResourcesCompat.getFont(
                        context,
                        R.font.abhaya_libre
                )
                ADAMINA.value -> ResourcesCompat.getFont(
                        context,
                        R.font.adamina
                )
                ARBUTUS_SLAB.value -> ResourcesCompat.getFont(
                        context,
                        R.font.arbutus_slab
                )
                ARCHIVO.value -> ResourcesCompat.getFont(
                    context,
                    R.font.archivo
                )
                ARCHIVO_NARROW.value -> ResourcesCompat.getFont(
                        context,
                        R.font.archivo_narrow
                )
                ASSISTANT.value -> ResourcesCompat.getFont(
                        context,
                        R.font.assistant
                )
                BARLOW.value -> ResourcesCompat.getFont(
                    context,
                    R.font.barlow
                )
                BARLOW_CONDENSED.value -> ResourcesCompat.getFont(
                        context,
                        R.font.barlow_condensed
                )
                BITTER.value -> ResourcesCompat.getFont(
                        context,
                        R.font.bitter
                )
                BRAWLER.value -> ResourcesCompat.getFont(
                        context,
                        R.font.brawler
                )
                CEVICHE.value -> ResourcesCompat.getFont(
                        context,
                        R.font.ceviche
                )
                LORA.value -> ResourcesCompat.getFont(
                    context,
                    R.font.lora
                )
                MONTSERRAT.value -> ResourcesCompat.getFont(
                    context,
                    R.font.montserrat
                )
                // Unlike the other multi-word fonts, this resource name has no underscore.
                OPEN_SANS.value -> ResourcesCompat.getFont(
                    context,
                    R.font.opensans
                )
                else -> ResourcesCompat.getFont(context, R.font.barlow)
            }
        }
    }
}
