/*
 * Saves and loads HomeLB records in the HomeLB table through Room. The constructor builds an
 * insert-or-replace adapter and a shared delete-all statement on the supplied database. insert and
 * deleteAll each run in their own transaction, and getAll turns every row into a new HomeLB. The
 * id here is a nullable Long, and both the write path and the read path keep a null id as null.
 */
package com.zalnora.online.database.home;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class HomeLBDao_Impl implements HomeLBDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHomeLB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeLBDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeLB = new EntityInsertionAdapter<HomeLB>(__db) {
      @Override
      public String createQuery() {
        // The id is sent as given with no nullif, so an id of 0 is stored as 0, while a null id is
        // bound as SQL NULL and the table decides what to store.
        return "INSERT OR REPLACE INTO `HomeLB`(`id`,`url`,`title`,`image`,`type`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeLB value) {
        // getId is checked for null because passing a null Long to bindLong would fail when it is
        // unboxed.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from homelb";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HomeLB homeLB) {
    __db.beginTransaction();
    try {
      // If the insert throws, the transaction ends without being marked successful, so nothing is
      // kept.
      __insertionAdapterOfHomeLB.insert(homeLB);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared compiled delete is acquired before the transaction and handed back in finally for
    // reuse by later calls.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<HomeLB> getAll() {
    final String _sql = "select * from homelb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor and the pooled query are freed in finally, even when a column lookup throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Presized from the row count; an empty table yields an empty list.
      final List<HomeLB> _result = new ArrayList<HomeLB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeLB _item;
        _item = new HomeLB();
        // isNull is checked first so that a NULL id reads back as null and not as a number; a
        // stored 7 comes back as Long 7.
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _item.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setImage(_cursor.getString(_cursorIndexOfImage));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
