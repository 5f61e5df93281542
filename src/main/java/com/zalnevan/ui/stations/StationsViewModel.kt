/*
 * Builds the navbar menu repository from the app's database when constructed, then saves an app
 * bar logo URL through it in the background on request.
 */
package com.zalnevan.ui.stations

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.PlayerApp
import com.ixritix.NavbarMenuRepository
import com.renlelix.common.database.RenlelixDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StationsViewModel : ViewModel() {
    private var navbarMenuRepository: NavbarMenuRepository

    init {
        // viewModelScope is cancelled when this view model is cleared.
        val database = RenlelixDatabase.getDatabase(PlayerApp.appInstance, viewModelScope)
        navbarMenuRepository = NavbarMenuRepository.getInstance(database, PlayerApp.appInstance)
    }

    fun updateLogo(url: String) {
        // Runs on the IO dispatcher, so callers return at once; an unfinished save is cancelled
        // along with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            navbarMenuRepository.saveAppbarLogo(url, PlayerApp.appInstance)
        }
    }
}
