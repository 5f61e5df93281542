/*
 * Downloads navigation-menu icons and an app bar logo through one shared Retrofit service and
 * writes the bytes into the app's private "images" directory. Icon paths become menu rows stored
 * through MenuDao, and the logo path goes to the preferences data store. Callers reach one shared
 * instance through getInstance. downloadImage hands its bytes to saveFile, and the url form of
 * saveAppbarLogo hands them to the ResponseBody form of saveAppbarLogo. The remaining methods pass
 * straight through to MenuDao.
 */
package com.ixritix

import android.content.Context
import android.util.Log
import com.altenia.convertToNavbarMenuItem
import com.renlelix.common.RetrofitClientInstance
import com.renlelix.common.daos.MenuDao
import com.renlelix.common.database.RenlelixDatabase
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.enums.Urls
import com.renlelix.common.interfaces.APIInterface
import com.renlelix.common.models.NavDraw
import com.renlelix.common.prefsstore.UserPreferencesDataStoreManager
import com.renlelix.common.roommodels.NavbarMenu
import com.renlelix.common.safeApiRequest
import com.renlelix.radiofmm.kbvbhd2.R
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class NavbarMenuRepository(renlelixDatabase: RenlelixDatabase, context: Context) {

    /**
     * Assigned only inside saveAppbarLogo(url, context), so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataStoreManager: UserPreferencesDataStoreManager

    var context: Context = context
    private val menuDao: MenuDao = renlelixDatabase.menuDao()

    companion object {
        @Volatile
        private var instance: NavbarMenuRepository? = null
        private val apiService: APIInterface = RetrofitClientInstance(Urls.MUSIC)

        fun getInstance(renlelixDatabase: RenlelixDatabase, context: Context): NavbarMenuRepository {
            // Double-checked locking: the unsynchronized read skips the lock once the instance
            // exists. After the first call, the database and context passed by later callers are
            // ignored.
            return instance ?: synchronized(this) {
                instance
                    ?: NavbarMenuRepository(renlelixDatabase, context).also { instance = it }
            }
        }
    }

    /**
     * function -> downloadImage
     * desc -> Download image from url
     */
    suspend fun downloadImage(item: NavDraw): ResultStatus {

        val result = safeApiRequest { apiService.getImage(item.icon.svgUrl) }
        val response = result.result
        // A menu row is inserted only when the request succeeded and returned a body. Otherwise
        // the request's own status is passed back and nothing is stored.
        if (result.success && response?.body() != null) {
            response.body()?.let { body ->
                val localPath = saveFile(body, item.name + ".svg", context);
                val navItem = item.convertToNavbarMenuItem(localPath)
                menuDao.insertItemMenu(navItem)
            }
            return ResultStatus.Success
        } else {
            return result.status
        }
    }

    /**
     * function -> saveAppbarLogo
     * desc -> Download the app bar logo from url and store its local path
     */
    suspend fun saveAppbarLogo(url: String,context: Context): ResultStatus {

        val result = safeApiRequest { apiService.getImage(url) }
        dataStoreManager = UserPreferencesDataStoreManager(context);
        val response = result.result
        if (result.success && response?.body() != null) {
            response.body()?.let { body ->
                val localPath = saveAppbarLogo(body,context)
                // The data store write runs in its own IO coroutine that is not awaited, so
                // Success can return before the path is persisted.
                CoroutineScope(Dispatchers.IO).launch {
                    dataStoreManager.saveLogoToDataStore(localPath)
                }
            }
            return ResultStatus.Success
        } else {
            // A successful request with no body reports GeneralException instead of the request's
            // status.
            return if (response?.body() == null) ResultStatus.GeneralException else result.status
        }
    }
    /**
     * function -> saveFile
     * desc -> save file from body to images folder
     */
     fun saveFile(body: ResponseBody, name: String, context: Context): String {
        val directory = context.getDir("images", Context.MODE_PRIVATE)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        try {
            body.byteStream().use { `is` ->
                val destinationFilePath = directory.path + File.separator + name
                val file = File(destinationFilePath)
                // Rejects names that resolve outside the images directory. For example, "../x.svg"
                // canonicalizes to the directory's parent, fails the prefix test, and yields "".
                if (!file.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
                    Log.e("saveFile", "Invalid file name: $name")
                    return ""
                }
                // A second download under the same item name replaces the earlier icon file.
                if (file.exists()) {
                    file.delete()
                }
                FileOutputStream(destinationFilePath).use { os ->
                    val data = ByteArray(4096)
                    var count: Int
                    // Copies the stream in 4096-byte chunks. count holds the bytes read per pass,
                    // and read returns -1 at end of stream.
                    while (`is`.read(data).also { count = it } != -1) {
                        os.write(data, 0, count)
                    }
                    os.flush()
                }
                return destinationFilePath
            }
        } catch (e: Exception) {
            // Any I/O failure is logged and surfaces to the caller only as an empty path.
            Log.e("saveFile", e.toString())
            return ""
        }
    }

    /**
     * function -> saveAppbarLogo
     * desc -> save file from body to images folder
     */
    fun saveAppbarLogo(body: ResponseBody, context: Context): String {
        val directory = context.getDir("images", Context.MODE_PRIVATE)
        if (!directory.exists()) {
            directory.mkdirs()
        }
        try {
            body.byteStream().use { `is` ->
                val destinationFilePath = directory.path + File.separator + context.getString(R.string.AccountID) + Random.nextInt(0,1000000) +".png"
                val file = File(destinationFilePath)
                if (file.exists()) {
                    file.delete()
                }
                FileOutputStream(destinationFilePath).use { os ->
                    val data = ByteArray(4096)
                    var count: Int
                    while (`is`.read(data).also { count = it } != -1) {
                        os.write(data, 0, count)
                    }
                    os.flush()
                }
                return destinationFilePath
            }
        } catch (e: Exception) {
            Log.e("saveFile", e.toString())
            return ""
        }
    }



    /**
     * Reads only the local Room table; no network request is made.
     */
    fun getListOfMenuItems(): List<NavbarMenu> {
        return menuDao.getMenuList()
    }

    fun deleteMenuItems() {
        menuDao.deleteMenuItems()
    }

    fun insertMenuItem(item: NavbarMenu) {
        menuDao.insertItemMenu(item);
    }

    fun getMenuListSize(): Long {
        return menuDao.sizeOfMenuList()
    }
}
