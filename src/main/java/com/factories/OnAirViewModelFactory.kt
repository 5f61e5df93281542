/*
 * Builds an OnAirViewModel for ViewModelProvider and passes it this factory's Context; asking for
 * any other class throws IllegalArgumentException.
 */
package com.factories

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnevan.ui.onair.OnAirViewModel

class OnAirViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is also true when a supertype, such as ViewModel itself, is requested.
        if (modelClass.isAssignableFrom(OnAirViewModel::class.java)) {
            return OnAirViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
