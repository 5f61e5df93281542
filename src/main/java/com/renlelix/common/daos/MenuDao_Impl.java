/*
 * Implements MenuDao over the MenuItems table: inserting one NavbarMenu at a time, deleting all
 * rows, counting them and reading them back. Each write runs in its own transaction and is marked
 * successful only after the statement completes. Each statement and query object taken from Room
 * is released in a finally block, so a throwing call leaves no transaction open and no statement
 * held. Every method asserts that it is not inside a suspending transaction, and each blocks its
 * caller while the database works.
 */
package com.renlelix.common.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renlelix.common.roommodels.NavbarMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuDao_Impl extends MenuDao {
  private final RoomDatabase db;

  // Built once in the constructor; it reuses the same compiled INSERT for each insert.
  private final EntityInsertionAdapter<NavbarMenu> __insertionAdapterOfNavbarMenu;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMenuItems;

  public MenuDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfNavbarMenu = new EntityInsertionAdapter<NavbarMenu>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row whose key already exists is skipped rather than replaced.
        // nullif(?, 0) stores NULL instead of an id of 0, which lets SQLite choose a new integer
        // key. So a NavbarMenu with id 0 gets a fresh id, while one with id 5 keeps 5, or is
        // dropped if 5 is taken.
        return "INSERT OR IGNORE INTO `MenuItems` (`order`,`name`,`type`,`iconLocalPath`,`url`,`fileDownloadId`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavbarMenu value) {
        // The parameter indexes follow the column list above: 1 is order and 7 is id. The two ints
        // and the id are always bound, and each null string is bound as NULL.
        stmt.bindLong(1, value.getOrder());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getIconLocalPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getIconLocalPath());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        stmt.bindLong(6, value.getFileDownloadId());
        stmt.bindLong(7, value.getId());
      }
    };
    // acquire hands out this cached DELETE, or a new one if another caller holds it, and release
    // gives it back.
    this.__preparedStmtOfDeleteMenuItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every menu row is removed.
        final String _query = "DELETE FROM MenuItems";
        return _query;
      }
    };
  }

  @Override
  public void insertItemMenu(final NavbarMenu item) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // A duplicate key is skipped without error, and the transaction still commits.
      __insertionAdapterOfNavbarMenu.insert(item);
      // Without this mark, endTransaction rolls the insert back.
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteMenuItems() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMenuItems.acquire();
    db.beginTransaction();
    try {
      // The count of removed rows is not used; an empty table simply deletes nothing.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // The statement is returned after the transaction ends, even when the delete threw.
      __preparedStmtOfDeleteMenuItems.release(_stmt);
    }
  }

  @Override
  public long sizeOfMenuList() {
    final String _sql = "SELECT COUNT(*) FROM MenuItems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // The false argument keeps the cursor as returned, with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) always yields one row; the 0 in the else branch covers only a cursor with no
      // rows.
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

  @Override
  public List<NavbarMenu> getMenuList() {
    final String _sql = "SELECT * FROM MenuItems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter, and a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIconLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "iconLocalPath");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileDownloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileDownloadId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<NavbarMenu> _result = new ArrayList<NavbarMenu>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NavbarMenu _item;
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpIconLocalPath;
        if (_cursor.isNull(_cursorIndexOfIconLocalPath)) {
          _tmpIconLocalPath = null;
        } else {
          _tmpIconLocalPath = _cursor.getString(_cursorIndexOfIconLocalPath);
        }
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final int _tmpFileDownloadId;
        _tmpFileDownloadId = _cursor.getInt(_cursorIndexOfFileDownloadId);
        // The id is not a constructor argument, so it is set afterwards from the same row.
        _item = new NavbarMenu(_tmpOrder,_tmpName,_tmpType,_tmpIconLocalPath,_tmpUrl,_tmpFileDownloadId);
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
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
}
