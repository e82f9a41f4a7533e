/*
 * Implements CategoryDao over a RoomDatabase, mapping CategoryEntity to a six-column table that
 * stores its checked flag as an integer. Writes go through a prepared insert adapter or a reusable
 * delete statement, each inside its own transaction. Reads run pooled parameterised queries and
 * rebuild entities column by column, returning a list for a parent id or a single entity, or null,
 * for an id or domain. deleteAll and insert commit separately, so calling one after the other is
 * not atomic.
 */
package com.zalnora.online.database.category;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zalnora.online.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE overwrites a category whose key already exists instead of rejecting it, so
   * inserting a fetched list again updates those rows in place.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCategoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryEntity = new EntityInsertionAdapter<CategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CategoryEntity`(`ca_id`,`ca_name`,`p_id`,`domain`,`color`,`checked`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryEntity value) {
        stmt.bindLong(1, value.getCa_id());
        if (value.getCa_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCa_name());
        }
        // p_id is an int and is always bound as a number, never as NULL.
        stmt.bindLong(3, value.getP_id());
        if (value.getDomain() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDomain());
        }
        if (value.getColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getColor());
        }
        // The boolean is stored as 1 or 0, and the read methods turn any non-zero value back into
        // true.
        final int _tmp;
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    // Compiled once and shared: acquire hands out the statement and release returns it for the
    // next deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from categoryentity";
        return _query;
      }
    };
  }

  @Override
  public void insert(CategoryEntity... categoryEntities) {
    // The batch commits together or not at all, because an exception skips
    // setTransactionSuccessful and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryEntity.insert(categoryEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released only after endTransaction in
    // the finally block, so it is returned even when the delete throws.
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
  public List<CategoryEntity> getList(int parentId) {
    // Returns only the direct children of parentId, not deeper descendants. An id with no children
    // gives an empty list, never null.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from categoryentity where p_id=?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, parentId);
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfCaId = _cursor.getColumnIndexOrThrow("ca_id");
      final int _cursorIndexOfCaName = _cursor.getColumnIndexOrThrow("ca_name");
      final int _cursorIndexOfPId = _cursor.getColumnIndexOrThrow("p_id");
      final int _cursorIndexOfDomain = _cursor.getColumnIndexOrThrow("domain");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("checked");
      // The cursor's row count sets the list's initial capacity, so 12 matching children give a
      // list sized for 12 with no regrowth while filling.
      final List<CategoryEntity> _result = new ArrayList<CategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryEntity _item;
        _item = new CategoryEntity();
        final int _tmpCa_id;
        _tmpCa_id = _cursor.getInt(_cursorIndexOfCaId);
        _item.setCa_id(_tmpCa_id);
        final String _tmpCa_name;
        _tmpCa_name = _cursor.getString(_cursorIndexOfCaName);
        _item.setCa_name(_tmpCa_name);
        final int _tmpP_id;
        _tmpP_id = _cursor.getInt(_cursorIndexOfPId);
        _item.setP_id(_tmpP_id);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _item.setDomain(_tmpDomain);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _item.setColor(_tmpColor);
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        // Example: a stored 1 reads as true and 0 as false; any other non-zero value also reads as
        // true.
        _tmpChecked = _tmp != 0;
        _item.setChecked(_tmpChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public CategoryEntity getCategory(int ca_id) {
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from categoryentity where ca_id=?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, ca_id);
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfCaId = _cursor.getColumnIndexOrThrow("ca_id");
      final int _cursorIndexOfCaName = _cursor.getColumnIndexOrThrow("ca_name");
      final int _cursorIndexOfPId = _cursor.getColumnIndexOrThrow("p_id");
      final int _cursorIndexOfDomain = _cursor.getColumnIndexOrThrow("domain");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("checked");
      final CategoryEntity _result;
      // When no row has this ca_id, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new CategoryEntity();
        final int _tmpCa_id;
        _tmpCa_id = _cursor.getInt(_cursorIndexOfCaId);
        _result.setCa_id(_tmpCa_id);
        final String _tmpCa_name;
        _tmpCa_name = _cursor.getString(_cursorIndexOfCaName);
        _result.setCa_name(_tmpCa_name);
        final int _tmpP_id;
        _tmpP_id = _cursor.getInt(_cursorIndexOfPId);
        _result.setP_id(_tmpP_id);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp != 0;
        _result.setChecked(_tmpChecked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _sql.release();
    }
  }

  @Override
  public CategoryEntity getCategory(String domain) {
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from categoryentity where domain=?", 1);
    int _argIndex = 1;
    // A null domain binds SQL NULL. Because domain=NULL is never true in SQL, no row matches and
    // the method returns null.
    if (domain == null) {
      _sql.bindNull(_argIndex);
    } else {
      _sql.bindString(_argIndex, domain);
    }
    final Cursor _cursor = __db.query(_sql);
    try {
      final int _cursorIndexOfCaId = _cursor.getColumnIndexOrThrow("ca_id");
      final int _cursorIndexOfCaName = _cursor.getColumnIndexOrThrow("ca_name");
      final int _cursorIndexOfPId = _cursor.getColumnIndexOrThrow("p_id");
      final int _cursorIndexOfDomain = _cursor.getColumnIndexOrThrow("domain");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfChecked = _cursor.getColumnIndexOrThrow("checked");
      final CategoryEntity _result;
      // If several rows share the domain, only the first one the cursor yields is mapped.
      if(_cursor.moveToFirst()) {
        _result = new CategoryEntity();
        final int _tmpCa_id;
        _tmpCa_id = _cursor.getInt(_cursorIndexOfCaId);
        _result.setCa_id(_tmpCa_id);
        final String _tmpCa_name;
        _tmpCa_name = _cursor.getString(_cursorIndexOfCaName);
        _result.setCa_name(_tmpCa_name);
        final int _tmpP_id;
        _tmpP_id = _cursor.getInt(_cursorIndexOfPId);
        _result.setP_id(_tmpP_id);
        final String _tmpDomain;
        _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
        _result.setDomain(_tmpDomain);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        _result.setColor(_tmpColor);
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        _tmpChecked = _tmp != 0;
        _result.setChecked(_tmpChecked);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released back to the pool, on every path
      // including exceptions.
      _cursor.close();
      _sql.release();
    }
  }
}
