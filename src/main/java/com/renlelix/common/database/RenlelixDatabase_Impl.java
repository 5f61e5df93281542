/*
 * Implements the Room database over six tables: LocalEpisodes, episode, PodcastTable, music,
 * MenuItems and liked_songs. createOpenHelper gives the configured SQLite open-helper factory a
 * RoomOpenHelper delegate at schema version 10, whose callbacks create, drop, open and validate
 * those tables. onOpen turns on foreign-key enforcement and starts change tracking every time the
 * file is opened. The table list appears again in dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so a table added in one place has to be added in
 * all of them. The three DAO getters each build their DAO lazily, once, around this same database
 * instance.
 */
package com.renlelix.common.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.renlelix.common.daos.MenuDao;
import com.renlelix.common.daos.MenuDao_Impl;
import com.renlelix.common.daos.MusicDao;
import com.renlelix.common.daos.MusicDao_Impl;
import com.renlelix.common.daos.PodcastDao;
import com.renlelix.common.daos.PodcastDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RenlelixDatabase_Impl extends RenlelixDatabase {
  // Created on the first podcastDao call. It is volatile so that the unlocked null check in the
  // getter only sees a fully constructed instance.
  private volatile PodcastDao _podcastDao;

  // Lazily created by musicDao under the same double-checked locking as the podcast DAO.
  private volatile MusicDao _musicDao;

  // Lazily created by menuDao under the same double-checked locking as the podcast DAO.
  private volatile MenuDao _menuDao;

  // Builds the open helper that creates, upgrades and checks the database file. The delegate's
  // version 10 and the identity hash decide whether create, migrate or validate runs when the file
  // is opened.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number passed to the delegate is the schema version. Raising it without a matching
    // migration makes RoomOpenHelper fall back to whatever the configuration allows, which may be
    // dropAllTables followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      // Runs only on a fresh file or after a destructive reset. It creates every table with IF NOT
      // EXISTS and then records the identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalEpisodes` (`episodeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `artist` TEXT, `duration` TEXT NOT NULL, `permaLink` TEXT NOT NULL, `pubDate` INTEGER NOT NULL, `episodeStreamUrl` TEXT NOT NULL, `description` TEXT NOT NULL, `image` TEXT NOT NULL, `localPath` TEXT NOT NULL, `status` INTEGER NOT NULL)");
        // Each episode row points at a PodcastTable row through podcastfkId. ON DELETE CASCADE
        // removes a podcast's episodes with it, but only while foreign keys are switched on, which
        // onOpen does.
        db.execSQL("CREATE TABLE IF NOT EXISTS `episode` (`episodeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `duration` TEXT NOT NULL, `isPermaLink` TEXT NOT NULL, `pubDate` INTEGER NOT NULL, `description` TEXT NOT NULL, `url` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `podcastfkId` INTEGER NOT NULL, FOREIGN KEY(`podcastfkId`) REFERENCES `PodcastTable`(`podId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column so that the cascade and per-podcast lookups do not scan
        // the whole episode table. onValidateSchema expects this exact index name.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_episode_podcastfkId` ON `episode` (`podcastfkId`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PodcastTable` (`podId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `pubDate` INTEGER NOT NULL, `imageHref` TEXT NOT NULL, `fileName` TEXT NOT NULL, `type` TEXT NOT NULL)");
        // Unlike liked_songs, this table lets artistId and songId be null but requires itunesImg
        // and itunesUrl. onValidateSchema checks those nullability flags column by column, so the
        // two tables cannot share one definition.
        db.execSQL("CREATE TABLE IF NOT EXISTS `music` (`artistId` TEXT, `artistName` TEXT NOT NULL, `itunesImg` TEXT NOT NULL, `songId` TEXT, `songName` TEXT NOT NULL, `itunesUrl` TEXT NOT NULL, `image` TEXT NOT NULL, `lastPlayed` REAL NOT NULL, `timeAgo` TEXT NOT NULL, `localeTime` TEXT NOT NULL, `upvotes` INTEGER NOT NULL, `downvotes` INTEGER NOT NULL, `votedbyme` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The column named order is an SQL keyword, which is why every identifier here is
        // backquoted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MenuItems` (`order` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `iconLocalPath` TEXT NOT NULL, `url` TEXT NOT NULL, `fileDownloadId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `liked_songs` (`artistId` TEXT NOT NULL, `artistName` TEXT NOT NULL, `itunesImg` TEXT, `songId` TEXT NOT NULL, `songName` TEXT NOT NULL, `itunesUrl` TEXT, `image` TEXT NOT NULL, `lastPlayed` REAL NOT NULL, `timeAgo` TEXT NOT NULL, `localeTime` TEXT NOT NULL, `upvotes` INTEGER NOT NULL, `downvotes` INTEGER NOT NULL, `votedbyme` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Room's bookkeeping table holds a single row with id 42. Its identity_hash is compared
        // with the hash passed to RoomOpenHelper to tell whether the file matches this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, even if this runs again on a file
        // that already has it. The string must equal the first hash argument given to
        // RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '79170b9b476d0a4687b5ac562dd9448c')");
      }

      // Used for destructive migration. It drops the six entity tables but leaves
      // room_master_table, and then tells each registered callback that data was discarded.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `LocalEpisodes`");
        // episode is dropped before PodcastTable, child before parent, so no table remains that
        // references a table already removed.
        db.execSQL("DROP TABLE IF EXISTS `episode`");
        db.execSQL("DROP TABLE IF EXISTS `PodcastTable`");
        db.execSQL("DROP TABLE IF EXISTS `music`");
        db.execSQL("DROP TABLE IF EXISTS `MenuItems`");
        db.execSQL("DROP TABLE IF EXISTS `liked_songs`");
        // mCallbacks is null when no callbacks were registered on the builder, so each loop in
        // this delegate is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards to the registered callbacks, so
      // any seed data is left to them.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open. It stores the handle first, because the invalidation tracker and the
      // DAOs reach the database through mDatabase.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        mDatabase = db;
        // SQLite ships with foreign keys off for each connection. Without this line the CASCADE on
        // episode would never fire and orphan episodes could be inserted.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Installs the change-tracking setup for the table names listed in
        // createInvalidationTracker. Observers of those tables get no notifications until this has
        // run.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Before any migration runs, removes the sync triggers that keep FTS tables up to date, so
      // that migration SQL can alter tables without those triggers firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Has no steps of its own after a migration. Validation in onValidateSchema is what checks
      // the result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Checks each table in turn by building the expected TableInfo and comparing it with
      // TableInfo.read of the live table. It returns at the first table that differs, naming the
      // table and entity class and printing both descriptions, and returns success only if all six
      // match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Each Column is built from its name, its SQL type affinity, whether it is NOT NULL, its
        // position in the primary key (0 for none) and its default value. For example, episodeId
        // is INTEGER, NOT NULL and primary-key column 1.
        final HashMap<String, TableInfo.Column> _columnsLocalEpisode = new HashMap<String, TableInfo.Column>(11);
        _columnsLocalEpisode.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("permaLink", new TableInfo.Column("permaLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("pubDate", new TableInfo.Column("pubDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("episodeStreamUrl", new TableInfo.Column("episodeStreamUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalEpisode.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // These sets are empty, so validation requires LocalEpisodes to have no foreign keys and
        // no indices at all. Adding one in SQL without adding it here fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalEpisode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalEpisode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalEpisode = new TableInfo("LocalEpisodes", _columnsLocalEpisode, _foreignKeysLocalEpisode, _indicesLocalEpisode);
        final TableInfo _existingLocalEpisode = TableInfo.read(db, "LocalEpisodes");
        // TableInfo equality compares the columns, foreign keys and indices together. One changed
        // nullability flag is enough to make this branch return a failure.
        if (! _infoLocalEpisode.equals(_existingLocalEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalEpisodes(com.renlelix.common.roommodels.LocalEpisode).\n"
                  + " Expected:\n" + _infoLocalEpisode + "\n"
                  + " Found:\n" + _existingLocalEpisode);
        }
        final HashMap<String, TableInfo.Column> _columnsEpisode = new HashMap<String, TableInfo.Column>(9);
        _columnsEpisode.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisode.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisode.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisode.put("isPermaLink", new TableInfo.Column("isPermaLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisode.put("pubDate", new TableInfo.Column("pubDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisode.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisode.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisode.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisode.put("podcastfkId", new TableInfo.Column("podcastfkId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisode = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. Together they must match the FOREIGN KEY
        // clause in createAllTables, including CASCADE before NO ACTION.
        _foreignKeysEpisode.add(new TableInfo.ForeignKey("PodcastTable", "CASCADE", "NO ACTION",Arrays.asList("podcastfkId"), Arrays.asList("podId")));
        final HashSet<TableInfo.Index> _indicesEpisode = new HashSet<TableInfo.Index>(1);
        // The index is non-unique and has one ascending column. The name must match
        // index_episode_podcastfkId exactly, because TableInfo.read reports indices by name.
        _indicesEpisode.add(new TableInfo.Index("index_episode_podcastfkId", false, Arrays.asList("podcastfkId"), Arrays.asList("ASC")));
        final TableInfo _infoEpisode = new TableInfo("episode", _columnsEpisode, _foreignKeysEpisode, _indicesEpisode);
        final TableInfo _existingEpisode = TableInfo.read(db, "episode");
        if (! _infoEpisode.equals(_existingEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "episode(com.renlelix.common.roommodels.Episode).\n"
                  + " Expected:\n" + _infoEpisode + "\n"
                  + " Found:\n" + _existingEpisode);
        }
        final HashMap<String, TableInfo.Column> _columnsPodcast = new HashMap<String, TableInfo.Column>(7);
        _columnsPodcast.put("podId", new TableInfo.Column("podId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("pubDate", new TableInfo.Column("pubDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("imageHref", new TableInfo.Column("imageHref", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodcast.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodcast = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodcast = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodcast = new TableInfo("PodcastTable", _columnsPodcast, _foreignKeysPodcast, _indicesPodcast);
        final TableInfo _existingPodcast = TableInfo.read(db, "PodcastTable");
        if (! _infoPodcast.equals(_existingPodcast)) {
          return new RoomOpenHelper.ValidationResult(false, "PodcastTable(com.renlelix.common.roommodels.Podcast).\n"
                  + " Expected:\n" + _infoPodcast + "\n"
                  + " Found:\n" + _existingPodcast);
        }
        // The sizes given to these maps are only capacity hints. They match the column counts, 14
        // for music here, but do not limit or enforce anything.
        final HashMap<String, TableInfo.Column> _columnsMusic = new HashMap<String, TableInfo.Column>(14);
        _columnsMusic.put("artistId", new TableInfo.Column("artistId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("artistName", new TableInfo.Column("artistName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // itunesImg is NOT NULL here but nullable in liked_songs, in agreement with the two CREATE
        // statements.
        _columnsMusic.put("itunesImg", new TableInfo.Column("itunesImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("songId", new TableInfo.Column("songId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("songName", new TableInfo.Column("songName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("itunesUrl", new TableInfo.Column("itunesUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("lastPlayed", new TableInfo.Column("lastPlayed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("timeAgo", new TableInfo.Column("timeAgo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("localeTime", new TableInfo.Column("localeTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("upvotes", new TableInfo.Column("upvotes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("downvotes", new TableInfo.Column("downvotes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("votedbyme", new TableInfo.Column("votedbyme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMusic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusic = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusic = new TableInfo("music", _columnsMusic, _foreignKeysMusic, _indicesMusic);
        final TableInfo _existingMusic = TableInfo.read(db, "music");
        if (! _infoMusic.equals(_existingMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "music(com.renlelix.common.roommodels.Music).\n"
                  + " Expected:\n" + _infoMusic + "\n"
                  + " Found:\n" + _existingMusic);
        }
        // The MenuItems table is checked as the NavbarMenu entity. The map keys are column names,
        // so the name that the failure message gives the entity does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsNavbarMenu = new HashMap<String, TableInfo.Column>(7);
        _columnsNavbarMenu.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavbarMenu.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavbarMenu.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavbarMenu.put("iconLocalPath", new TableInfo.Column("iconLocalPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavbarMenu.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavbarMenu.put("fileDownloadId", new TableInfo.Column("fileDownloadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavbarMenu.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavbarMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavbarMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNavbarMenu = new TableInfo("MenuItems", _columnsNavbarMenu, _foreignKeysNavbarMenu, _indicesNavbarMenu);
        final TableInfo _existingNavbarMenu = TableInfo.read(db, "MenuItems");
        if (! _infoNavbarMenu.equals(_existingNavbarMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "MenuItems(com.renlelix.common.roommodels.NavbarMenu).\n"
                  + " Expected:\n" + _infoNavbarMenu + "\n"
                  + " Found:\n" + _existingNavbarMenu);
        }
        final HashMap<String, TableInfo.Column> _columnsLikedSongs = new HashMap<String, TableInfo.Column>(14);
        // artistId and songId are NOT NULL in liked_songs, unlike music. Changing either flag here
        // without changing the CREATE statement fails validation on every open.
        _columnsLikedSongs.put("artistId", new TableInfo.Column("artistId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("artistName", new TableInfo.Column("artistName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("itunesImg", new TableInfo.Column("itunesImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("songId", new TableInfo.Column("songId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("songName", new TableInfo.Column("songName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("itunesUrl", new TableInfo.Column("itunesUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("lastPlayed", new TableInfo.Column("lastPlayed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("timeAgo", new TableInfo.Column("timeAgo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("localeTime", new TableInfo.Column("localeTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("upvotes", new TableInfo.Column("upvotes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("downvotes", new TableInfo.Column("downvotes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("votedbyme", new TableInfo.Column("votedbyme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikedSongs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikedSongs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikedSongs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikedSongs = new TableInfo("liked_songs", _columnsLikedSongs, _foreignKeysLikedSongs, _indicesLikedSongs);
        final TableInfo _existingLikedSongs = TableInfo.read(db, "liked_songs");
        if (! _infoLikedSongs.equals(_existingLikedSongs)) {
          return new RoomOpenHelper.ValidationResult(false, "liked_songs(com.renlelix.common.roommodels.LikedSongs).\n"
                  + " Expected:\n" + _infoLikedSongs + "\n"
                  + " Found:\n" + _existingLikedSongs);
        }
        // All six tables matched, so opening continues.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "79170b9b476d0a4687b5ac562dd9448c", "93648f93820de687ec8989841a8203f5");
    // A null configuration.name gives an in-memory database. The callback is what makes the
    // factory's helper run the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose writes notify observers. The empty maps mean there are no FTS shadow
  // tables and no views to translate into base tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalEpisodes","episode","PodcastTable","music","MenuItems","liked_songs");
  }

  // Deletes every row from all six tables in one transaction, then compacts the file. It refuses
  // to run on the main thread because this is blocking I/O.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Below API level 21 there is no way to defer foreign-key checks, so those builds switch
    // enforcement off instead.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferred checks run only at commit. By then both episode and PodcastTable are empty, so
        // deleting the tables in any order cannot leave a violation.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `LocalEpisodes`");
      // episode is cleared before PodcastTable, so the cascade from deleting podcasts has nothing
      // left to remove.
      _db.execSQL("DELETE FROM `episode`");
      _db.execSQL("DELETE FROM `PodcastTable`");
      _db.execSQL("DELETE FROM `music`");
      _db.execSQL("DELETE FROM `MenuItems`");
      _db.execSQL("DELETE FROM `liked_songs`");
      // Without this mark, endTransaction rolls every delete back, including when any DELETE
      // throws.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction is always closed and
      // enforcement is restored on the older builds.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A FULL checkpoint copies the write-ahead log back into the main file before VACUUM. The
      // returned cursor is closed right away because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside an open transaction. This check skips it when a caller still holds an
      // outer transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation declares. Room uses the
  // map to check that required converters were supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PodcastDao.class, PodcastDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MusicDao.class, MusicDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MenuDao.class, MenuDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set, so no auto-migration specs have to be supplied to the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list, so every version change relies on migrations registered on the builder
  // or on destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: the fast path reads the volatile field without a lock, and the lock
  // makes sure only one PodcastDao_Impl is ever built for this database, even under concurrent
  // first calls.
  @Override
  public PodcastDao podcastDao() {
    if (_podcastDao != null) {
      return _podcastDao;
    } else {
      synchronized(this) {
        if(_podcastDao == null) {
          _podcastDao = new PodcastDao_Impl(this);
        }
        return _podcastDao;
      }
    }
  }

  // Same lazy, locked creation as podcastDao, producing a single MusicDao_Impl bound to this
  // database.
  @Override
  public MusicDao musicDao() {
    if (_musicDao != null) {
      return _musicDao;
    } else {
      synchronized(this) {
        if(_musicDao == null) {
          _musicDao = new MusicDao_Impl(this);
        }
        return _musicDao;
      }
    }
  }

  // Same lazy, locked creation as podcastDao, producing a single MenuDao_Impl bound to this
  // database.
  @Override
  public MenuDao menuDao() {
    if (_menuDao != null) {
      return _menuDao;
    } else {
      synchronized(this) {
        if(_menuDao == null) {
          _menuDao = new MenuDao_Impl(this);
        }
        return _menuDao;
      }
    }
  }
}
