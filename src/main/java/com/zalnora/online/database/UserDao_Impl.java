/*
 * Implements UserDao over a RoomDatabase by mapping UserEntity fields to the nine columns of the
 * UserEntity table. The constructor prepares an insert adapter and an update adapter, each binding
 * one entity per statement. insert and update wrap those adapters in a transaction, while getUser
 * runs a pooled parameterised query and copies the first row back into a new entity. All three
 * share the one database handle passed in.
 */
package com.zalnora.online.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.zalnora.online.entity.UserEntity;

public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so inserting a user whose key already exists replaces the
   * stored row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserEntity;

  /**
   * Matches rows by v_id; the tenth placeholder repeats v_id for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserEntity;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserEntity`(`v_id`,`v_name`,`img`,`balance`,`login_name`,`sign_num`,`novice_gift_id`,`points`,`sign_money`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Placeholder order must match the column list in createQuery: 1 is v_id, 2 to 5 are the
        // nullable strings, and 6 to 9 are the int counters.
        stmt.bindLong(1, value.getV_id());
        // A null string field is bound as SQL NULL rather than passed to bindString.
        if (value.getV_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getV_name());
        }
        if (value.getImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBalance());
        }
        if (value.getLogin_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogin_name());
        }
        stmt.bindLong(6, value.getSign_num());
        stmt.bindLong(7, value.getNovice_gift_id());
        stmt.bindLong(8, value.getPoints());
        stmt.bindLong(9, value.getSign_money());
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserEntity` SET `v_id` = ?,`v_name` = ?,`img` = ?,`balance` = ?,`login_name` = ?,`sign_num` = ?,`novice_gift_id` = ?,`points` = ?,`sign_money` = ? WHERE `v_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Example: a user with v_id 7 binds 7 at position 1 as the new value and again at position
        // 10 for the WHERE clause, so the row keyed 7 is rewritten and keeps that key.
        stmt.bindLong(1, value.getV_id());
        if (value.getV_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getV_name());
        }
        if (value.getImg() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImg());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBalance());
        }
        if (value.getLogin_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLogin_name());
        }
        stmt.bindLong(6, value.getSign_num());
        stmt.bindLong(7, value.getNovice_gift_id());
        stmt.bindLong(8, value.getPoints());
        stmt.bindLong(9, value.getSign_money());
        stmt.bindLong(10, value.getV_id());
      }
    };
  }

  @Override
  public UserEntity getUser(int uid) {
    // The query object comes from Room's shared pool and is released in the finally block after
    // the cursor is closed, so it is returned to the pool on every path.
    final RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("select * from userentity where v_id=?", 1);
    int _argIndex = 1;
    _sql.bindLong(_argIndex, uid);
    final Cursor _cursor = __db.query(_sql);
    try {
      // Indices are looked up by name, so the column order of select * does not matter; a missing
      // column throws before any row is read.
      final int _cursorIndexOfVId = _cursor.getColumnIndexOrThrow("v_id");
      final int _cursorIndexOfVName = _cursor.getColumnIndexOrThrow("v_name");
      final int _cursorIndexOfImg = _cursor.getColumnIndexOrThrow("img");
      final int _cursorIndexOfBalance = _cursor.getColumnIndexOrThrow("balance");
      final int _cursorIndexOfLoginName = _cursor.getColumnIndexOrThrow("login_name");
      final int _cursorIndexOfSignNum = _cursor.getColumnIndexOrThrow("sign_num");
      final int _cursorIndexOfNoviceGiftId = _cursor.getColumnIndexOrThrow("novice_gift_id");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfSignMoney = _cursor.getColumnIndexOrThrow("sign_money");
      final UserEntity _result;
      // Only the first row is mapped. When no row has that v_id the method returns null, so
      // callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new UserEntity();
        final int _tmpV_id;
        _tmpV_id = _cursor.getInt(_cursorIndexOfVId);
        _result.setV_id(_tmpV_id);
        final String _tmpV_name;
        _tmpV_name = _cursor.getString(_cursorIndexOfVName);
        _result.setV_name(_tmpV_name);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _result.setImg(_tmpImg);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        _result.setBalance(_tmpBalance);
        final String _tmpLogin_name;
        _tmpLogin_name = _cursor.getString(_cursorIndexOfLoginName);
        _result.setLogin_name(_tmpLogin_name);
        final int _tmpSign_num;
        _tmpSign_num = _cursor.getInt(_cursorIndexOfSignNum);
        _result.setSign_num(_tmpSign_num);
        final int _tmpNovice_gift_id;
        _tmpNovice_gift_id = _cursor.getInt(_cursorIndexOfNoviceGiftId);
        _result.setNovice_gift_id(_tmpNovice_gift_id);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _result.setPoints(_tmpPoints);
        final int _tmpSign_money;
        _tmpSign_money = _cursor.getInt(_cursorIndexOfSignMoney);
        _result.setSign_money(_tmpSign_money);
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
  public void insert(UserEntity... userEntities) {
    // All entities in the varargs are written in one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(UserEntity... userEntities) {
    __db.beginTransaction();
    try {
      // Each entity updates the row with its v_id. An entity with no matching row changes nothing
      // and raises no error, while a constraint failure aborts the statement and rolls back the
      // batch.
      __updateAdapterOfUserEntity.handleMultiple(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
