/*
 * Persists HomeFL records in the HomeFL table through Room and reads them back as new objects. The
 * constructor builds two reusable statements on the database it is given: an insert-or-replace
 * adapter and a delete-all statement. Each write runs inside its own transaction, which is
 * committed only if the statement finishes without an exception. Reads walk a cursor and copy each
 * column into a fresh HomeFL. No call order is needed beyond constructing the object first.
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
public class HomeFLDao_Impl implements HomeFLDao {
  private final RoomDatabase __db;

  // Holds the insert SQL and the field-to-parameter binding for HomeFL, and is reused for every
  // insert call.
  private final EntityInsertionAdapter __insertionAdapterOfHomeFL;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeFLDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeFL = new EntityInsertionAdapter<HomeFL>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a fid of 0 into NULL, so 0 means no id was supplied and the table's own
        // rules decide the value; with OR REPLACE, a constraint conflict overwrites the existing
        // row instead of failing.
        return "INSERT OR REPLACE INTO `HomeFL`(`fid`,`url`,`title`,`image`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeFL value) {
        // fid is bound with no null check, so it is never written as NULL; the nullif in the SQL
        // handles the 0 case.
        stmt.bindLong(1, value.getFid());
        // Each string field is null-checked so that a null value is bound as SQL NULL through
        // bindNull instead of being passed to bindString.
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
        final String _query = "delete from homefl";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HomeFL homeFL) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
    // insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHomeFL.insert(homeFL);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared compiled delete is acquired before the transaction, and the release in finally
    // hands it back so later deleteAll calls can reuse it.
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
  public List<HomeFL> getAll() {
    final String _sql = "select * from homefl";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reads the whole table with no bound arguments; the cursor and the pooled query are freed in
    // finally, even when a column lookup throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name, so the mapping does not depend on column
      // order; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfFid = _cursor.getColumnIndexOrThrow("fid");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<HomeFL> _result = new ArrayList<HomeFL>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeFL _item;
        _item = new HomeFL();
        _item.setFid(_cursor.getInt(_cursorIndexOfFid));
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
