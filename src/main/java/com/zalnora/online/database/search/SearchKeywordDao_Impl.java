/*
 * Stores search keywords in the SearchKeyword table through Room. The constructor prepares one
 * adapter or shared statement per write, so each SQL string is built once and reused. insert,
 * deleteKeyword, updateTime and deleteAll each wrap their write in a transaction that commits only
 * when setTransactionSuccessful is reached. The two reads acquire a pooled RoomSQLiteQuery, map
 * cursor columns by name onto new SearchKeyword objects, and close the cursor and release the
 * query in finally.
 */
package com.zalnora.online.database.search;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class SearchKeywordDao_Impl implements SearchKeywordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSearchKeyword;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchKeyword;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSearchKeyword;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchKeywordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchKeyword = new EntityInsertionAdapter<SearchKeyword>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a keyword built with the default id gets its
        // key from SQLite when id is an integer primary key. OR REPLACE overwrites a row whose
        // unique key collides instead of failing.
        return "INSERT OR REPLACE INTO `SearchKeyword`(`id`,`userId`,`keyword`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchKeyword value) {
        // Bind positions 1 to 4 follow the column order in the INSERT string. A null keyword is
        // bound as SQL NULL rather than passed to bindString.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        if (value.getKeyword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyword());
        }
        stmt.bindLong(4, value.getTime());
      }
    };
    this.__deletionAdapterOfSearchKeyword = new EntityDeletionOrUpdateAdapter<SearchKeyword>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone, so the entity's other fields do not affect which row is
        // removed.
        return "DELETE FROM `SearchKeyword` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchKeyword value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSearchKeyword = new EntityDeletionOrUpdateAdapter<SearchKeyword>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, not only time, so the caller must pass a fully populated
        // entity. Position 5 repeats the id for the WHERE clause. OR ABORT makes a constraint
        // conflict fail the statement and throw.
        return "UPDATE OR ABORT `SearchKeyword` SET `id` = ?,`userId` = ?,`keyword` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchKeyword value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserId());
        if (value.getKeyword() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyword());
        }
        stmt.bindLong(4, value.getTime());
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this clears the keywords of every userId at once.
        final String _query = "delete from searchkeyword";
        return _query;
      }
    };
  }

  @Override
  public void insert(SearchKeyword keyword) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchKeyword.insert(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally, so the cached compiled statement becomes available again even when
      // the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteKeyword(SearchKeyword keyword) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE. An id with no matching row changes
      // nothing and still commits.
      __deletionAdapterOfSearchKeyword.handle(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTime(SearchKeyword keyword) {
    __db.beginTransaction();
    try {
      // A keyword whose id matches no row leaves the table unchanged; nothing is inserted.
      __updateAdapterOfSearchKeyword.handle(keyword);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchKeyword> getAll(int userId) {
    // Results are ordered newest first by time and capped at 10. For a user with 12 rows, the two
    // with the smallest time values are left out.
    final String _sql = "select * from SearchKeyword where userId=? order by time desc limit 10";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the order produced by select * does not matter. A
      // missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfKeyword = _cursor.getColumnIndexOrThrow("keyword");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // The list is presized from the row count, which is at most 10. With no rows the loop never
      // runs, and an empty list, never null, is returned.
      final List<SearchKeyword> _result = new ArrayList<SearchKeyword>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchKeyword _item;
        _item = new SearchKeyword();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final String _tmpKeyword;
        _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.setKeyword(_tmpKeyword);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SearchKeyword getKeyword(String title) {
    // Matches the keyword text exactly and across all users, since userId is not part of the
    // filter.
    final String _sql = "select * from SearchKeyword where keyword=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null title binds NULL. In SQL, keyword=NULL is never true, so this case always returns
    // null.
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfKeyword = _cursor.getColumnIndexOrThrow("keyword");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final SearchKeyword _result;
      // Only the first matching row is read. No ORDER BY fixes which row that is when several
      // users stored the same text.
      if(_cursor.moveToFirst()) {
        _result = new SearchKeyword();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final String _tmpKeyword;
        _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
        _result.setKeyword(_tmpKeyword);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
      } else {
        // When nothing matches, the method returns null rather than an empty object, so callers
        // must check the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
