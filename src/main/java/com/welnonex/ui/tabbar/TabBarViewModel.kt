/*
 * ViewModel state for the tab bar screen: LiveData for the current program, song lists, the
 * playing song, the voted song, navbar and overflow menu items, podcast feeds and snackbar
 * styling. The init block builds the repositories on one shared Room database, loads menu items,
 * reads app settings, fetches podcast feeds when none are cached, and may start polling. Polling
 * runs in startUpdates on its own IO scope and calls refreshProgram, refreshSongsList,
 * updateMusicList and getVotedSong in turn; onCleared cancels it. Background work posts results
 * with postValue, while Main-thread code assigns value directly.
 */
package com.welnonex.ui.tabbar

import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixritix.AppSettingsRepository
import com.ixritix.EpisodeRepository
import com.ixritix.NavbarMenuRepository
import com.ixritix.PodcastRepository
import com.ixritix.UserRepository
import com.renlelix.common.R
import com.renlelix.common.currentPlayerId
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.enums.MoreMenuTypeEnum
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.FileModel
import com.renlelix.common.models.ItemModel
import com.renlelix.common.models.ProgramData
import com.renlelix.common.objects.SettingsDataManager
import com.renlelix.common.prefsstore.UserPreferencesDataStoreManager
import com.renlelix.common.repositories.CurrentProgramRepository
import com.renlelix.common.repositories.CurrentSongRepository
import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.Music
import com.renlelix.common.roommodels.NavbarMenu
import com.utils.Util
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TabBarViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the loop from startUpdates, which runs in a standalone CoroutineScope rather than
     * viewModelScope, so only the cancel in onCleared stops it.
     */
    var job: Job? = null
    val context: Context = getApplication<Application>().applicationContext
    val currentProgramRepository = CurrentProgramRepository()
    lateinit var currentSongsList: MutableLiveData<List<Music>>
    lateinit var songListView: MutableLiveData<List<Music>>
    var currentProgram: MutableLiveData<ProgramData> = MutableLiveData()
    var menuItems: MutableLiveData<List<NavbarMenu>> = MutableLiveData()
    private val optionItems = MutableLiveData<List<NavbarMenu>>(emptyList())
    private val errorMessage = MutableLiveData("")
    private val limitNavbarItems = MutableLiveData<Int>()
    private val errorLocalEpisodeMessage = MutableLiveData("")
    var showSearchBar: MutableLiveData<Boolean> = MutableLiveData(false)
    var showSearchBarText: MutableLiveData<String> = MutableLiveData("")
    var userRepository: UserRepository = UserRepository()
    var currentSongPlaying: MutableLiveData<Music> = MutableLiveData()
    private val snackbarMessage = MutableLiveData("")
    private val showSnackbar = MutableLiveData(false)
    private val itemsColor = MutableLiveData(R.color.info_dark)
    private val backgroundColor = MutableLiveData(R.color.info_light)
    private val snackbarIcon = MutableLiveData<Drawable?>(
        ContextCompat.getDrawable(context, R.drawable.ic_progress_download)
    )
    lateinit var dataStoreManager: UserPreferencesDataStoreManager
    lateinit var podcastRepository: PodcastRepository
    lateinit var podcastsList: MutableLiveData<List<FileModel>>
    lateinit var showMoreMenuItems: MutableLiveData<MoreMenuTypeEnum>
    lateinit var votedSong: MutableLiveData<LikedSongs>
    val currentSongRepository: CurrentSongRepository
    private val menuRepository: NavbarMenuRepository
    /**
     * Set to true in init; startUpdates reads it to pick a shorter first wait, then clears it.
     */
    var firstTimeUpdate = false
    private val appSettingsRepository: AppSettingsRepository
    lateinit var episodeRepository: EpisodeRepository

    fun getOptionItems(): MutableLiveData<List<NavbarMenu>> = this.optionItems

    fun getErrorMessage(): MutableLiveData<String> = this.errorMessage

    fun getLimitNavbarItems() = limitNavbarItems

    fun getErrorLocalEpisodeMessage() = errorLocalEpisodeMessage

    fun getSnackbarMessage() = snackbarMessage

    fun getShowSnackbar() = showSnackbar

    fun getItemsColor() = itemsColor

    fun getBackgroundColor() = backgroundColor

    fun getSnackbarIcon() = snackbarIcon

    init {
        currentSongsList = MutableLiveData(emptyList())
        songListView = MutableLiveData(emptyList())
        dataStoreManager = UserPreferencesDataStoreManager(context)
        podcastRepository = PodcastRepository()
        podcastsList = MutableLiveData(arrayListOf())
        showMoreMenuItems = MutableLiveData()
        votedSong = MutableLiveData()
        currentSongRepository = CurrentSongRepository.getInstance(
            RenlelixDatabase.getDatabase(context, viewModelScope)
        )
        menuRepository = NavbarMenuRepository.getInstance(
            RenlelixDatabase.getDatabase(context, viewModelScope),
            context
        )
        firstTimeUpdate = true
        appSettingsRepository = AppSettingsRepository(context)
        episodeRepository = EpisodeRepository.getInstance(
            RenlelixDatabase.getDatabase(context, viewModelScope),
            context
        )
        // Both calls rely on the repositories assigned above: insertLocalItemsMenu uses
        // menuRepository, and the polling loop uses currentSongRepository.
        insertLocalItemsMenu()
        startUpdatesIfNowPlaying()
        viewModelScope.launch(Dispatchers.IO) {
            appSettingsRepository.getAppSettings()
        }
        // Feeds are fetched only when the repository's list is empty, so an already loaded list is
        // reused.
        if (podcastRepository.getPodcastList().isEmpty()) {
            getPodcastsFeedsFromXml()
        }
    }

    /**
     * The check runs in a coroutine whose Deferred is dropped. Polling starts only when npUrl is
     * non-null and non-empty and Util.isConnected is true; otherwise nothing happens.
     */
    fun startUpdatesIfNowPlaying() {
        viewModelScope.async {
            val playerData = SettingsDataManager.getPlayerData()
            if ((playerData?.npUrl?.isNotEmpty() == true) && Util.isConnected(context)) {
                startUpdates()
            }
        }
    }

    /**
     * The Main coroutine only hands off to getProgram, which does the repository work on IO; the
     * repository writes its result into currentProgram.
     */
    fun refreshProgram() {
        viewModelScope.launch(Dispatchers.Main) {
            getProgram { currentProgramRepository.refreshProgram(currentProgram) }
        }
    }

    /**
     * The ResultStatus that functionUpdate returns is discarded, so failures leave no trace in
     * this ViewModel.
     */
    private fun getProgram(functionUpdate: suspend () -> ResultStatus) {
        viewModelScope.launch(Dispatchers.IO) {
            functionUpdate()
        }
    }

    fun refreshSongsList(playerId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            getSongsList { currentSongRepository.refreshSongsList(playerId) }
        }
    }

    private fun getSongsList(functionUpdate: suspend () -> ResultStatus) {
        viewModelScope.launch(Dispatchers.IO) {
            functionUpdate()
        }
    }

    /**
     * Uses postValue, so this suspend function can run on any dispatcher.
     */
    suspend fun getSongListView(playerId: String) {
        val musicList = currentSongRepository.getSongsListForMusicView(playerId)
        songListView.postValue(musicList)
    }

    /**
     * Assigning value here needs the main thread, where onCleared runs. The job must be cancelled
     * by hand because its scope is not tied to the ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        currentSongsList.value = emptyList()
        songListView.value = emptyList()
        menuItems.value = arrayListOf()
        optionItems.value = emptyList()
        podcastsList.value = arrayListOf()
        job?.cancel()
    }

    // Polls program, songs and vote state; the first pass waits a shorter time.
    fun startUpdates() {
        job = CoroutineScope(Dispatchers.IO).launch {
            while (true) {
                // Example: the first pass waits 2000 ms and then clears firstTimeUpdate, so
                // refreshes happen at about 2 s, 7 s, 12 s and so on.
                val delayTimeMillis = if (!firstTimeUpdate) 5000L else 2000L
                delay(delayTimeMillis)
                refreshProgram()
                // If currentPlayerId holds null, toString passes the text "null" as the player id.
                refreshSongsList(currentPlayerId.value.toString())
                updateMusicList()
                getVotedSong()
                if (firstTimeUpdate) {
                    firstTimeUpdate = false
                }
            }
        }
    }

    /**
     * Runs on the caller's thread, which is IO inside the polling loop. A null result posts
     * nothing, so the last voted song stays in votedSong.
     */
    fun getVotedSong() {
        val songVoted = currentSongRepository.getCurrentSongVoted()
        songVoted?.let { votedSong.postValue(it) }
    }

    /**
     * Room is read twice: the first list goes to currentSongsList, and the first item of the
     * second read becomes the playing song. If Room is empty, the player's view list supplies the
     * playing song and replaces currentSongsList. Because postValue merges fast updates, observers
     * may see only that second list.
     */
    fun updateMusicList() {
        CoroutineScope(Dispatchers.IO).launch {
            currentSongsList.postValue(currentSongRepository.getMusicFromRoom())
            val music = currentSongRepository.getMusicFromRoom().firstOrNull()
            music?.let {
                currentSongPlaying.postValue(it)
            } ?: run {
                val songsListForMusicView = currentSongRepository.getSongsListForMusicView(
                    currentPlayerId.value.toString()
                )
                songsListForMusicView.firstOrNull()?.let {
                    currentSongPlaying.postValue(it)
                }
                currentSongsList.postValue(songsListForMusicView)
            }
        }
    }

    /**
     * menuItems is always set. The overflow data is set only when the count query returns more
     * than TabBarActivity.MAX_TABS, so a count equal to MAX_TABS leaves limitNavbarItems and
     * optionItems unchanged. The count comes from its own query, not from menuItems.size.
     */
    private fun insertLocalItemsMenu() {
        viewModelScope.launch(Dispatchers.IO) {
            val menuItems = menuRepository.getListOfMenuItems()
            val menuSize = menuRepository.getMenuListSize().toInt()
            withContext(Dispatchers.Main) {
                this@TabBarViewModel.menuItems.value = menuItems
            }
            if (menuSize > TabBarActivity.MAX_TABS) {
                withContext(Dispatchers.Main) {
                    limitNavbarItems.value = menuSize
                    optionItems.value = menuItems
                }
            }
        }
    }

    /**
     * This uses the same two-step launch as refreshProgram; the repository fills podcastsList
     * itself.
     */
    fun getPodcastsFeedsFromXml() {
        viewModelScope.launch(Dispatchers.IO) {
            getPodcastList { podcastRepository.getPodcastsFeedsFromXml(podcastsList) }
        }
    }

    private fun getPodcastList(functionUpdate: suspend () -> ResultStatus) {
        viewModelScope.launch(Dispatchers.IO) {
            functionUpdate()
        }
    }

    /**
     * Returns the repository's list directly. It may be empty until getPodcastsFeedsFromXml has
     * finished.
     */
    fun getEpisodes(): List<FileModel> = podcastRepository.getPodcastList()

    /**
     * The async is awaited at once, so this equals calling signOut on IO and returning its
     * ResultStatus.
     */
    suspend fun signOut(): ResultStatus {
        return withContext(Dispatchers.IO) {
            async { userRepository.signOut() }.await()
        }
    }

    /**
     * The caller awaits the Deferred for the result. The coroutine belongs to viewModelScope, so
     * clearing the ViewModel cancels a download still in progress.
     */
    fun downloadEpisodeLocally(episode: ItemModel): Deferred<Boolean> {
        return viewModelScope.async {
            episodeRepository.downloadEpisodeLocally(episode)
        }
    }

    /**
     * The ResultStatus is discarded, as in getProgram and getSongsList.
     */
    internal fun getEpisode(functionUpdate: suspend () -> ResultStatus) {
        viewModelScope.launch(Dispatchers.IO) {
            functionUpdate()
        }
    }

    /**
     * Runs the DAO query on the caller's thread with no dispatcher switch. It returns null when
     * the DAO finds no liked entry for songId.
     */
    fun getLikedSongsList(songId: String): LikedSongs? = currentSongRepository.getMusicDao().getLikedSong(songId)
}
