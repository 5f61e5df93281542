/*
 * Implements PodcastDao over three tables: PodcastTable; episode, whose rows point to a podcast
 * through podcastfkId; and LocalEpisodes. Writes go through INSERT OR IGNORE adapters, or a shared
 * UPDATE, each in its own transaction. Date fields pass through one DateConverter and are stored
 * as Long timestamps. Readers build entities from SELECT * cursors by column name.
 * getPodcastsWithEpisodes first collects the podcast ids, then loads their episodes with IN
 * queries kept under Room's bind limit, and attaches each list to its podcast. Every method blocks
 * its caller and asserts it is not inside a suspending transaction.
 */
package com.renlelix.common.daos;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renlelix.common.converters.DateConverter;
import com.renlelix.common.roommodels.Episode;
import com.renlelix.common.roommodels.LocalEpisode;
import com.renlelix.common.roommodels.Podcast;
import com.renlelix.common.roommodels.PodcastWithEpisodes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PodcastDao_Impl extends PodcastDao {
  // Each query, statement and transaction in this class runs against this database.
  private final RoomDatabase db;

  // Holds the compiled INSERT for podcasts; insertPodcasts is its only user.
  private final EntityInsertionAdapter<Podcast> __insertionAdapterOfPodcast;

  // One converter serves all three adapters and every reader. Dates are turned into timestamps
  // when bound, and a NULL column reaches fromTimestamp as null.
  private final DateConverter __dateConverter = new DateConverter();

  // Used by both insertEpisode and insertEpisodes, so single and batch inserts share one SQL text.
  private final EntityInsertionAdapter<Episode> __insertionAdapterOfEpisode;

  // Writes downloaded episodes into LocalEpisodes; insertLocalEpisode is its only user.
  private final EntityInsertionAdapter<LocalEpisode> __insertionAdapterOfLocalEpisode;

  // Cached UPDATE that acquire hands out, or duplicates while another caller holds it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalEpisodeStatus;

  public PodcastDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfPodcast = new EntityInsertionAdapter<Podcast>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a podId of 0 into NULL so that SQLite assigns the key. OR IGNORE
        // skips a podcast whose key already exists, and Room then reports -1 as the inserted row
        // id.
        return "INSERT OR IGNORE INTO `PodcastTable` (`podId`,`title`,`description`,`pubDate`,`imageHref`,`fileName`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Podcast value) {
        // Indexes 1 to 7 follow the column list. podId is a primitive long, so it is always bound,
        // and 0 stands for letting SQLite choose.
        stmt.bindLong(1, value.getPodId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        // A null Date, or a null result from the converter, is bound as SQL NULL.
        final Long _tmp = __dateConverter.dateToTimestamp(value.getPubDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getImageHref() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageHref());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileName());
        }
        if (value.getType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getType());
        }
      }
    };
    this.__insertionAdapterOfEpisode = new EntityInsertionAdapter<Episode>(__db) {
      @Override
      public String createQuery() {
        // Episodes use the same nullif pattern on episodeId. podcastfkId is bound unchanged at
        // index 9, and it is the only link getEpisodes and getPodcastsWithEpisodes use to match an
        // episode to a podcast's podId.
        return "INSERT OR IGNORE INTO `episode` (`episodeId`,`title`,`duration`,`isPermaLink`,`pubDate`,`description`,`url`,`imageUrl`,`podcastfkId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Episode value) {
        stmt.bindLong(1, value.getEpisodeId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDuration());
        }
        // isPermaLink is a String field and is stored as text, with null stored as NULL.
        if (value.isPermaLink() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.isPermaLink());
        }
        final Long _tmp = __dateConverter.dateToTimestamp(value.getPubDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImageUrl());
        }
        // A podcastfkId of 0 is stored as 0, not NULL, because nullif applies only to the first
        // column.
        stmt.bindLong(9, value.getPodcastfkId());
      }
    };
    this.__insertionAdapterOfLocalEpisode = new EntityInsertionAdapter<LocalEpisode>(__db) {
      @Override
      public String createQuery() {
        // The entity's url field is written to the column episodeStreamUrl, which is the name
        // getEpisodeStatus and getLocalEpisodes query.
        return "INSERT OR IGNORE INTO `LocalEpisodes` (`episodeId`,`title`,`artist`,`duration`,`permaLink`,`pubDate`,`episodeStreamUrl`,`description`,`image`,`localPath`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalEpisode value) {
        stmt.bindLong(1, value.getEpisodeId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArtist());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDuration());
        }
        if (value.getPermaLink() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPermaLink());
        }
        final Long _tmp = __dateConverter.dateToTimestamp(value.getPubDate());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImage());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocalPath());
        }
        // status is always bound as a number; updateLocalEpisodeStatus later overwrites it with 2,
        // and getEpisodeStatus returns it.
        stmt.bindLong(11, value.getStatus());
      }
    };
    this.__preparedStmtOfUpdateLocalEpisodeStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The value 2 is written into the SQL text, and only the episode id is bound.
        final String _query = "UPDATE LocalEpisodes SET status = 2 WHERE episodeId =?";
        return _query;
      }
    };
  }

  // Returns the new row id, which equals the podId when one was given, or -1 when OR IGNORE
  // skipped the row.
  @Override
  public long insertPodcasts(final Podcast podcast) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The id is read before the commit, and only after the insert did not throw.
      long _result = __insertionAdapterOfPodcast.insertAndReturnId(podcast);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertEpisode(final Episode episode) {
    // Returns nothing, so a caller cannot tell an inserted episode from an ignored duplicate.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The key of a new episode is not returned here; a caller that needs it has to query for it.
      __insertionAdapterOfEpisode.insert(episode);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insertLocalEpisode(final LocalEpisode episode) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Returns the row id of the downloaded episode, or -1 when a row with that episodeId already
      // exists.
      long _result = __insertionAdapterOfLocalEpisode.insertAndReturnId(episode);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // The whole list goes in one transaction: if any insert throws, none of the rows are committed,
  // while ignored duplicates do not stop the rest.
  @Override
  public void insertEpisodes(final List<Episode> episodeList) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An empty list inserts nothing, yet the transaction still opens and commits.
      __insertionAdapterOfEpisode.insert(episodeList);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // An id with no matching row changes nothing and raises no error.
  @Override
  public void updateLocalEpisodeStatus(final long id) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalEpisodeStatus.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction starts, and the statement is released in the finally
    // block so the next caller can acquire it.
    _stmt.bindLong(_argIndex, id);
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateLocalEpisodeStatus.release(_stmt);
    }
  }

  // Builds one PodcastWithEpisodes per podcast row, in two passes over the same cursor with an
  // episode load between them.
  @Override
  public List<PodcastWithEpisodes> getPodcastsWithEpisodes() {
    final String _sql = "SELECT * FROM PodcastTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, true, null);
    try {
      final int _cursorIndexOfPodId = CursorUtil.getColumnIndexOrThrow(_cursor, "podId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfImageHref = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHref");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Maps each podcast id to the list its episodes will be added to. Keys are unique, so rows
      // with the same podId would share one list.
      final LongSparseArray<ArrayList<Episode>> _collectionEpisodes = new LongSparseArray<ArrayList<Episode>>();
      // The first pass reads only podId and puts an empty list under each id.
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_cursorIndexOfPodId);
        ArrayList<Episode> _tmpEpisodesCollection = _collectionEpisodes.get(_tmpKey);
        if (_tmpEpisodesCollection == null) {
          _tmpEpisodesCollection = new ArrayList<Episode>();
          _collectionEpisodes.put(_tmpKey, _tmpEpisodesCollection);
        }
      }
      // Rewinds to before the first row so the second pass can start again with moveToNext.
      _cursor.moveToPosition(-1);
      // Fills the lists in _collectionEpisodes in place, so it has to run before the second pass
      // reads them.
      __fetchRelationshipepisodeAscomRenlelixCommonRoommodelsEpisode(_collectionEpisodes);
      final List<PodcastWithEpisodes> _result = new ArrayList<PodcastWithEpisodes>(_cursor.getCount());
      // The second pass builds each Podcast from its row, using the same null handling as
      // getPodcasts.
      while(_cursor.moveToNext()) {
        final PodcastWithEpisodes _item;
        final Podcast _tmpPodcast;
        final long _tmpPodId;
        _tmpPodId = _cursor.getLong(_cursorIndexOfPodId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Date _tmpPubDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPubDate);
        }
        // A NULL pubDate reaches fromTimestamp as null.
        _tmpPubDate = __dateConverter.fromTimestamp(_tmp);
        final String _tmpImageHref;
        if (_cursor.isNull(_cursorIndexOfImageHref)) {
          _tmpImageHref = null;
        } else {
          _tmpImageHref = _cursor.getString(_cursorIndexOfImageHref);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _tmpPodcast = new Podcast(_tmpPodId,_tmpTitle,_tmpDescription,_tmpPubDate,_tmpImageHref,_tmpFileName,_tmpType);
        ArrayList<Episode> _tmpEpisodesCollection_1 = null;
        // The list is found again by podId; a podcast with no episodes gets the empty list made in
        // the first pass.
        final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfPodId);
        _tmpEpisodesCollection_1 = _collectionEpisodes.get(_tmpKey_1);
        if (_tmpEpisodesCollection_1 == null) {
          // The first pass gave every podId a list, so this fallback only covers a key that is
          // missing.
          _tmpEpisodesCollection_1 = new ArrayList<Episode>();
        }
        // Each podcast is paired with its own list object, the same one the episode load filled.
        _item = new PodcastWithEpisodes(_tmpPodcast,_tmpEpisodesCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps podcast rows just as getPodcastsWithEpisodes does, but with no episode load and a single
  // pass.
  @Override
  public List<Podcast> getPodcasts() {
    final String _sql = "SELECT * FROM PodcastTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfPodId = CursorUtil.getColumnIndexOrThrow(_cursor, "podId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfImageHref = CursorUtil.getColumnIndexOrThrow(_cursor, "imageHref");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Sized to the row count; an empty table gives an empty list.
      final List<Podcast> _result = new ArrayList<Podcast>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Podcast _item;
        final long _tmpPodId;
        _tmpPodId = _cursor.getLong(_cursorIndexOfPodId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Date _tmpPubDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPubDate);
        }
        // Converts the stored Long back into a Date through the shared converter, passing null for
        // a NULL column.
        _tmpPubDate = __dateConverter.fromTimestamp(_tmp);
        final String _tmpImageHref;
        if (_cursor.isNull(_cursorIndexOfImageHref)) {
          _tmpImageHref = null;
        } else {
          _tmpImageHref = _cursor.getString(_cursorIndexOfImageHref);
        }
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item = new Podcast(_tmpPodId,_tmpTitle,_tmpDescription,_tmpPubDate,_tmpImageHref,_tmpFileName,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Episode> getEpisodes(final long id) {
    // Selects the episodes of one podcast. For example, id 3 returns every row with podcastfkId 3,
    // and the order is not defined because there is no ORDER BY.
    final String _sql = "SELECT * FROM episode WHERE podcastfkId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The podcast id is the only parameter, so the query is acquired with a count of 1.
    _statement.bindLong(_argIndex, id);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsPermaLink = CursorUtil.getColumnIndexOrThrow(_cursor, "isPermaLink");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfPodcastfkId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastfkId");
      final List<Episode> _result = new ArrayList<Episode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Episode _item;
        final long _tmpEpisodeId;
        // episodeId and podcastfkId are read as longs, while each text column maps NULL to null.
        _tmpEpisodeId = _cursor.getLong(_cursorIndexOfEpisodeId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        final String _tmpIsPermaLink;
        if (_cursor.isNull(_cursorIndexOfIsPermaLink)) {
          _tmpIsPermaLink = null;
        } else {
          _tmpIsPermaLink = _cursor.getString(_cursorIndexOfIsPermaLink);
        }
        final Date _tmpPubDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPubDate);
        }
        _tmpPubDate = __dateConverter.fromTimestamp(_tmp);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpImageUrl;
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _tmpImageUrl = null;
        } else {
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        final long _tmpPodcastfkId;
        _tmpPodcastfkId = _cursor.getLong(_cursorIndexOfPodcastfkId);
        // The constructor arguments follow the order of the INSERT columns, from episodeId through
        // podcastfkId.
        _item = new Episode(_tmpEpisodeId,_tmpTitle,_tmpDuration,_tmpIsPermaLink,_tmpPubDate,_tmpDescription,_tmpUrl,_tmpImageUrl,_tmpPodcastfkId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocalEpisode> getLocalEpisodes() {
    // Returns every downloaded episode, with no filter on status.
    final String _sql = "SELECT * FROM LocalEpisodes";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfPermaLink = CursorUtil.getColumnIndexOrThrow(_cursor, "permaLink");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      // The column episodeStreamUrl fills the entity's url argument, matching the insert.
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeStreamUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<LocalEpisode> _result = new ArrayList<LocalEpisode>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalEpisode _item;
        final long _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getLong(_cursorIndexOfEpisodeId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpArtist;
        if (_cursor.isNull(_cursorIndexOfArtist)) {
          _tmpArtist = null;
        } else {
          _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        }
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        final String _tmpPermaLink;
        if (_cursor.isNull(_cursorIndexOfPermaLink)) {
          _tmpPermaLink = null;
        } else {
          _tmpPermaLink = _cursor.getString(_cursorIndexOfPermaLink);
        }
        final Date _tmpPubDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfPubDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfPubDate);
        }
        _tmpPubDate = __dateConverter.fromTimestamp(_tmp);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpLocalPath;
        if (_cursor.isNull(_cursorIndexOfLocalPath)) {
          _tmpLocalPath = null;
        } else {
          _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        }
        final int _tmpStatus;
        // Returns the stored status as written, whether it was set at insert or set to 2 by
        // updateLocalEpisodeStatus.
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _item = new LocalEpisode(_tmpEpisodeId,_tmpTitle,_tmpArtist,_tmpDuration,_tmpPermaLink,_tmpPubDate,_tmpUrl,_tmpDescription,_tmpImage,_tmpLocalPath,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the status of a downloaded episode found by its stream url, or 0 when no row matches.
  // A stored status of 0 and a missing row therefore give the same result.
  @Override
  public int getEpisodeStatus(final String url) {
    final String _sql = "SELECT status FROM LocalEpisodes WHERE episodeStreamUrl =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url binds NULL, and = NULL matches no row in SQL, so the method returns 0.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // LIMIT 1 keeps one row when several downloads share the url.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Adds to each list in _map the episodes whose podcastfkId equals its key. When there are more
  // keys than RoomDatabase.MAX_BIND_PARAMETER_CNT (999), the keys are copied into sub-maps of at
  // most that size, and each sub-map is fetched by a recursive call. For example, 2,100 podcasts
  // give calls with 999, 999 and 102 keys. The sub-maps share the caller's list objects, so the
  // results land in the original lists.
  private void __fetchRelationshipepisodeAscomRenlelixCommonRoommodelsEpisode(
      final LongSparseArray<ArrayList<Episode>> _map) {
    // With no podcasts, no query runs and no empty IN () is built.
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Episode>> _tmpInnerMap = new LongSparseArray<ArrayList<Episode>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full chunk is fetched, and a new sub-map is started for the remaining keys.
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipepisodeAscomRenlelixCommonRoommodelsEpisode(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Episode>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Fetches the remainder, such as the last 102 keys.
      if(_tmpIndex > 0) {
        __fetchRelationshipepisodeAscomRenlelixCommonRoommodelsEpisode(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per key, so three keys give IN (?,?,?).
    _stringBuilder.append("SELECT `episodeId`,`title`,`duration`,`isPermaLink`,`pubDate`,`description`,`url`,`imageUrl`,`podcastfkId` FROM `episode` WHERE `podcastfkId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order, matching the placeholders one to one.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing, and in that case the lists are left
      // unchanged.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "podcastfkId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfIsPermaLink = CursorUtil.getColumnIndexOrThrow(_cursor, "isPermaLink");
      final int _cursorIndexOfPubDate = CursorUtil.getColumnIndexOrThrow(_cursor, "pubDate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfPodcastfkId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastfkId");
      while(_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Every row's key comes from the IN list, so this lookup finds a list; the null check
        // skips any row whose key does not.
        ArrayList<Episode> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final Episode _item_1;
          final long _tmpEpisodeId;
          _tmpEpisodeId = _cursor.getLong(_cursorIndexOfEpisodeId);
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpDuration;
          if (_cursor.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null;
          } else {
            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
          }
          final String _tmpIsPermaLink;
          if (_cursor.isNull(_cursorIndexOfIsPermaLink)) {
            _tmpIsPermaLink = null;
          } else {
            _tmpIsPermaLink = _cursor.getString(_cursorIndexOfIsPermaLink);
          }
          final Date _tmpPubDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfPubDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfPubDate);
          }
          // Dates go through the shared converter, with NULL passed as null, just as in
          // getEpisodes.
          _tmpPubDate = __dateConverter.fromTimestamp(_tmp);
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpUrl;
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null;
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          final long _tmpPodcastfkId;
          _tmpPodcastfkId = _cursor.getLong(_cursorIndexOfPodcastfkId);
          _item_1 = new Episode(_tmpEpisodeId,_tmpTitle,_tmpDuration,_tmpIsPermaLink,_tmpPubDate,_tmpDescription,_tmpUrl,_tmpImageUrl,_tmpPodcastfkId);
          // Episodes are appended in cursor order, and the query has no ORDER BY.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor and statement are freed even when reading a row throws.
      _cursor.close();
      _stmt.release();
    }
  }
}
