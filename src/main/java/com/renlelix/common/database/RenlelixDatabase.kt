package com.renlelix.common.database

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteDatabase

import com.renlelix.common.converters.DateConverter
import com.renlelix.common.daos.MenuDao
import com.renlelix.common.daos.MusicDao
import com.renlelix.common.daos.PodcastDao
import com.renlelix.common.roommodels.Episode
import com.renlelix.common.roommodels.LikedSongs
import com.renlelix.common.roommodels.LocalEpisode
import com.renlelix.common.roommodels.Music
import com.renlelix.common.roommodels.NavbarMenu
import com.renlelix.common.roommodels.Podcast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Main instance of the data base
 */
@Database(
    entities = [LocalEpisode::class, Episode::class, Podcast::class, Music::class, NavbarMenu::class, LikedSongs::class],
    version = 10,
    exportSchema = false
)
@TypeConverters(DateConverter::class)
abstract class RenlelixDatabase : RoomDatabase() {

    /**
     * Get instance of PodcastDao
     * @return Podcast Dao
     */
    abstract fun podcastDao(): PodcastDao

    /**
     * Get instance of MusicDao
     * @return Music Dao
     */
    abstract fun musicDao(): MusicDao

    /**
     * Get instance of MenuDao
     * @return Menu Dao
     */
    abstract fun menuDao(): MenuDao

    /**
     * This class create the Instance DB
     *
     * @constructor
     */
    companion object {
        @Volatile
        private var Instance: RenlelixDatabase? = null

        /**
         * Create a instance of the data base
         * @param context the context of the app
         * @return the instance created
         */
        fun getDatabase(context: Context, scope: CoroutineScope): RenlelixDatabase {
            return Instance ?: synchronized(this) {
                Room.databaseBuilder(
                    context,
                    RenlelixDatabase::class.java,
                    "RenlelixDatabase"
                )
                        .addCallback(object : RoomDatabase.Callback() {
                            override fun onCreate(db: SupportSQLiteDatabase) {
                                super.onCreate(db)
                                scope.launch {
                                    Instance?.musicDao()
                                    Instance?.podcastDao()
                                    Instance?.menuDao()
                                }
                            }
                        })
                    .fallbackToDestructiveMigration()
                .build().also { Instance = it }
            }
        }
    }
}
