/*
 * Builds a PodcastsViewModel for ViewModelProvider and hands it this factory's Application; asking
 * for any other class throws IllegalArgumentException.
 */
package com.factories

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalnevan.ui.podcasts.PodcastsViewModel

class PodcastsViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A supertype such as ViewModel also passes this check.
        if (modelClass.isAssignableFrom(PodcastsViewModel::class.java)) {
            return PodcastsViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
