/*
 * Implements the music DAO against two SQLite tables, music and liked_songs, through Room. The
 * constructor builds two insertion adapters and four shared statements once, and the write methods
 * reuse them, each inside its own transaction. The read methods build a RoomSQLiteQuery, map each
 * cursor row column by column into a Music or LikedSongs object, then close the cursor and release
 * the query. Both tables use the same fourteen-column layout, so the SQL column lists, the bind
 * positions and the row mappers must change together. Every method except getMusicList and
 * getRequiredConverters runs its SQL synchronously on the calling thread.
 */
package com.renlelix.common.daos;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renlelix.common.roommodels.LikedSongs;
import com.renlelix.common.roommodels.Music;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete DAO that binds its Java values to SQL placeholders by position and reads results back
 * by column name, so a renamed column breaks it at runtime in getColumnIndexOrThrow rather than at
 * compile time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MusicDao_Impl extends MusicDao {
  // Database handle shared by every adapter and statement below; all transactions in this class
  // are opened and closed on it.
  private final RoomDatabase db;

  // Insert helper for the music table; it compiles its INSERT once and rebinds it for each entity
  // passed to insert.
  private final EntityInsertionAdapter<Music> __insertionAdapterOfMusic;

  // Insert helper for the liked_songs table, with the same column order and id handling as the
  // music adapter.
  private final EntityInsertionAdapter<LikedSongs> __insertionAdapterOfLikedSongs;

  // Reusable compiled statement that empties the music table; acquire and release must always be
  // paired around its use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMusic;

  // Reusable statement that removes the music row with the highest id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLastRow;

  // Reusable UPDATE for a single track's play and vote fields, keyed by songId; it is re-bound on
  // every call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTrack;

  // Reusable statement that deletes one music row chosen by a subquery.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLastTrackElement;

  // Wires every helper to the same database; none of the SQL runs here, because each createQuery
  // is only called when the statement is first needed.
  public MusicDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfMusic = new EntityInsertionAdapter<Music>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a new row that collides with an existing one on a unique key replaces
        // that row instead of failing. nullif(?, 0) sends an id of 0 as NULL, so the row is
        // inserted without an explicit id; for example, id 0 becomes NULL, while id 7 is written
        // as 7 and replaces any row already holding 7.
        return "INSERT OR REPLACE INTO `music` (`artistId`,`artistName`,`itunesImg`,`songId`,`songName`,`itunesUrl`,`image`,`lastPlayed`,`timeAgo`,`localeTime`,`upvotes`,`downvotes`,`votedbyme`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Binds one Music into the fourteen placeholders in the same order as the column list above;
      // bind indexes are 1-based, and a mismatch would write values into the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, Music value) {
        // Each nullable String getter is mapped to bindNull rather than bindString, because
        // bindString does not accept a null value.
        if (value.getArtistId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArtistId());
        }
        if (value.getArtistName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArtistName());
        }
        if (value.getItunesImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItunesImg());
        }
        if (value.getSongId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSongName());
        }
        if (value.getItunesUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItunesUrl());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
        // lastPlayed is a primitive double, so it can never be null and is bound directly; play
        // order in the read queries depends on this value.
        stmt.bindDouble(8, value.getLastPlayed());
        if (value.getTimeAgo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTimeAgo());
        }
        if (value.getLocaleTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocaleTime());
        }
        // The int vote counters are widened to long for bindLong, which loses nothing.
        stmt.bindLong(11, value.getUpvotes());
        stmt.bindLong(12, value.getDownvotes());
        stmt.bindLong(13, value.getVotedbyme());
        // The id goes into the fourteenth placeholder, which nullif checks, so only a zero id here
        // leads to an insert without an explicit id.
        stmt.bindLong(14, value.getId());
      }
    };
    // Same INSERT shape as the music adapter but aimed at liked_songs, so one object layout can be
    // stored in either table.
    this.__insertionAdapterOfLikedSongs = new EntityInsertionAdapter<LikedSongs>(__db) {
      @Override
      public String createQuery() {
        // Same OR REPLACE and nullif(?, 0) rule as for music: an id of 0 is inserted without an
        // explicit id, and any other value may replace an existing row.
        return "INSERT OR REPLACE INTO `liked_songs` (`artistId`,`artistName`,`itunesImg`,`songId`,`songName`,`itunesUrl`,`image`,`lastPlayed`,`timeAgo`,`localeTime`,`upvotes`,`downvotes`,`votedbyme`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      // Mirrors the Music binding position for position; keep the two in step if a column is added
      // to either entity.
      @Override
      public void bind(SupportSQLiteStatement stmt, LikedSongs value) {
        if (value.getArtistId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getArtistId());
        }
        if (value.getArtistName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getArtistName());
        }
        if (value.getItunesImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItunesImg());
        }
        if (value.getSongId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSongId());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSongName());
        }
        if (value.getItunesUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getItunesUrl());
        }
        if (value.getImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImage());
        }
        // lastPlayed is bound as a double here as well, with no null case.
        stmt.bindDouble(8, value.getLastPlayed());
        if (value.getTimeAgo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTimeAgo());
        }
        if (value.getLocaleTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocaleTime());
        }
        stmt.bindLong(11, value.getUpvotes());
        stmt.bindLong(12, value.getDownvotes());
        stmt.bindLong(13, value.getVotedbyme());
        // A LikedSongs id of 0 is turned into NULL by the SQL, as for music.
        stmt.bindLong(14, value.getId());
      }
    };
    // Unconditional delete, so it removes every music row and leaves liked_songs untouched.
    this.__preparedStmtOfDeleteAllMusic = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM music";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLastRow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // MAX(id) picks the highest id no matter when the track was played; with ids 1, 4 and 9 it
        // removes row 9. On an empty table MAX gives NULL, the comparison matches nothing and no
        // row is deleted.
        final String _query = "DELETE FROM music WHERE ID=(SELECT MAX(id) FROM music)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTrack = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Five SET placeholders come first and the songId filter is sixth, which fixes the bind
        // indexes used in updateTrack. Every row whose songId equals the argument is updated, not
        // just the first.
        final String _query = "UPDATE music SET lastPlayed = ?, timeAgo = ?, localeTime = ?, upvotes = ?, downvotes = ? WHERE songId =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteLastTrackElement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The subquery's MAX(ID) aggregate returns a single row, so the ORDER BY and LIMIT 1 leave
        // that one value, and the delete removes the row with the largest ID.
        final String _query = "DELETE FROM music WHERE ID in(SELECT MAX(ID) FROM music ORDER BY lastPlayed DESC LIMIT 1)";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction, so either every item is written or, if one fails,
  // the transaction is ended without being marked successful and the earlier inserts in this call
  // are rolled back. An empty list commits an empty transaction.
  @Override
  public void insertMusic(final List<Music> music) {
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfMusic.insert(music);
      // Marking success before endTransaction is what makes endTransaction commit; an exception
      // skips this line, and endTransaction then rolls back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  // Inserts one liked song and returns the row id SQLite reports for the inserted row. With an id
  // of 0 that is the id the database assigned, which callers can use to learn it.
  @Override
  public long insertSong(final LikedSongs song) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The id is captured before commit, but it is only returned once the finally block has ended
      // the transaction.
      long _result = __insertionAdapterOfLikedSongs.insertAndReturnId(song);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // Clears the music table inside a transaction using the shared statement.
  @Override
  public void deleteAllMusic() {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released only in finally, after
    // endTransaction, so the shared statement is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMusic.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAllMusic.release(_stmt);
    }
  }

  // Deletes the single highest-id music row; it has no effect on an empty table.
  @Override
  public void deleteLastRow() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLastRow.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteLastRow.release(_stmt);
    }
  }

  // Overwrites lastPlayed, timeAgo, localeTime and the two vote counts on matching rows, but
  // leaves votedbyme, id and the other descriptive columns unchanged.
  @Override
  public void updateTrack(final String songId, final double lastPlayed, final String timeAgo,
      final String localeTime, final int upvotes, final int downvotes) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTrack.acquire();
    // Values are bound in the exact placeholder order of the UPDATE: lastPlayed 1, timeAgo 2,
    // localeTime 3, upvotes 4, downvotes 5 and songId 6.
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, lastPlayed);
    _argIndex = 2;
    if (timeAgo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timeAgo);
    }
    _argIndex = 3;
    if (localeTime == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localeTime);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, upvotes);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, downvotes);
    _argIndex = 6;
    // A null songId binds NULL, and in SQL songId = NULL is never true, so the call then updates
    // no rows instead of failing.
    if (songId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, songId);
    }
    // Binding happens before the transaction opens; only the execution itself is inside the
    // transaction.
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateTrack.release(_stmt);
    }
  }

  // Runs the subquery-based delete inside a transaction, with the same acquire and release pairing
  // as the other deletes.
  @Override
  public void deleteLastTrackElement() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLastTrackElement.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteLastTrackElement.release(_stmt);
    }
  }

  // Returns a paging source rather than a list: LimitOffsetPagingSource adds LIMIT and OFFSET to
  // this query for each page it loads and watches the music table, so a write to music invalidates
  // it and a fresh source must be created.
  @Override
  public PagingSource<Integer, Music> getMusicList() {
    // Newest play first, by descending lastPlayed; for example, tracks played at 300.0 and 120.5
    // come out in that order.
    final String _sql = "SELECT * FROM music ORDER BY lastPlayed DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new LimitOffsetPagingSource<Music>(_statement, db, "music") {
      @Override
      protected List<Music> convertRows(Cursor cursor) {
        final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(cursor, "artistId");
        final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(cursor, "artistName");
        final int _cursorIndexOfItunesImg = CursorUtil.getColumnIndexOrThrow(cursor, "itunesImg");
        final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(cursor, "songId");
        final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(cursor, "songName");
        final int _cursorIndexOfItunesUrl = CursorUtil.getColumnIndexOrThrow(cursor, "itunesUrl");
        final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
        final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(cursor, "lastPlayed");
        final int _cursorIndexOfTimeAgo = CursorUtil.getColumnIndexOrThrow(cursor, "timeAgo");
        final int _cursorIndexOfLocaleTime = CursorUtil.getColumnIndexOrThrow(cursor, "localeTime");
        final int _cursorIndexOfUpvotes = CursorUtil.getColumnIndexOrThrow(cursor, "upvotes");
        final int _cursorIndexOfDownvotes = CursorUtil.getColumnIndexOrThrow(cursor, "downvotes");
        final int _cursorIndexOfVotedbyme = CursorUtil.getColumnIndexOrThrow(cursor, "votedbyme");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        // Sized to the page's row count so the list does not grow while rows are added.
        final List<Music> _result = new ArrayList<Music>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Music _item;
          final String _tmpArtistId;
          // String columns are checked with isNull first, so a NULL in the table becomes a Java
          // null instead of whatever getString would return.
          if (cursor.isNull(_cursorIndexOfArtistId)) {
            _tmpArtistId = null;
          } else {
            _tmpArtistId = cursor.getString(_cursorIndexOfArtistId);
          }
          final String _tmpArtistName;
          if (cursor.isNull(_cursorIndexOfArtistName)) {
            _tmpArtistName = null;
          } else {
            _tmpArtistName = cursor.getString(_cursorIndexOfArtistName);
          }
          final String _tmpItunesImg;
          if (cursor.isNull(_cursorIndexOfItunesImg)) {
            _tmpItunesImg = null;
          } else {
            _tmpItunesImg = cursor.getString(_cursorIndexOfItunesImg);
          }
          final String _tmpSongId;
          if (cursor.isNull(_cursorIndexOfSongId)) {
            _tmpSongId = null;
          } else {
            _tmpSongId = cursor.getString(_cursorIndexOfSongId);
          }
          final String _tmpSongName;
          if (cursor.isNull(_cursorIndexOfSongName)) {
            _tmpSongName = null;
          } else {
            _tmpSongName = cursor.getString(_cursorIndexOfSongName);
          }
          final String _tmpItunesUrl;
          if (cursor.isNull(_cursorIndexOfItunesUrl)) {
            _tmpItunesUrl = null;
          } else {
            _tmpItunesUrl = cursor.getString(_cursorIndexOfItunesUrl);
          }
          final String _tmpImage;
          if (cursor.isNull(_cursorIndexOfImage)) {
            _tmpImage = null;
          } else {
            _tmpImage = cursor.getString(_cursorIndexOfImage);
          }
          final double _tmpLastPlayed;
          // lastPlayed is read with getDouble without a null check, so a NULL in that column would
          // come back as 0.0.
          _tmpLastPlayed = cursor.getDouble(_cursorIndexOfLastPlayed);
          final String _tmpTimeAgo;
          if (cursor.isNull(_cursorIndexOfTimeAgo)) {
            _tmpTimeAgo = null;
          } else {
            _tmpTimeAgo = cursor.getString(_cursorIndexOfTimeAgo);
          }
          final String _tmpLocaleTime;
          if (cursor.isNull(_cursorIndexOfLocaleTime)) {
            _tmpLocaleTime = null;
          } else {
            _tmpLocaleTime = cursor.getString(_cursorIndexOfLocaleTime);
          }
          final int _tmpUpvotes;
          // Integer columns are read with getInt without a null check, matching the primitive
          // fields they fill.
          _tmpUpvotes = cursor.getInt(_cursorIndexOfUpvotes);
          final int _tmpDownvotes;
          _tmpDownvotes = cursor.getInt(_cursorIndexOfDownvotes);
          final int _tmpVotedbyme;
          _tmpVotedbyme = cursor.getInt(_cursorIndexOfVotedbyme);
          _item = new Music(_tmpArtistId,_tmpArtistName,_tmpItunesImg,_tmpSongId,_tmpSongName,_tmpItunesUrl,_tmpImage,_tmpLastPlayed,_tmpTimeAgo,_tmpLocaleTime,_tmpUpvotes,_tmpDownvotes,_tmpVotedbyme);
          // The id is not a constructor argument for Music, so it is set afterwards; it is read
          // with getInt, which narrows the stored integer to 32 bits.
          _item.setId(cursor.getInt(_cursorIndexOfId));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  // Loads the entire music table at once, in the same descending lastPlayed order as the paged
  // query; an empty table gives an empty list, not null.
  @Override
  public List<Music> getTracks() {
    final String _sql = "SELECT * FROM music ORDER BY lastPlayed DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil.query not to copy the cursor into memory, so rows are read
    // straight from the live cursor that finally closes.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
      final int _cursorIndexOfItunesImg = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesImg");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfItunesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesUrl");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayed");
      final int _cursorIndexOfTimeAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "timeAgo");
      final int _cursorIndexOfLocaleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localeTime");
      final int _cursorIndexOfUpvotes = CursorUtil.getColumnIndexOrThrow(_cursor, "upvotes");
      final int _cursorIndexOfDownvotes = CursorUtil.getColumnIndexOrThrow(_cursor, "downvotes");
      final int _cursorIndexOfVotedbyme = CursorUtil.getColumnIndexOrThrow(_cursor, "votedbyme");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // The initial capacity equals the number of rows returned, so the list does not resize while
      // it is filled.
      final List<Music> _result = new ArrayList<Music>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Music _item;
        final String _tmpArtistId;
        if (_cursor.isNull(_cursorIndexOfArtistId)) {
          _tmpArtistId = null;
        } else {
          _tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
        }
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        final String _tmpItunesImg;
        if (_cursor.isNull(_cursorIndexOfItunesImg)) {
          _tmpItunesImg = null;
        } else {
          _tmpItunesImg = _cursor.getString(_cursorIndexOfItunesImg);
        }
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        final String _tmpItunesUrl;
        if (_cursor.isNull(_cursorIndexOfItunesUrl)) {
          _tmpItunesUrl = null;
        } else {
          _tmpItunesUrl = _cursor.getString(_cursorIndexOfItunesUrl);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final double _tmpLastPlayed;
        _tmpLastPlayed = _cursor.getDouble(_cursorIndexOfLastPlayed);
        final String _tmpTimeAgo;
        if (_cursor.isNull(_cursorIndexOfTimeAgo)) {
          _tmpTimeAgo = null;
        } else {
          _tmpTimeAgo = _cursor.getString(_cursorIndexOfTimeAgo);
        }
        final String _tmpLocaleTime;
        if (_cursor.isNull(_cursorIndexOfLocaleTime)) {
          _tmpLocaleTime = null;
        } else {
          _tmpLocaleTime = _cursor.getString(_cursorIndexOfLocaleTime);
        }
        final int _tmpUpvotes;
        _tmpUpvotes = _cursor.getInt(_cursorIndexOfUpvotes);
        final int _tmpDownvotes;
        _tmpDownvotes = _cursor.getInt(_cursorIndexOfDownvotes);
        final int _tmpVotedbyme;
        _tmpVotedbyme = _cursor.getInt(_cursorIndexOfVotedbyme);
        _item = new Music(_tmpArtistId,_tmpArtistName,_tmpItunesImg,_tmpSongId,_tmpSongName,_tmpItunesUrl,_tmpImage,_tmpLastPlayed,_tmpTimeAgo,_tmpLocaleTime,_tmpUpvotes,_tmpDownvotes,_tmpVotedbyme);
        // Assigns the row id after construction, as in the paged mapper, so both read paths
        // produce the same Music values.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one music row by songId and returns null when none matches; if several rows share the
  // songId, LIMIT 1 returns one of them, with no order guaranteed.
  @Override
  public Music getMusic(final String songId) {
    final String _sql = "SELECT * FROM music WHERE songId =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null songId binds NULL, which no row's songId can equal, so the method then returns null.
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
      final int _cursorIndexOfItunesImg = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesImg");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfItunesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesUrl");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayed");
      final int _cursorIndexOfTimeAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "timeAgo");
      final int _cursorIndexOfLocaleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localeTime");
      final int _cursorIndexOfUpvotes = CursorUtil.getColumnIndexOrThrow(_cursor, "upvotes");
      final int _cursorIndexOfDownvotes = CursorUtil.getColumnIndexOrThrow(_cursor, "downvotes");
      final int _cursorIndexOfVotedbyme = CursorUtil.getColumnIndexOrThrow(_cursor, "votedbyme");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final Music _result;
      // moveToFirst is false for an empty result, which selects the null branch below instead of
      // mapping a row.
      if(_cursor.moveToFirst()) {
        final String _tmpArtistId;
        if (_cursor.isNull(_cursorIndexOfArtistId)) {
          _tmpArtistId = null;
        } else {
          _tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
        }
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        final String _tmpItunesImg;
        if (_cursor.isNull(_cursorIndexOfItunesImg)) {
          _tmpItunesImg = null;
        } else {
          _tmpItunesImg = _cursor.getString(_cursorIndexOfItunesImg);
        }
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        final String _tmpItunesUrl;
        if (_cursor.isNull(_cursorIndexOfItunesUrl)) {
          _tmpItunesUrl = null;
        } else {
          _tmpItunesUrl = _cursor.getString(_cursorIndexOfItunesUrl);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final double _tmpLastPlayed;
        _tmpLastPlayed = _cursor.getDouble(_cursorIndexOfLastPlayed);
        final String _tmpTimeAgo;
        if (_cursor.isNull(_cursorIndexOfTimeAgo)) {
          _tmpTimeAgo = null;
        } else {
          _tmpTimeAgo = _cursor.getString(_cursorIndexOfTimeAgo);
        }
        final String _tmpLocaleTime;
        if (_cursor.isNull(_cursorIndexOfLocaleTime)) {
          _tmpLocaleTime = null;
        } else {
          _tmpLocaleTime = _cursor.getString(_cursorIndexOfLocaleTime);
        }
        final int _tmpUpvotes;
        _tmpUpvotes = _cursor.getInt(_cursorIndexOfUpvotes);
        final int _tmpDownvotes;
        _tmpDownvotes = _cursor.getInt(_cursorIndexOfDownvotes);
        final int _tmpVotedbyme;
        _tmpVotedbyme = _cursor.getInt(_cursorIndexOfVotedbyme);
        _result = new Music(_tmpArtistId,_tmpArtistName,_tmpItunesImg,_tmpSongId,_tmpSongName,_tmpItunesUrl,_tmpImage,_tmpLastPlayed,_tmpTimeAgo,_tmpLocaleTime,_tmpUpvotes,_tmpDownvotes,_tmpVotedbyme);
        // Narrowed to int by getInt, as in the list readers.
        _result.setId(_cursor.getInt(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows in music. COUNT(*) always yields exactly one row, so the 0L fallback only
  // applies if the cursor unexpectedly has no row; an empty table returns 0 through the normal
  // branch.
  @Override
  public long getSizeListMusic() {
    final String _sql = "SELECT COUNT(*) FROM music";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one liked_songs row by songId and returns null when none matches, using the same
  // null-key rule as getMusic.
  @Override
  public LikedSongs getLikedSong(final String songId) {
    final String _sql = "SELECT * FROM liked_songs WHERE songId =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (songId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, songId);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artistName");
      final int _cursorIndexOfItunesImg = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesImg");
      final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
      final int _cursorIndexOfSongName = CursorUtil.getColumnIndexOrThrow(_cursor, "songName");
      final int _cursorIndexOfItunesUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "itunesUrl");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLastPlayed = CursorUtil.getColumnIndexOrThrow(_cursor, "lastPlayed");
      final int _cursorIndexOfTimeAgo = CursorUtil.getColumnIndexOrThrow(_cursor, "timeAgo");
      final int _cursorIndexOfLocaleTime = CursorUtil.getColumnIndexOrThrow(_cursor, "localeTime");
      final int _cursorIndexOfUpvotes = CursorUtil.getColumnIndexOrThrow(_cursor, "upvotes");
      final int _cursorIndexOfDownvotes = CursorUtil.getColumnIndexOrThrow(_cursor, "downvotes");
      final int _cursorIndexOfVotedbyme = CursorUtil.getColumnIndexOrThrow(_cursor, "votedbyme");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final LikedSongs _result;
      // The row is mapped with the same column handling as Music, but the result is built as a
      // LikedSongs.
      if(_cursor.moveToFirst()) {
        final String _tmpArtistId;
        if (_cursor.isNull(_cursorIndexOfArtistId)) {
          _tmpArtistId = null;
        } else {
          _tmpArtistId = _cursor.getString(_cursorIndexOfArtistId);
        }
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        final String _tmpItunesImg;
        if (_cursor.isNull(_cursorIndexOfItunesImg)) {
          _tmpItunesImg = null;
        } else {
          _tmpItunesImg = _cursor.getString(_cursorIndexOfItunesImg);
        }
        final String _tmpSongId;
        if (_cursor.isNull(_cursorIndexOfSongId)) {
          _tmpSongId = null;
        } else {
          _tmpSongId = _cursor.getString(_cursorIndexOfSongId);
        }
        final String _tmpSongName;
        if (_cursor.isNull(_cursorIndexOfSongName)) {
          _tmpSongName = null;
        } else {
          _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        }
        final String _tmpItunesUrl;
        if (_cursor.isNull(_cursorIndexOfItunesUrl)) {
          _tmpItunesUrl = null;
        } else {
          _tmpItunesUrl = _cursor.getString(_cursorIndexOfItunesUrl);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final double _tmpLastPlayed;
        _tmpLastPlayed = _cursor.getDouble(_cursorIndexOfLastPlayed);
        final String _tmpTimeAgo;
        if (_cursor.isNull(_cursorIndexOfTimeAgo)) {
          _tmpTimeAgo = null;
        } else {
          _tmpTimeAgo = _cursor.getString(_cursorIndexOfTimeAgo);
        }
        final String _tmpLocaleTime;
        if (_cursor.isNull(_cursorIndexOfLocaleTime)) {
          _tmpLocaleTime = null;
        } else {
          _tmpLocaleTime = _cursor.getString(_cursorIndexOfLocaleTime);
        }
        final int _tmpUpvotes;
        _tmpUpvotes = _cursor.getInt(_cursorIndexOfUpvotes);
        final int _tmpDownvotes;
        _tmpDownvotes = _cursor.getInt(_cursorIndexOfDownvotes);
        final int _tmpVotedbyme;
        _tmpVotedbyme = _cursor.getInt(_cursorIndexOfVotedbyme);
        // Unlike Music, LikedSongs takes its id as a constructor argument and reads it with
        // getLong, so the full 64-bit value is kept.
        _result = new LikedSongs(_tmpArtistId,_tmpArtistName,_tmpItunesImg,_tmpSongId,_tmpSongName,_tmpItunesUrl,_tmpImage,_tmpLastPlayed,_tmpTimeAgo,_tmpLocaleTime,_tmpUpvotes,_tmpDownvotes,_tmpVotedbyme,_cursor.getLong(_cursorIndexOfId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports the type converters this DAO needs; the list is empty because every column maps
  // directly to a String, double, int or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
