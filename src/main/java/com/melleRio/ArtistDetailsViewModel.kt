/*
 * Loads artist details for a song and exposes them as LiveData. The repository update runs on the
 * IO dispatcher, then either its error text is posted or the repository's no-argument details are
 * published.
 */
package com.melleRio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.PlayerApp
import com.miratra.getErrorMessage
import com.ixritix.ArtistDetailsRepository
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.ArtistDetailsModel
import com.renlelix.common.objects.SettingsDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArtistDetailsViewModel : ViewModel() {
    private val _artistsLiveData = MutableLiveData<ArtistDetailsModel>()
    private val repository = ArtistDetailsRepository()
    private val errorMessage: MutableLiveData<String> = MutableLiveData("")

    val artistsLiveData: LiveData<ArtistDetailsModel> get() = _artistsLiveData

    fun refreshArtistDetails(songId: String) {
        // With no account loaded the id is null, and toString turns it into the text "null", which
        // is still passed on.
        val accountId = SettingsDataManager.mainData?.id
        viewModelScope.launch(Dispatchers.Main) {
            getArtistDetails { repository.getArtistDetails(accountId.toString(), songId) }
        }
    }

    private fun getArtistDetails(updateFunction: suspend () -> ResultStatus) {
        // Work runs on IO, so results go out through postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            // A non-null message means the update failed; otherwise publish the loaded details
            updateFunction().getErrorMessage(PlayerApp.appInstance)?.let {
                errorMessage.postValue(it)
                return@launch
            }
            // Runs only after the update has finished without an error message.
            _artistsLiveData.postValue(repository.getArtistDetails())
        }
    }
}
