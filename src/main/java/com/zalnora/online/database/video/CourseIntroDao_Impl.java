/*
 * Caches course detail records in the CourseDetailIntroEntity table through Room. One
 * EntityInsertionAdapter, built in the constructor, holds the 26-column INSERT OR REPLACE and
 * binds each entity field to its placeholder. insert runs that adapter for every passed entity
 * inside a single transaction. getCourseIntro acquires a pooled one-argument query, maps each
 * column by name onto a fresh entity, and returns null when no row has the requested co_id. The
 * cursor is closed and the query released in finally on every path.
 */
package com.zalnora.online.database.video;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.zalnora.online.entity.CourseDetailIntroEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public class CourseIntroDao_Impl implements CourseIntroDao {
  // The adapter and the query run on this database, and it owns the transaction that insert opens.
  private final RoomDatabase __db;

  // Prepared once in the constructor and reused by every insert call.
  private final EntityInsertionAdapter __insertionAdapterOfCourseDetailIntroEntity;

  public CourseIntroDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCourseDetailIntroEntity = new EntityInsertionAdapter<CourseDetailIntroEntity>(__db) {
      @Override
      public String createQuery() {
        // The 26 names in the column list and the 26 placeholders must stay in the same order as
        // the bind positions below, so adding a field means editing both. OR REPLACE overwrites an
        // existing row that conflicts on its primary or a unique key instead of failing.
        return "INSERT OR REPLACE INTO `CourseDetailIntroEntity`(`co_id`,`co_name`,`price`,`co_teacher`,`co_reference`,`co_intro`,`co_context`,`level`,`sales_num`,`co_detail`,`co_image`,`act_type`,`price_now`,`rebate`,`free_chapter`,`act_status`,`act_start_time`,`act_end_time`,`sc_name`,`is_buy`,`is_collect`,`video_url`,`video_time`,`coc_id`,`end_time`,`valid_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseDetailIntroEntity value) {
        // co_id is bound directly with no nullif, so an id of 0 is stored as 0 rather than left
        // for SQLite to choose.
        stmt.bindLong(1, value.getCo_id());
        // Every String field follows this pattern: null becomes SQL NULL, and anything else is
        // bound as text. Price, rebate and time fields are therefore stored exactly as the strings
        // provided.
        if (value.getCo_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCo_name());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPrice());
        }
        if (value.getCo_teacher() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCo_teacher());
        }
        if (value.getCo_reference() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCo_reference());
        }
        if (value.getCo_intro() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCo_intro());
        }
        if (value.getCo_context() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCo_context());
        }
        // level and sales_num are primitive ints widened to long without loss, so their columns
        // never receive NULL from this insert.
        stmt.bindLong(8, value.getLevel());
        stmt.bindLong(9, value.getSales_num());
        if (value.getCo_detail() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCo_detail());
        }
        if (value.getCo_image() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCo_image());
        }
        if (value.getAct_type() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAct_type());
        }
        if (value.getPrice_now() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPrice_now());
        }
        if (value.getRebate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRebate());
        }
        if (value.getFree_chapter() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getFree_chapter());
        }
        if (value.getAct_status() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAct_status());
        }
        if (value.getAct_start_time() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAct_start_time());
        }
        if (value.getAct_end_time() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAct_end_time());
        }
        if (value.getSc_name() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getSc_name());
        }
        // is_buy and is_collect go in as plain integers, stored as the entity holds them with no
        // mapping to true or false.
        stmt.bindLong(20, value.getIs_buy());
        stmt.bindLong(21, value.getIs_collect());
        if (value.getVideo_url() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getVideo_url());
        }
        // video_time and coc_id are ints bound at positions 23 and 24, matching their places in
        // the column list.
        stmt.bindLong(23, value.getVideo_time());
        stmt.bindLong(24, value.getCoc_id());
        if (value.getEnd_time() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEnd_time());
        }
        // valid_type fills the last placeholder, position 26. If the column list grows, new
        // positions must be appended after this one in the same order.
        stmt.bindLong(26, value.getValid_type());
      }
    };
  }

  @Override
  public void insert(CourseDetailIntroEntity... detailIntroEntity) {
    // All entities passed in one call share this transaction. If binding or inserting any of them
    // throws, setTransactionSuccessful is skipped and endTransaction rolls back the earlier ones
    // too.
    __db.beginTransaction();
    try {
      // The adapter runs its prepared statement once per element. An empty call inserts nothing
      // and still commits.
      __insertionAdapterOfCourseDetailIntroEntity.insert(detailIntroEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CourseDetailIntroEntity getCourseIntro(int coId) {
    // The lowercase table name works because SQLite matches table and column names
    // case-insensitively.
    final String _sql = "select * from coursedetailintroentity where co_id=?";
    // This pooled query has room for one bound argument, and the finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, coId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // All 26 indexes are resolved by name before any row is read. A renamed or missing column
      // therefore throws IllegalArgumentException even when no row matches, and select * may
      // return columns in any order.
      final int _cursorIndexOfCoId = _cursor.getColumnIndexOrThrow("co_id");
      final int _cursorIndexOfCoName = _cursor.getColumnIndexOrThrow("co_name");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfCoTeacher = _cursor.getColumnIndexOrThrow("co_teacher");
      final int _cursorIndexOfCoReference = _cursor.getColumnIndexOrThrow("co_reference");
      final int _cursorIndexOfCoIntro = _cursor.getColumnIndexOrThrow("co_intro");
      final int _cursorIndexOfCoContext = _cursor.getColumnIndexOrThrow("co_context");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfSalesNum = _cursor.getColumnIndexOrThrow("sales_num");
      final int _cursorIndexOfCoDetail = _cursor.getColumnIndexOrThrow("co_detail");
      final int _cursorIndexOfCoImage = _cursor.getColumnIndexOrThrow("co_image");
      final int _cursorIndexOfActType = _cursor.getColumnIndexOrThrow("act_type");
      final int _cursorIndexOfPriceNow = _cursor.getColumnIndexOrThrow("price_now");
      final int _cursorIndexOfRebate = _cursor.getColumnIndexOrThrow("rebate");
      final int _cursorIndexOfFreeChapter = _cursor.getColumnIndexOrThrow("free_chapter");
      final int _cursorIndexOfActStatus = _cursor.getColumnIndexOrThrow("act_status");
      final int _cursorIndexOfActStartTime = _cursor.getColumnIndexOrThrow("act_start_time");
      final int _cursorIndexOfActEndTime = _cursor.getColumnIndexOrThrow("act_end_time");
      final int _cursorIndexOfScName = _cursor.getColumnIndexOrThrow("sc_name");
      final int _cursorIndexOfIsBuy = _cursor.getColumnIndexOrThrow("is_buy");
      final int _cursorIndexOfIsCollect = _cursor.getColumnIndexOrThrow("is_collect");
      final int _cursorIndexOfVideoUrl = _cursor.getColumnIndexOrThrow("video_url");
      final int _cursorIndexOfVideoTime = _cursor.getColumnIndexOrThrow("video_time");
      final int _cursorIndexOfCocId = _cursor.getColumnIndexOrThrow("coc_id");
      final int _cursorIndexOfEndTime = _cursor.getColumnIndexOrThrow("end_time");
      final int _cursorIndexOfValidType = _cursor.getColumnIndexOrThrow("valid_type");
      final CourseDetailIntroEntity _result;
      // Only the first row is read, and any further rows with the same co_id are ignored. On an
      // empty cursor, moveToFirst returns false and the else branch yields null.
      if(_cursor.moveToFirst()) {
        _result = new CourseDetailIntroEntity();
        final int _tmpCo_id;
        _tmpCo_id = _cursor.getInt(_cursorIndexOfCoId);
        _result.setCo_id(_tmpCo_id);
        final String _tmpCo_name;
        // Text columns are read through getString, so a field stored as NULL by insert comes back
        // as null.
        _tmpCo_name = _cursor.getString(_cursorIndexOfCoName);
        _result.setCo_name(_tmpCo_name);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final String _tmpCo_teacher;
        _tmpCo_teacher = _cursor.getString(_cursorIndexOfCoTeacher);
        _result.setCo_teacher(_tmpCo_teacher);
        final String _tmpCo_reference;
        _tmpCo_reference = _cursor.getString(_cursorIndexOfCoReference);
        _result.setCo_reference(_tmpCo_reference);
        final String _tmpCo_intro;
        _tmpCo_intro = _cursor.getString(_cursorIndexOfCoIntro);
        _result.setCo_intro(_tmpCo_intro);
        final String _tmpCo_context;
        _tmpCo_context = _cursor.getString(_cursorIndexOfCoContext);
        _result.setCo_context(_tmpCo_context);
        final int _tmpLevel;
        // Integer columns are read with getInt. The values written by bindLong came from int
        // fields, so they fit without truncation.
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        _result.setLevel(_tmpLevel);
        final int _tmpSales_num;
        _tmpSales_num = _cursor.getInt(_cursorIndexOfSalesNum);
        _result.setSales_num(_tmpSales_num);
        final String _tmpCo_detail;
        _tmpCo_detail = _cursor.getString(_cursorIndexOfCoDetail);
        _result.setCo_detail(_tmpCo_detail);
        final String _tmpCo_image;
        _tmpCo_image = _cursor.getString(_cursorIndexOfCoImage);
        _result.setCo_image(_tmpCo_image);
        final String _tmpAct_type;
        _tmpAct_type = _cursor.getString(_cursorIndexOfActType);
        _result.setAct_type(_tmpAct_type);
        final String _tmpPrice_now;
        _tmpPrice_now = _cursor.getString(_cursorIndexOfPriceNow);
        _result.setPrice_now(_tmpPrice_now);
        final String _tmpRebate;
        _tmpRebate = _cursor.getString(_cursorIndexOfRebate);
        _result.setRebate(_tmpRebate);
        final String _tmpFree_chapter;
        _tmpFree_chapter = _cursor.getString(_cursorIndexOfFreeChapter);
        _result.setFree_chapter(_tmpFree_chapter);
        final String _tmpAct_status;
        _tmpAct_status = _cursor.getString(_cursorIndexOfActStatus);
        _result.setAct_status(_tmpAct_status);
        final String _tmpAct_start_time;
        _tmpAct_start_time = _cursor.getString(_cursorIndexOfActStartTime);
        _result.setAct_start_time(_tmpAct_start_time);
        final String _tmpAct_end_time;
        _tmpAct_end_time = _cursor.getString(_cursorIndexOfActEndTime);
        _result.setAct_end_time(_tmpAct_end_time);
        final String _tmpSc_name;
        _tmpSc_name = _cursor.getString(_cursorIndexOfScName);
        _result.setSc_name(_tmpSc_name);
        final int _tmpIs_buy;
        _tmpIs_buy = _cursor.getInt(_cursorIndexOfIsBuy);
        _result.setIs_buy(_tmpIs_buy);
        final int _tmpIs_collect;
        _tmpIs_collect = _cursor.getInt(_cursorIndexOfIsCollect);
        _result.setIs_collect(_tmpIs_collect);
        final String _tmpVideo_url;
        _tmpVideo_url = _cursor.getString(_cursorIndexOfVideoUrl);
        _result.setVideo_url(_tmpVideo_url);
        final int _tmpVideo_time;
        // video_time is read as an int, matching the int getter used on insert.
        _tmpVideo_time = _cursor.getInt(_cursorIndexOfVideoTime);
        _result.setVideo_time(_tmpVideo_time);
        final int _tmpCoc_id;
        _tmpCoc_id = _cursor.getInt(_cursorIndexOfCocId);
        _result.setCoc_id(_tmpCoc_id);
        final String _tmpEnd_time;
        _tmpEnd_time = _cursor.getString(_cursorIndexOfEndTime);
        _result.setEnd_time(_tmpEnd_time);
        final int _tmpValid_type;
        _tmpValid_type = _cursor.getInt(_cursorIndexOfValidType);
        _result.setValid_type(_tmpValid_type);
      } else {
        _result = null;
      }
      // The caller gets null, not an empty entity, when the course was never cached.
      return _result;
    } finally {
      // The cursor is closed before the query is released on every path, including when a column
      // lookup throws, so neither the cursor nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }
}
