package com.renlelix.common.repositories

import com.altenia.convertToMusic
import com.renlelix.common.RetrofitClientInstance
import com.renlelix.common.daos.MusicDao
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.Urls
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.Music
import com.renlelix.common.safeApiRequest

class CurrentSongRepository(renlelixDatabase: RenlelixDatabase) {

    private val musicDao: MusicDao = renlelixDatabase.musicDao()

    companion object {
        private val apiService: APIInterface = RetrofitClientInstance(Urls.SONGS)

        @Volatile
        private var instance: CurrentSongRepository? = null

        fun getInstance(renlelixDatabase: RenlelixDatabase): CurrentSongRepository {
            return instance ?: synchronized(this) {
                instance ?: CurrentSongRepository(renlelixDatabase).also { instance = it }
            }
        }
    }

    fun getMusicDao(): MusicDao = musicDao

    /**
     * Loads the recently played list of the player and replaces the stored tracks with it
     * @param playerId the player id
     * @return the status of the request
     */
    suspend fun refreshSongsList(playerId: String): ResultStatus {
        val accountId = SettingsDataManager.mainData?.id.toString()
        val result = safeApiRequest { apiService.getListSongs(accountId, playerId) }
        val songs = result.result
        return if (result.success && songs != null) {
            musicDao.deleteAllMusic()
            musicDao.insertMusic(songs.convertToMusic().toMutableList())
            ResultStatus.Success
        } else {
            result.status
        }
    }

    /**
     * @param playerId the player id
     * @return the recently played list of the player, empty when it could not be loaded
     */
    suspend fun getSongsListForMusicView(playerId: String): List<Music> {
        val accountId = SettingsDataManager.mainData?.id.toString()
        return getSongsListFromAa(accountId, playerId) ?: emptyList()
    }

    /**
     * @param aaId the account id
     * @param playerId the player id
     * @return the recently played list of the player, null when it could not be loaded
     */
    suspend fun getSongsListFromAa(aaId: String, playerId: String): List<Music>? =
        safeApiRequest { apiService.getListSongs(aaId, playerId) }.result?.convertToMusic()

    fun getMusicFromRoom(): List<Music> = musicDao.getTracks()

    /**
     * @return the vote stored for the last played track, null when it was not voted
     */
    fun getCurrentSongVoted(): LikedSongs? =
        musicDao.getTracks().firstOrNull()?.songId?.let { getCurrentSongVotedFromAa(it) }

    fun getCurrentSongVotedFromAa(songId: String): LikedSongs? = musicDao.getLikedSong(songId)
}
