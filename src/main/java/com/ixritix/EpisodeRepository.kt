/*
 * Downloads podcast episodes and their images into app-private directories and reports download
 * progress through notifications. One repository instance is kept in the companion object, and all
 * instances share one API service. downloadEpisode requests the episode's enclosure URL through
 * safeApiRequest and hands a successful response body to saveImage. downloadEpisodeLocally leaves
 * the work to EpisodeDownload. saveFile streams an audio body into a new .mp3 file and posts
 * notification updates from GlobalScope coroutines while it copies.
 */
package com.ixritix

import android.content.Context
import android.util.Log
import com.syvitra.DownloadPodcastsNotificationManager
import com.renlelix.common.RetrofitClientInstance
import com.renlelix.common.daos.PodcastDao
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.Urls
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.ItemModel
import com.renlelix.common.safeApiRequest
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class EpisodeRepository(renlelixDatabase: RenlelixDatabase, var context: Context) {
    /**
     * Created once per repository from its context. saveFile uses it from background coroutines
     * for the start, progress and error notifications.
     */
    private val downloadPodcastsNotificationManager: DownloadPodcastsNotificationManager = DownloadPodcastsNotificationManager(context)

    val episodeDao: PodcastDao = renlelixDatabase.podcastDao()

    /**
     * The Deferred starts at once on a new IO scope, so callers must await it to get the status.
     */
    suspend fun downloadEpisode(episode: ItemModel, extension: String): Deferred<ResultStatus> {
        return CoroutineScope(Dispatchers.IO).async {
            val episodeResult = withContext(Dispatchers.IO) {
                safeApiRequest {
                    // If the episode has no enclosure or URL, the lambda yields null and no
                    // request is made.
                    episode.enclosure?.url?.let { apiService.getFile(it) }
                }
            }

            var localImage = ""

            withContext(Dispatchers.IO) {
                // The body is saved only when the request succeeded and returned a response.
                // saveImage returns an empty string if writing fails.
                if (episodeResult.success && episodeResult.result != null) {
                    episodeResult.result?.let {
                        it.body()?.let { body ->
                            localImage = saveImage(body, episode.title, context)
                        }
                    }
                }
            }

            return@async ResultStatus.FAILED
        }
    }

    /**
     * Downloads the episode and its image and stores them as a local episode
     * @param episode the episode
     * @return true when the episode was stored
     */
    suspend fun downloadEpisodeLocally(episode: ItemModel): Boolean = withContext(Dispatchers.IO) {
        // The result is true only when EpisodeDownload reports ResultStatus.Success. Its run call
        // receives the IO scope of this withContext.
        EpisodeDownload(episode, this@EpisodeRepository).run(this) == ResultStatus.Success
    }

    fun saveImage(body: ResponseBody, name: String, context: Context): String {
        val directory: File = context.getDir("local_episodes_images", Context.MODE_PRIVATE)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        var input: InputStream? = null

        return try {
            input = body.byteStream()
            // the file path including filename
            val imagePath = directory.path + File.separator + name + ".png"
            // A name that resolves outside the directory is rejected: "../x" gives a canonical
            // path that no longer starts with the directory. The exception is caught below, so the
            // method returns "".
            if (!File(imagePath).canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
                throw IllegalArgumentException("Invalid file name: $name")
            }
            val fos = FileOutputStream(imagePath)
            fos.use { output ->
                val buffer = ByteArray(4 * 1024) // or other buffer size
                var read: Int
                while (input.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
                output.flush()
            }
            imagePath
        } catch (e: Exception) {
            // Any failure, including a rejected name, is logged and yields an empty path. The
            // stream is still closed in finally.
            Log.e("saveFile", e.toString())
            ""
        } finally {
            input?.close()
        }
    }

    fun saveFile(body: ResponseBody, episode: ItemModel): String {
        val directory: File = this.context.getDir("episodes", Context.MODE_PRIVATE)
        if (!directory.exists()) {
            directory.mkdirs()
        }

        var input: InputStream? = null
        try {
            input = body.byteStream()
            val timestamp = (Date().time / 1000).toString()

            // the file path including filename
            val path = File.createTempFile(timestamp, ".mp3", directory).path

            FileOutputStream(path).use { fos ->
                val data = ByteArray(1024 * 4)
                var total: Long = 0

                GlobalScope.launch(Dispatchers.IO) {
                    downloadPodcastsNotificationManager?.showNotification(episode)
                }

                var count: Int
                var oldProgress = 0

                while (input.read(data).also { count = it } != -1) {
                    total += count.toLong()
                    fos.write(data, 0, count)
                    // A length that is missing, not numeric, or beyond the Int range becomes 0.
                    // Because total is a Long, total * 100 cannot overflow here.
                    val fileSize = episode.enclosure?.length?.toIntOrNull() ?: 0
                    // Without a known size no progress is reported
                    val percentage = if (fileSize > 0) (total * 100 / fileSize).toInt() else 0
                    // Only reads that land exactly on 10, 40 or 85 percent, or on 98 and above,
                    // trigger an update. oldProgress stops the many reads that fall on the same
                    // percentage from repeating it. For example, with a length of 1000000,
                    // reaching 400000 bytes gives 40, which maps to remainingTime 4.
                    if ((percentage == 10 || percentage == 40 || percentage == 85 || percentage >= 98) && percentage != oldProgress) {
                        oldProgress = percentage
                        var remainingTime = 0
                        if (percentage == 10) {
                            remainingTime = 5
                        } else if (percentage == 40) {
                            remainingTime = 4
                        } else if (percentage == 85) {
                            remainingTime = 3
                        } else if (percentage == 98) {
                            remainingTime = 2
                        } else if (percentage in 99..100) {
                            remainingTime = 1
                        }
                        GlobalScope.launch(Dispatchers.IO) {
                            downloadPodcastsNotificationManager?.updateProgressBar(percentage, remainingTime, episode, path)
                        }
                    }
                }

                fos.flush()
                fos.close()
            }

            return path
        } catch (e: Exception) {
            // On failure the error notification is posted and an empty path is returned instead of
            // the file path.
            GlobalScope.launch(Dispatchers.IO) {
                downloadPodcastsNotificationManager?.showErrorNotification(episode)
            }
            return ""
        } finally {
            input?.close()
        }
    }

    companion object {
        /**
         * Built once when the companion is initialized and shared by every repository through
         * downloadEpisode.
         */
        internal val apiService: APIInterface = RetrofitClientInstance(Urls.MUSIC)

        @Volatile
        private var instance: EpisodeRepository? = null

        /**
         * This uses double-checked locking on the volatile field. The first call's database and
         * context are kept, and later arguments are ignored.
         */
        fun getInstance(renlelixDatabase: RenlelixDatabase, context: Context): EpisodeRepository {
            return instance ?: synchronized(this) {
                instance
                    ?: EpisodeRepository(renlelixDatabase, context).also { instance = it }
            }
        }
    }
}
