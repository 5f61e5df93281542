/*
 * Fetches app settings and the splash image through SettingsDataManager on the IO dispatcher and
 * stores each through AppSettingsDataStoreManager. getAppSettings suspends until both steps
 * finish.
 */
package com.ixritix

import android.content.Context
import com.eldetec.AppSettingsDataStoreManager
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.roommodels.AppSettingsAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AppSettingsRepository(var context: Context) {

    private var  dataStoreManager : AppSettingsDataStoreManager = AppSettingsDataStoreManager(context)
    lateinit var appSettings : AppSettingsAPI


    suspend fun getAppSettings() : ResultStatus{

        // The block runs in a new IO scope rather than the caller's, so cancelling the caller does
        // not cancel it.
        val result: Deferred<Unit?> = CoroutineScope(Dispatchers.IO).async {

            val response = SettingsDataManager.getAppData()
            // A null response skips the save.
            response?.let {
                dataStoreManager.saveAppSettingsDataStore(it)
            }

            val responseSplash = SettingsDataManager.getMainData()?.splashImage
            responseSplash?.let {
                dataStoreManager.savePromoScreen(it)
            }

        }
        // Awaiting rethrows any failure from the block; otherwise Success follows.
        result.await()


        return ResultStatus.Success
    }






}
