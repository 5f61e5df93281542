/*
 * Holds process-wide settings state fetched from the station's CMS and exposes it to Java callers.
 * getMainData(context) builds a per-account base URL, runs the request through safeApiRequest, and
 * on success stores nav drawer data, app settings, the main data and a selected player. The plain
 * getters return null until that call has succeeded. Player selection prefers a stream saved in
 * preferences over the first fetched player.
 */
package com.renlelix.common.objects

import android.content.Context
import com.google.gson.Gson
import com.renlelix.common.R
import com.renlelix.common.RetrofitMainClientInstance
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.Players
import com.renlelix.common.safeApiRequest
import com.renlelix.common.streamCustomization.PrefsHelper
import unnamed.AppSettings
import unnamed.MainData

object SettingsDataManager {

    /**
     * Getters are renamed on the JVM so they don't clash with the explicit getter functions below;
     * playerData's setter is renamed for the same reason with setPlayerData.
     */
    @get:JvmName("mainData") var mainData : MainData? = null
    @get:JvmName("appData") var appData: AppSettings? = null
    @get:JvmName("playerData") @set:JvmName("playerData") var playerData: Players? = null
    var navDrawData: String? = null

    fun getMainData(): MainData? = mainData
    fun getAppData(): AppSettings? = appData
    fun getPlayerData(): Players? = playerData
    fun setPlayerData(players: Players?) { playerData = players }

    suspend fun getMainData(context: Context): ResultStatus {
        val accountID = context.resources.getString(R.string.AccountID)
        val baseURL = "https://$accountID.cms.socastsrm.com/wp-json/mobile/v4/"

        // Call the API safely
        val result = safeApiRequest {
            RetrofitMainClientInstance(baseURL).getMainSettings()
        }

        // Process the result
        return if (result.success) {
            val mainSettingsResult = result.result

            // Update navDrawData and appData
            navDrawData = mainSettingsResult?.appSettings?.navDraw?.firstOrNull()?.toString()
            appData = mainSettingsResult?.appSettings

            // The non-empty check is what makes every first() call in this block safe.
            mainSettingsResult?.players?.takeIf { it.isNotEmpty() }?.let { players ->
                // Set the logo of the first player if it's null or empty
                if (players.first().logo.isNullOrEmpty()) {
                    // Missing player logos fall back to the station-wide logo.
                    players.first().logo = mainSettingsResult.logo
                }

                // Set logoAppBrandingBar if it's null or empty
                if (players.first().logoAppBrandingBar.isNullOrEmpty()) {
                    players.first().logoAppBrandingBar = mainSettingsResult.logo
                }

                // A saved stream wins over the fetched list; if its JSON parses to null,
                // playerData keeps its previous value.
                val savedStreamJson = PrefsHelper.readString("saved_stream")
                if (!savedStreamJson.isNullOrEmpty()) {
                    val gson = Gson()
                    val savedStream = gson.fromJson(savedStreamJson, Players::class.java)
                    savedStream?.let { playerData = it }
                } else {
                    playerData = mainSettingsResult.players.first()
                }
            }
            mainData = result.result
            ResultStatus.Success
        } else {
            // On failure, all stored state keeps its previous values.
            result.status
        }
    }
}
