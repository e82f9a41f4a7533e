package com.zalnora.online.database.home;

import android.arch.persistence.db.f;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.c;
import android.arch.persistence.room.h;
import android.arch.persistence.room.i;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class HomeFLDao_Impl implements HomeFLDao {
  private final RoomDatabase __db;

  private final c __insertionAdapterOfHomeFL;

  private final i __preparedStmtOfDeleteAll;

  public HomeFLDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeFL = new c<HomeFL>(__db) {
      @Override
      public String a() {
        // nullif stores an fid of 0 as NULL, so 0 is never kept as a real key. A row clashing on a
        // unique key is replaced, not rejected.
        return "INSERT OR REPLACE INTO `HomeFL`(`fid`,`url`,`title`,`image`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void a(f stmt, HomeFL value) {
        // fid is a primitive int, so it is always bound as a number.
        stmt.a(1, value.getFid());
        // url, title, image and type may each be null and are bound one by one.
        if (value.getUrl() == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.getUrl());
        }
        if (value.getTitle() == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.a(4);
        } else {
          stmt.a(4, value.getImage());
        }
        if (value.getType() == null) {
          stmt.a(5);
        } else {
          stmt.a(5, value.getType());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new i(__db) {
      @Override
      public String a() {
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
      __insertionAdapterOfHomeFL.a(homeFL);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is passed back to __preparedStmtOfDeleteAll in finally, after endTransaction,
    // even when the delete throws.
    final f _stmt = __preparedStmtOfDeleteAll.c();
    __db.beginTransaction();
    try {
      _stmt.a();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.a(_stmt);
    }
  }

  @Override
  public List<HomeFL> getAll() {
    final String _sql = "select * from homefl";
    final h _statement = h.a(_sql, 0);
    // The cursor is closed in finally, also when a column lookup throws for a missing column.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFid = _cursor.getColumnIndexOrThrow("fid");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final List<HomeFL> _result = new ArrayList<HomeFL>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeFL _item;
        _item = new HomeFL();
        // fid is read with getInt, so it never comes back as null.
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
      _statement.b();
    }
  }
}
