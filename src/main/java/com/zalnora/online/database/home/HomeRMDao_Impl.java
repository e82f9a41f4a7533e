/*
 * Stores HomeRM records in the HomeRM table through Room and serves three reads and two deletes.
 * The constructor prepares one insert-or-replace adapter and two shared delete statements on the
 * database passed in: one clears the whole table and one removes rows whose categoryId is -1. Each
 * write runs in its own transaction and commits only when the statement finishes without an
 * exception. The three reads share the same mapping from cursor columns to a new HomeRM per row
 * and differ only in their SQL: every row, one row per category other than -1, or the rows of one
 * given category.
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
public class HomeRMDao_Impl implements HomeRMDao {
  private final RoomDatabase __db;

  // Maps the twelve HomeRM fields onto the insert parameters and is reused across insert calls.
  private final EntityInsertionAdapter __insertionAdapterOfHomeRM;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Compiled once and shared; removes only the rows whose categoryId is -1.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public HomeRMDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeRM = new EntityInsertionAdapter<HomeRM>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so 0 means no id was given and the table's own rules
        // decide the value; any other id that conflicts replaces the existing row.
        return "INSERT OR REPLACE INTO `HomeRM`(`id`,`cid`,`categoryId`,`title`,`name`,`level`,`img`,`number`,`price1`,`price2`,`priceType`,`rebate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeRM value) {
        // id, cid, categoryId, level, number and priceType are bound with no null check, so they
        // are never written as NULL; the six string fields go through bindNull when they are null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCid());
        stmt.bindLong(3, value.getCategoryId());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getLevel());
        if (value.getImg() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImg());
        }
        stmt.bindLong(8, value.getNumber());
        if (value.getPrice1() == null) {
          stmt.bindNull(9);
        } else {
          // price1 and price2 are stored as text exactly as given; nothing here parses them.
          stmt.bindString(9, value.getPrice1());
        }
        if (value.getPrice2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPrice2());
        }
        stmt.bindLong(11, value.getPriceType());
        if (value.getRebate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRebate());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from homerm";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // -1 marks a category that this delete clears and that getCategoryList skips; rows with
        // any other categoryId survive delete.
        final String _query = "delete from homerm where categoryId=-1";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HomeRM homeRM) {
    __db.beginTransaction();
    try {
      // The single insert runs in its own transaction, and a throw leaves the table unchanged.
      __insertionAdapterOfHomeRM.insert(homeRM);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released in finally so later
    // deleteAll calls can reuse it.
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
  public void delete() {
    // Runs the categoryId=-1 delete; for rows with categoryIds 3, 3, 5 and -1, only the -1 row is
    // removed and the other three remain.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<HomeRM> getAll() {
    // Returns every row, including those with categoryId -1; no ORDER BY is given, so the SQL sets
    // no order.
    final String _sql = "select * from homerm";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfPrice1 = _cursor.getColumnIndexOrThrow("price1");
      final int _cursorIndexOfPrice2 = _cursor.getColumnIndexOrThrow("price2");
      final int _cursorIndexOfPriceType = _cursor.getColumnIndexOrThrow("priceType");
      final int _cursorIndexOfRebate = _cursor.getColumnIndexOrThrow("rebate");
      final List<HomeRM> _result = new ArrayList<HomeRM>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeRM _item;
        _item = new HomeRM();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCid(_cursor.getInt(_cursorIndexOfCid));
        _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setImg(_cursor.getString(_cursorIndexOfImg));
        _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        _item.setPrice1(_cursor.getString(_cursorIndexOfPrice1));
        _item.setPrice2(_cursor.getString(_cursorIndexOfPrice2));
        _item.setPriceType(_cursor.getInt(_cursorIndexOfPriceType));
        _item.setRebate(_cursor.getString(_cursorIndexOfRebate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HomeRM> getCategoryList() {
    // group by returns one row per distinct categoryId other than -1, sorted ascending. The
    // columns that are not grouped, such as id and title, come from whichever row of each group
    // SQLite picks. For categoryIds 5, 3, 3 and -1, the result is two items: 3, then 5.
    final String _sql = "select * from homerm where categoryId!=-1 group by categoryId order by categoryId asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cursor and the pooled query are freed in finally, even if a column lookup throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name on this cursor, so the grouped query maps columns the same
      // way getAll does.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfPrice1 = _cursor.getColumnIndexOrThrow("price1");
      final int _cursorIndexOfPrice2 = _cursor.getColumnIndexOrThrow("price2");
      final int _cursorIndexOfPriceType = _cursor.getColumnIndexOrThrow("priceType");
      final int _cursorIndexOfRebate = _cursor.getColumnIndexOrThrow("rebate");
      final List<HomeRM> _result = new ArrayList<HomeRM>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeRM _item;
        _item = new HomeRM();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCid(_cursor.getInt(_cursorIndexOfCid));
        _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setImg(_cursor.getString(_cursorIndexOfImg));
        _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        _item.setPrice1(_cursor.getString(_cursorIndexOfPrice1));
        _item.setPrice2(_cursor.getString(_cursorIndexOfPrice2));
        _item.setPriceType(_cursor.getInt(_cursorIndexOfPriceType));
        _item.setRebate(_cursor.getString(_cursorIndexOfRebate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HomeRM> getList(int categoryId) {
    final String _sql = "select * from homerm where categoryId=?";
    // The pooled query is acquired with room for one argument, which categoryId fills at position
    // 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // categoryId is bound as a parameter and not spliced into the SQL. With categoryIds 3, 3 and
    // 5, getList(3) returns the two rows with 3, and getList(-1) returns the rows that delete
    // would remove.
    _statement.bindLong(_argIndex, categoryId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfPrice1 = _cursor.getColumnIndexOrThrow("price1");
      final int _cursorIndexOfPrice2 = _cursor.getColumnIndexOrThrow("price2");
      final int _cursorIndexOfPriceType = _cursor.getColumnIndexOrThrow("priceType");
      final int _cursorIndexOfRebate = _cursor.getColumnIndexOrThrow("rebate");
      // A categoryId with no rows yields an empty list, not null.
      final List<HomeRM> _result = new ArrayList<HomeRM>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeRM _item;
        _item = new HomeRM();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setCid(_cursor.getInt(_cursorIndexOfCid));
        _item.setCategoryId(_cursor.getInt(_cursorIndexOfCategoryId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        _item.setImg(_cursor.getString(_cursorIndexOfImg));
        _item.setNumber(_cursor.getInt(_cursorIndexOfNumber));
        _item.setPrice1(_cursor.getString(_cursorIndexOfPrice1));
        _item.setPrice2(_cursor.getString(_cursorIndexOfPrice2));
        _item.setPriceType(_cursor.getInt(_cursorIndexOfPriceType));
        _item.setRebate(_cursor.getString(_cursorIndexOfRebate));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
