/*
 * Fetches the current program through a repository when the view model is created and on each
 * refresh, then publishes either the program or an error text as LiveData. Coroutines run in
 * viewModelScope, so clearing the view model cancels any fetch still in progress.
 */
package com.zalnevan.ui.onair

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miratra.getErrorMessage
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.ProgramData
import com.renlelix.common.repositories.CurrentProgramRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @ClassName OnAirViewModel
 */

class OnAirViewModel(var context: Context) : ViewModel() {
    private val currentProgramRepository = CurrentProgramRepository()
    var currentProgram = MutableLiveData<ProgramData>()
    /**
     * Starts empty and changes only on failure; a later success does not clear it.
     */
    val errorMessage = MutableLiveData("")

    init {
        refreshProgram()
    }

    fun refreshProgram() {

        viewModelScope.launch(Dispatchers.Main) {
            getProgram { currentProgramRepository.getCurrentProgram() }
        }

    }


    private fun getProgram(updateFunction: suspend () -> ResultStatus) {
        // The repository call runs on the IO dispatcher, so results are posted, not set.
        viewModelScope.launch(Dispatchers.IO) {
            val message = updateFunction().getErrorMessage(context)
            // A null message from getErrorMessage counts as success.
            if (message == null) {
                // Publishes the repository's own field, not the returned ResultStatus, so the call
                // must finish before this read.
                currentProgram.postValue(currentProgramRepository._currentProgram)
            } else {
                errorMessage.postValue(message)
            }
        }
    }


}
