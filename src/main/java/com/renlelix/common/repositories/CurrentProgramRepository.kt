package com.renlelix.common.repositories

import androidx.lifecycle.MutableLiveData

import com.renlelix.common.RetrofitClientInstance
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.Urls
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.ProgramData
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.safeApiRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CurrentProgramRepository {

    lateinit var _currentProgram:ProgramData


    init {
        CoroutineScope(Dispatchers.IO).launch {
            getCurrentProgram()
        }
    }


    companion object {
        private val apiService: APIInterface = RetrofitClientInstance(
            Urls.PROGRAMS
        )
    }

    suspend fun getCurrentProgram():ResultStatus
    {
        val accID = SettingsDataManager.mainData?.id
        val result =  safeApiRequest { apiService.getCurrentProgram(accID.toString()) }
        if (result.success && result.result != null)
        {
            _currentProgram = result.result!!
            return ResultStatus.Success
        }
        else
        {
            return result.status
        }

    }

    /**
     * Fetches the current program and posts it to the given live data when it is another than the one posted
     * @param currentProgram the live data that receives the program
     * @return the result of the request
     */
    suspend fun refreshProgram(currentProgram: MutableLiveData<ProgramData>): ResultStatus {
        val status = getCurrentProgram()
        if (status == ResultStatus.Success && currentProgram.value != _currentProgram) {
            currentProgram.postValue(_currentProgram)
        }
        return status
    }


}
