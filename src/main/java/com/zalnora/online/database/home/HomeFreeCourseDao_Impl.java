/*
 * Stores and loads HomeFreeCourseEntity rows in the HomeFreeCourseEntity table through Room. The
 * constructor prepares an insert-or-replace adapter and a shared delete-all statement on the given
 * database. insert accepts any number of entities and writes them in a single transaction,
 * deleteAll empties the table, and getAll maps every row back to a new entity. Each write commits
 * only if no exception occurs before setTransactionSuccessful.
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
public class HomeFreeCourseDao_Impl implements HomeFreeCourseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfHomeFreeCourseEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HomeFreeCourseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeFreeCourseEntity = new EntityInsertionAdapter<HomeFreeCourseEntity>(__db) {
      @Override
      public String createQuery() {
        // co_id is bound as given with no nullif, so a co_id of 0 is stored as 0 rather than NULL;
        // a conflicting row is replaced.
        return "INSERT OR REPLACE INTO `HomeFreeCourseEntity`(`co_id`,`co_name`,`co_image`,`price`,`level`,`view`,`sales_num`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeFreeCourseEntity value) {
        // co_id, level, view and sales_num are primitive ints and are always bound as numbers;
        // only the three string fields can become NULL.
        stmt.bindLong(1, value.getCo_id());
        if (value.getCo_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCo_name());
        }
        if (value.getCo_image() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCo_image());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          // price is a string, so it is stored as text exactly as supplied and never parsed as a
          // number.
          stmt.bindString(4, value.getPrice());
        }
        stmt.bindLong(5, value.getLevel());
        stmt.bindLong(6, value.getView());
        stmt.bindLong(7, value.getSales_num());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from homefreecourseentity";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HomeFreeCourseEntity... entity) {
    __db.beginTransaction();
    try {
      // Every entity in the array goes through the adapter inside one transaction, so one failing
      // row rolls back the whole batch; an empty array writes nothing and still commits.
      __insertionAdapterOfHomeFreeCourseEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared delete statement is acquired before the transaction and released after it, so
    // later calls can reuse it.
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
  public List<HomeFreeCourseEntity> getAll() {
    final String _sql = "select * from homefreecourseentity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor and the pooled query are released in finally, even if a column lookup fails.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCoId = _cursor.getColumnIndexOrThrow("co_id");
      final int _cursorIndexOfCoName = _cursor.getColumnIndexOrThrow("co_name");
      final int _cursorIndexOfCoImage = _cursor.getColumnIndexOrThrow("co_image");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfView = _cursor.getColumnIndexOrThrow("view");
      final int _cursorIndexOfSalesNum = _cursor.getColumnIndexOrThrow("sales_num");
      final List<HomeFreeCourseEntity> _result = new ArrayList<HomeFreeCourseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeFreeCourseEntity _item;
        _item = new HomeFreeCourseEntity();
        // Each row becomes a new entity, read through indexes found by column name, so the column
        // order of select * does not matter.
        _item.setCo_id(_cursor.getInt(_cursorIndexOfCoId));
        _item.setCo_name(_cursor.getString(_cursorIndexOfCoName));
        _item.setCo_image(_cursor.getString(_cursorIndexOfCoImage));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setView(_cursor.getInt(_cursorIndexOfView));
        _item.setSales_num(_cursor.getInt(_cursorIndexOfSalesNum));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
