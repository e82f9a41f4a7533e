/*
 * Provides the concrete database behind AppDatabase: it builds at most one DAO per accessor,
 * declares a ten-table SQLite schema, and connects both to an open helper. createOpenHelper wraps
 * a RoomOpenHelper around an anonymous delegate whose steps create, drop, open-notify and validate
 * the tables. The configured factory then turns that helper into the SupportSQLiteOpenHelper the
 * rest of RoomDatabase uses. createInvalidationTracker and clearAllTables name the same tables, so
 * the four table lists and the expected shapes in validateMigration must change together. The DAO
 * accessors share this instance as their lock and hand it to each DAO they create.
 */
package com.zalnora.online.database;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.zalnora.online.database.category.CategoryDao;
import com.zalnora.online.database.category.CategoryDao_Impl;
import com.zalnora.online.database.home.HomeFLDao;
import com.zalnora.online.database.home.HomeFLDao_Impl;
import com.zalnora.online.database.home.HomeFreeCourseDao;
import com.zalnora.online.database.home.HomeFreeCourseDao_Impl;
import com.zalnora.online.database.home.HomeLBDao;
import com.zalnora.online.database.home.HomeLBDao_Impl;
import com.zalnora.online.database.home.HomeRMDao;
import com.zalnora.online.database.home.HomeRMDao_Impl;
import com.zalnora.online.database.search.SearchKeywordDao;
import com.zalnora.online.database.search.SearchKeywordDao_Impl;
import com.zalnora.online.database.video.CourseIntroDao;
import com.zalnora.online.database.video.CourseIntroDao_Impl;
import com.zalnora.online.database.video.VideoDao;
import com.zalnora.online.database.video.VideoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * All nine cached DAOs and the open helper belong to one instance, so two instances of this class
 * give separate DAO objects and separate helpers.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each of these nine fields caches one DAO and stays null until its accessor first runs.
   * volatile makes a reference written inside the lock visible to the unlocked first read in the
   * accessor on another thread.
   */
  private volatile CategoryDao _categoryDao;

  private volatile CourseIntroDao _courseIntroDao;

  private volatile HomeFLDao _homeFLDao;

  private volatile HomeFreeCourseDao _homeFreeCourseDao;

  private volatile HomeLBDao _homeLBDao;

  private volatile HomeRMDao _homeRMDao;

  private volatile SearchKeywordDao _searchKeywordDao;

  private volatile UserDao _userDao;

  private volatile VideoDao _videoDao;

  @Override
  public CategoryDao categoryDao() {
    // Fast path: once the DAO exists it is returned without taking the lock.
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      // The lock is this database instance, which every DAO accessor below also uses, so two
      // accessors building different DAOs at once wait for each other.
      synchronized(this) {
        // Second check inside the lock: a thread that waited while another built the DAO finds it
        // set and does not build a second CategoryDao_Impl.
        if(_categoryDao == null) {
          // The new DAO is given this instance; the field is written before the lock is released.
          _categoryDao = new CategoryDao_Impl(this);
        }
        // Read while still holding the lock, so every caller that reaches here gets the same
        // single instance.
        return _categoryDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Checks the calling thread before any file access; if it throws, nothing has been opened or
    // deleted.
    super.assertNotMainThread();
    // Getting the writable database can open or create the file first, which runs the delegate's
    // create, migrate and validate steps before any DELETE.
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If a DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back, so
      // the ten tables are either all emptied or all left unchanged.
      super.beginTransaction();
      // No table declares foreign keys (every foreign-key set in validateMigration() is empty), so the order of
      // these DELETEs carries no constraint. This list must name the same tables as the create
      // step, the drop step, createInvalidationTracker and validateMigration().
      _db.execSQL("DELETE FROM `HomeLB`");
      _db.execSQL("DELETE FROM `HomeFL`");
      _db.execSQL("DELETE FROM `HomeRM`");
      _db.execSQL("DELETE FROM `Home`");
      _db.execSQL("DELETE FROM `CategoryEntity`");
      _db.execSQL("DELETE FROM `UserEntity`");
      _db.execSQL("DELETE FROM `SearchKeyword`");
      _db.execSQL("DELETE FROM `VideoEntity`");
      _db.execSQL("DELETE FROM `CourseDetailIntroEntity`");
      _db.execSQL("DELETE FROM `HomeFreeCourseEntity`");
      // Reached only after all ten DELETEs returned. When a caller already holds a transaction,
      // this marks only the inner one and the outer transaction still decides the commit.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the DELETEs succeeded, so the checkpoint and VACUUM attempt follow a
      // rollback too.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. _db is still in one when clearAllTables was
      // called from within a caller's transaction, and then the file is left unvacuumed.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so pages freed by the DELETEs are given back instead of kept
        // as free space.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CourseIntroDao courseIntroDao() {
    if (_courseIntroDao != null) {
      return _courseIntroDao;
    } else {
      synchronized(this) {
        if(_courseIntroDao == null) {
          _courseIntroDao = new CourseIntroDao_Impl(this);
        }
        return _courseIntroDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the same ten tables the create step makes. A table added to the schema but left out
    // here is not passed to InvalidationTracker.
    return new InvalidationTracker(this, "HomeLB","HomeFL","HomeRM","Home","CategoryEntity","UserEntity","SearchKeyword","VideoEntity","CourseDetailIntroEntity","HomeFreeCourseEntity");
  }

  /**
   * The delegate is built with schema version 1, which the open helper compares with the version
   * stored in the file to choose between create, upgrade and open. When the file opens,
   * RoomOpenHelper compares the identity hash in room_master_table with the first string passed
   * after the delegate, and a mismatch throws.
   */
  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The anonymous RoomOpenHelper.Delegate supplies five steps: dropAllTables drops every table, createAllTables creates every table and the
    // master row, onOpen runs on open, onCreate notifies callbacks, and validateMigration validates each table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Drops only the ten entity tables; room_master_table is kept, and createAllTables
      // overwrites its single row when it runs next.
      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // IF EXISTS lets this run on a file where some or all of the tables were never created.
        _db.execSQL("DROP TABLE IF EXISTS `HomeLB`");
        _db.execSQL("DROP TABLE IF EXISTS `HomeFL`");
        _db.execSQL("DROP TABLE IF EXISTS `HomeRM`");
        _db.execSQL("DROP TABLE IF EXISTS `Home`");
        _db.execSQL("DROP TABLE IF EXISTS `CategoryEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchKeyword`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CourseDetailIntroEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `HomeFreeCourseEntity`");
      }

      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes every statement harmless on a file that already holds the tables.
        // Each declaration here must match the expected columns in validateMigration() name for name, type for
        // type and NOT NULL for NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeLB` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `url` TEXT, `title` TEXT, `image` TEXT, `type` TEXT)");
        // HomeLB above is the one AUTOINCREMENT key without NOT NULL, and validateMigration
        // expects its id with notNull false; HomeFL's fid is NOT NULL and expected as true.
        // Changing either form on one side only makes validation throw.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeFL` (`fid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `title` TEXT, `image` TEXT, `type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeRM` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cid` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `title` TEXT, `name` TEXT, `level` INTEGER NOT NULL, `img` TEXT, `number` INTEGER NOT NULL, `price1` TEXT, `price2` TEXT, `priceType` INTEGER NOT NULL, `rebate` TEXT)");
        // Home, CategoryEntity, UserEntity, CourseDetailIntroEntity and HomeFreeCourseEntity use a
        // table-level PRIMARY KEY on an INTEGER NOT NULL column without AUTOINCREMENT, so no
        // AUTOINCREMENT sequence is kept for them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Home` (`uid` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryEntity` (`ca_id` INTEGER NOT NULL, `ca_name` TEXT, `p_id` INTEGER NOT NULL, `domain` TEXT, `color` TEXT, `checked` INTEGER NOT NULL, PRIMARY KEY(`ca_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`v_id` INTEGER NOT NULL, `v_name` TEXT, `img` TEXT, `balance` TEXT, `login_name` TEXT, `sign_num` INTEGER NOT NULL, `novice_gift_id` INTEGER NOT NULL, `points` INTEGER NOT NULL, `sign_money` INTEGER NOT NULL, PRIMARY KEY(`v_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchKeyword` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` INTEGER NOT NULL, `keyword` TEXT, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coc_id` INTEGER NOT NULL, `title` TEXT, `video` TEXT, `is_free` INTEGER NOT NULL, `pro_id` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        // Twenty-six columns: eight INTEGER NOT NULL (including the co_id key and video_time) and
        // eighteen nullable TEXT, including act_start_time, act_end_time and end_time.
        // validateMigration expects exactly these types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CourseDetailIntroEntity` (`co_id` INTEGER NOT NULL, `co_name` TEXT, `price` TEXT, `co_teacher` TEXT, `co_reference` TEXT, `co_intro` TEXT, `co_context` TEXT, `level` INTEGER NOT NULL, `sales_num` INTEGER NOT NULL, `co_detail` TEXT, `co_image` TEXT, `act_type` TEXT, `price_now` TEXT, `rebate` TEXT, `free_chapter` TEXT, `act_status` TEXT, `act_start_time` TEXT, `act_end_time` TEXT, `sc_name` TEXT, `is_buy` INTEGER NOT NULL, `is_collect` INTEGER NOT NULL, `video_url` TEXT, `video_time` INTEGER NOT NULL, `coc_id` INTEGER NOT NULL, `end_time` TEXT, `valid_type` INTEGER NOT NULL, PRIMARY KEY(`co_id`))");
        // Several column names repeat those of CourseDetailIntroEntity (co_id, co_name, co_image,
        // price, level, sales_num), but this is a separate table keyed on its own co_id, so a row
        // here is not a row there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HomeFreeCourseEntity` (`co_id` INTEGER NOT NULL, `co_name` TEXT, `co_image` TEXT, `price` TEXT, `level` INTEGER NOT NULL, `view` INTEGER NOT NULL, `sales_num` INTEGER NOT NULL, PRIMARY KEY(`co_id`))");
        // room_master_table appears in none of the DELETE, DROP or tracker lists, so
        // clearAllTables and dropAllTables leave it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed row id 42 keeps a single row that is overwritten each
        // time this runs. The hash written here must stay equal to the first hash string passed to
        // the RoomOpenHelper constructor at the end of this method.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ce6d0321574093ca9ea88880840d030d\")");
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Order: store the database, initialise the invalidation tracker with it, then call each
        // callback's onOpen in list order. _size is read once, so a callback added during the loop is
        // not called this time.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // A null callback list skips only the callbacks; the database reference and the tracker
        // were already set above.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      // Runs when the file had no schema, after createAllTables has made the tables; onOpen still
      // runs afterwards for the same open.
      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // A null mCallbacks means nothing is called. The list is walked in order with its size
        // read once, as in onOpen().
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      // Runs after migrations have moved an existing file to version 1. Tables are checked from
      // HomeLB to HomeFreeCourseEntity, and the first mismatch throws, so tables after it are not
      // checked in that call.
      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Column arguments are name, declared type, NOT NULL flag and primary-key position, where
        // 1 marks the single key column and 0 a column outside the key. The map's initial capacity
        // equals the column count, five here.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsHomeLB = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(5);
        _columnsHomeLB.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", false, 1));
        _columnsHomeLB.put("url", new android.arch.persistence.room.util.TableInfo.Column("url", "TEXT", false, 0));
        _columnsHomeLB.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", false, 0));
        _columnsHomeLB.put("image", new android.arch.persistence.room.util.TableInfo.Column("image", "TEXT", false, 0));
        _columnsHomeLB.put("type", new android.arch.persistence.room.util.TableInfo.Column("type", "TEXT", false, 0));
        // Empty sets mean the expected HomeLB has no foreign keys and no indices.
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysHomeLB = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesHomeLB = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoHomeLB = new android.arch.persistence.room.util.TableInfo("HomeLB", _columnsHomeLB, _foreignKeysHomeLB, _indicesHomeLB);
        // Reads HomeLB's live columns from _db. If the table is missing, the result has no
        // columns, so it cannot equal the five expected here and the check throws.
        final android.arch.persistence.room.util.TableInfo _existingHomeLB = android.arch.persistence.room.util.TableInfo.read(_db, "HomeLB");
        // Equality compares the table name, each column's name, type, NOT NULL flag and key
        // position, and the foreign keys.
        if (! _infoHomeLB.equals(_existingHomeLB)) {
          // The message prints both TableInfo objects so the expected and found columns can be
          // compared; the exception leaves this method and the open fails.
          throw new IllegalStateException("Migration didn't properly handle HomeLB(com.zalnora.online.database.home.HomeLB).\n"
                  + " Expected:\n" + _infoHomeLB + "\n"
                  + " Found:\n" + _existingHomeLB);
        }
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsHomeFL = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(5);
        // fid is expected with notNull true to match HomeFL's NOT NULL key, while HomeLB's id
        // above is false.
        _columnsHomeFL.put("fid", new android.arch.persistence.room.util.TableInfo.Column("fid", "INTEGER", true, 1));
        _columnsHomeFL.put("url", new android.arch.persistence.room.util.TableInfo.Column("url", "TEXT", false, 0));
        _columnsHomeFL.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", false, 0));
        _columnsHomeFL.put("image", new android.arch.persistence.room.util.TableInfo.Column("image", "TEXT", false, 0));
        _columnsHomeFL.put("type", new android.arch.persistence.room.util.TableInfo.Column("type", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysHomeFL = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesHomeFL = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoHomeFL = new android.arch.persistence.room.util.TableInfo("HomeFL", _columnsHomeFL, _foreignKeysHomeFL, _indicesHomeFL);
        final android.arch.persistence.room.util.TableInfo _existingHomeFL = android.arch.persistence.room.util.TableInfo.read(_db, "HomeFL");
        if (! _infoHomeFL.equals(_existingHomeFL)) {
          throw new IllegalStateException("Migration didn't properly handle HomeFL(com.zalnora.online.database.home.HomeFL).\n"
                  + " Expected:\n" + _infoHomeFL + "\n"
                  + " Found:\n" + _existingHomeFL);
        }
        // Twelve expected columns: id, cid, categoryId, level, number and priceType as INTEGER NOT
        // NULL, and the six TEXT columns nullable.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsHomeRM = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(12);
        _columnsHomeRM.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHomeRM.put("cid", new android.arch.persistence.room.util.TableInfo.Column("cid", "INTEGER", true, 0));
        _columnsHomeRM.put("categoryId", new android.arch.persistence.room.util.TableInfo.Column("categoryId", "INTEGER", true, 0));
        _columnsHomeRM.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", false, 0));
        _columnsHomeRM.put("name", new android.arch.persistence.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsHomeRM.put("level", new android.arch.persistence.room.util.TableInfo.Column("level", "INTEGER", true, 0));
        _columnsHomeRM.put("img", new android.arch.persistence.room.util.TableInfo.Column("img", "TEXT", false, 0));
        _columnsHomeRM.put("number", new android.arch.persistence.room.util.TableInfo.Column("number", "INTEGER", true, 0));
        _columnsHomeRM.put("price1", new android.arch.persistence.room.util.TableInfo.Column("price1", "TEXT", false, 0));
        _columnsHomeRM.put("price2", new android.arch.persistence.room.util.TableInfo.Column("price2", "TEXT", false, 0));
        _columnsHomeRM.put("priceType", new android.arch.persistence.room.util.TableInfo.Column("priceType", "INTEGER", true, 0));
        _columnsHomeRM.put("rebate", new android.arch.persistence.room.util.TableInfo.Column("rebate", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysHomeRM = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesHomeRM = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoHomeRM = new android.arch.persistence.room.util.TableInfo("HomeRM", _columnsHomeRM, _foreignKeysHomeRM, _indicesHomeRM);
        final android.arch.persistence.room.util.TableInfo _existingHomeRM = android.arch.persistence.room.util.TableInfo.read(_db, "HomeRM");
        if (! _infoHomeRM.equals(_existingHomeRM)) {
          throw new IllegalStateException("Migration didn't properly handle HomeRM(com.zalnora.online.database.home.HomeRM).\n"
                  + " Expected:\n" + _infoHomeRM + "\n"
                  + " Found:\n" + _existingHomeRM);
        }
        // uid is key position 1 with notNull true, matching PRIMARY KEY(`uid`) on an INTEGER NOT
        // NULL column in the create step.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsHome = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
        _columnsHome.put("uid", new android.arch.persistence.room.util.TableInfo.Column("uid", "INTEGER", true, 1));
        _columnsHome.put("firstName", new android.arch.persistence.room.util.TableInfo.Column("firstName", "TEXT", false, 0));
        _columnsHome.put("lastName", new android.arch.persistence.room.util.TableInfo.Column("lastName", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysHome = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesHome = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoHome = new android.arch.persistence.room.util.TableInfo("Home", _columnsHome, _foreignKeysHome, _indicesHome);
        final android.arch.persistence.room.util.TableInfo _existingHome = android.arch.persistence.room.util.TableInfo.read(_db, "Home");
        if (! _infoHome.equals(_existingHome)) {
          throw new IllegalStateException("Migration didn't properly handle Home(com.zalnora.online.database.home.Home).\n"
                  + " Expected:\n" + _infoHome + "\n"
                  + " Found:\n" + _existingHome);
        }
        // The local names say Category, but the table name passed to TableInfo and read is
        // CategoryEntity, and that string must match the real table.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsCategory = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(6);
        _columnsCategory.put("ca_id", new android.arch.persistence.room.util.TableInfo.Column("ca_id", "INTEGER", true, 1));
        _columnsCategory.put("ca_name", new android.arch.persistence.room.util.TableInfo.Column("ca_name", "TEXT", false, 0));
        _columnsCategory.put("p_id", new android.arch.persistence.room.util.TableInfo.Column("p_id", "INTEGER", true, 0));
        _columnsCategory.put("domain", new android.arch.persistence.room.util.TableInfo.Column("domain", "TEXT", false, 0));
        _columnsCategory.put("color", new android.arch.persistence.room.util.TableInfo.Column("color", "TEXT", false, 0));
        _columnsCategory.put("checked", new android.arch.persistence.room.util.TableInfo.Column("checked", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesCategory = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoCategory = new android.arch.persistence.room.util.TableInfo("CategoryEntity", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final android.arch.persistence.room.util.TableInfo _existingCategory = android.arch.persistence.room.util.TableInfo.read(_db, "CategoryEntity");
        if (! _infoCategory.equals(_existingCategory)) {
          throw new IllegalStateException("Migration didn't properly handle CategoryEntity(com.zalnora.online.entity.CategoryEntity).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // Nine columns: the v_id key, four nullable TEXT columns and four INTEGER NOT NULL
        // counters or ids.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsUser = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(9);
        _columnsUser.put("v_id", new android.arch.persistence.room.util.TableInfo.Column("v_id", "INTEGER", true, 1));
        _columnsUser.put("v_name", new android.arch.persistence.room.util.TableInfo.Column("v_name", "TEXT", false, 0));
        _columnsUser.put("img", new android.arch.persistence.room.util.TableInfo.Column("img", "TEXT", false, 0));
        _columnsUser.put("balance", new android.arch.persistence.room.util.TableInfo.Column("balance", "TEXT", false, 0));
        _columnsUser.put("login_name", new android.arch.persistence.room.util.TableInfo.Column("login_name", "TEXT", false, 0));
        _columnsUser.put("sign_num", new android.arch.persistence.room.util.TableInfo.Column("sign_num", "INTEGER", true, 0));
        _columnsUser.put("novice_gift_id", new android.arch.persistence.room.util.TableInfo.Column("novice_gift_id", "INTEGER", true, 0));
        _columnsUser.put("points", new android.arch.persistence.room.util.TableInfo.Column("points", "INTEGER", true, 0));
        _columnsUser.put("sign_money", new android.arch.persistence.room.util.TableInfo.Column("sign_money", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysUser = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesUser = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoUser = new android.arch.persistence.room.util.TableInfo("UserEntity", _columnsUser, _foreignKeysUser, _indicesUser);
        final android.arch.persistence.room.util.TableInfo _existingUser = android.arch.persistence.room.util.TableInfo.read(_db, "UserEntity");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle UserEntity(com.zalnora.online.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // id is the key, userId and time are INTEGER NOT NULL, and keyword is the only nullable
        // column.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsSearch = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
        _columnsSearch.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSearch.put("userId", new android.arch.persistence.room.util.TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsSearch.put("keyword", new android.arch.persistence.room.util.TableInfo.Column("keyword", "TEXT", false, 0));
        _columnsSearch.put("time", new android.arch.persistence.room.util.TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysSearch = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesSearch = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoSearch = new android.arch.persistence.room.util.TableInfo("SearchKeyword", _columnsSearch, _foreignKeysSearch, _indicesSearch);
        final android.arch.persistence.room.util.TableInfo _existingSearch = android.arch.persistence.room.util.TableInfo.read(_db, "SearchKeyword");
        if (! _infoSearch.equals(_existingSearch)) {
          throw new IllegalStateException("Migration didn't properly handle SearchKeyword(com.zalnora.online.database.search.SearchKeyword).\n"
                  + " Expected:\n" + _infoSearch + "\n"
                  + " Found:\n" + _existingSearch);
        }
        // Seven columns: is_free, pro_id, coc_id and time are INTEGER NOT NULL, and title and
        // video are TEXT.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsVideo = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(7);
        _columnsVideo.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVideo.put("coc_id", new android.arch.persistence.room.util.TableInfo.Column("coc_id", "INTEGER", true, 0));
        _columnsVideo.put("title", new android.arch.persistence.room.util.TableInfo.Column("title", "TEXT", false, 0));
        _columnsVideo.put("video", new android.arch.persistence.room.util.TableInfo.Column("video", "TEXT", false, 0));
        _columnsVideo.put("is_free", new android.arch.persistence.room.util.TableInfo.Column("is_free", "INTEGER", true, 0));
        _columnsVideo.put("pro_id", new android.arch.persistence.room.util.TableInfo.Column("pro_id", "INTEGER", true, 0));
        _columnsVideo.put("time", new android.arch.persistence.room.util.TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesVideo = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoVideo = new android.arch.persistence.room.util.TableInfo("VideoEntity", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final android.arch.persistence.room.util.TableInfo _existingVideo = android.arch.persistence.room.util.TableInfo.read(_db, "VideoEntity");
        if (! _infoVideo.equals(_existingVideo)) {
          throw new IllegalStateException("Migration didn't properly handle VideoEntity(com.zalnora.online.database.video.VideoEntity).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
        // Largest check, 26 columns. A column added to the create step but not here, or the
        // reverse, makes the two column maps differ, and the check throws for
        // CourseDetailIntroEntity.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsCourseDetail = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(26);
        _columnsCourseDetail.put("co_id", new android.arch.persistence.room.util.TableInfo.Column("co_id", "INTEGER", true, 1));
        _columnsCourseDetail.put("co_name", new android.arch.persistence.room.util.TableInfo.Column("co_name", "TEXT", false, 0));
        _columnsCourseDetail.put("price", new android.arch.persistence.room.util.TableInfo.Column("price", "TEXT", false, 0));
        _columnsCourseDetail.put("co_teacher", new android.arch.persistence.room.util.TableInfo.Column("co_teacher", "TEXT", false, 0));
        _columnsCourseDetail.put("co_reference", new android.arch.persistence.room.util.TableInfo.Column("co_reference", "TEXT", false, 0));
        _columnsCourseDetail.put("co_intro", new android.arch.persistence.room.util.TableInfo.Column("co_intro", "TEXT", false, 0));
        _columnsCourseDetail.put("co_context", new android.arch.persistence.room.util.TableInfo.Column("co_context", "TEXT", false, 0));
        _columnsCourseDetail.put("level", new android.arch.persistence.room.util.TableInfo.Column("level", "INTEGER", true, 0));
        _columnsCourseDetail.put("sales_num", new android.arch.persistence.room.util.TableInfo.Column("sales_num", "INTEGER", true, 0));
        _columnsCourseDetail.put("co_detail", new android.arch.persistence.room.util.TableInfo.Column("co_detail", "TEXT", false, 0));
        _columnsCourseDetail.put("co_image", new android.arch.persistence.room.util.TableInfo.Column("co_image", "TEXT", false, 0));
        _columnsCourseDetail.put("act_type", new android.arch.persistence.room.util.TableInfo.Column("act_type", "TEXT", false, 0));
        _columnsCourseDetail.put("price_now", new android.arch.persistence.room.util.TableInfo.Column("price_now", "TEXT", false, 0));
        _columnsCourseDetail.put("rebate", new android.arch.persistence.room.util.TableInfo.Column("rebate", "TEXT", false, 0));
        _columnsCourseDetail.put("free_chapter", new android.arch.persistence.room.util.TableInfo.Column("free_chapter", "TEXT", false, 0));
        _columnsCourseDetail.put("act_status", new android.arch.persistence.room.util.TableInfo.Column("act_status", "TEXT", false, 0));
        _columnsCourseDetail.put("act_start_time", new android.arch.persistence.room.util.TableInfo.Column("act_start_time", "TEXT", false, 0));
        _columnsCourseDetail.put("act_end_time", new android.arch.persistence.room.util.TableInfo.Column("act_end_time", "TEXT", false, 0));
        _columnsCourseDetail.put("sc_name", new android.arch.persistence.room.util.TableInfo.Column("sc_name", "TEXT", false, 0));
        _columnsCourseDetail.put("is_buy", new android.arch.persistence.room.util.TableInfo.Column("is_buy", "INTEGER", true, 0));
        _columnsCourseDetail.put("is_collect", new android.arch.persistence.room.util.TableInfo.Column("is_collect", "INTEGER", true, 0));
        _columnsCourseDetail.put("video_url", new android.arch.persistence.room.util.TableInfo.Column("video_url", "TEXT", false, 0));
        _columnsCourseDetail.put("video_time", new android.arch.persistence.room.util.TableInfo.Column("video_time", "INTEGER", true, 0));
        _columnsCourseDetail.put("coc_id", new android.arch.persistence.room.util.TableInfo.Column("coc_id", "INTEGER", true, 0));
        _columnsCourseDetail.put("end_time", new android.arch.persistence.room.util.TableInfo.Column("end_time", "TEXT", false, 0));
        _columnsCourseDetail.put("valid_type", new android.arch.persistence.room.util.TableInfo.Column("valid_type", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysCourseDetail = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesCourseDetail = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoCourseDetail = new android.arch.persistence.room.util.TableInfo("CourseDetailIntroEntity", _columnsCourseDetail, _foreignKeysCourseDetail, _indicesCourseDetail);
        final android.arch.persistence.room.util.TableInfo _existingCourseDetail = android.arch.persistence.room.util.TableInfo.read(_db, "CourseDetailIntroEntity");
        if (! _infoCourseDetail.equals(_existingCourseDetail)) {
          throw new IllegalStateException("Migration didn't properly handle CourseDetailIntroEntity(com.zalnora.online.entity.CourseDetailIntroEntity).\n"
                  + " Expected:\n" + _infoCourseDetail + "\n"
                  + " Found:\n" + _existingCourseDetail);
        }
        // Last table checked; if it matches, validateMigration returns normally and opening
        // continues.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsFreeCourse = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(7);
        _columnsFreeCourse.put("co_id", new android.arch.persistence.room.util.TableInfo.Column("co_id", "INTEGER", true, 1));
        _columnsFreeCourse.put("co_name", new android.arch.persistence.room.util.TableInfo.Column("co_name", "TEXT", false, 0));
        _columnsFreeCourse.put("co_image", new android.arch.persistence.room.util.TableInfo.Column("co_image", "TEXT", false, 0));
        _columnsFreeCourse.put("price", new android.arch.persistence.room.util.TableInfo.Column("price", "TEXT", false, 0));
        _columnsFreeCourse.put("level", new android.arch.persistence.room.util.TableInfo.Column("level", "INTEGER", true, 0));
        _columnsFreeCourse.put("view", new android.arch.persistence.room.util.TableInfo.Column("view", "INTEGER", true, 0));
        _columnsFreeCourse.put("sales_num", new android.arch.persistence.room.util.TableInfo.Column("sales_num", "INTEGER", true, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysFreeCourse = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesFreeCourse = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
        final android.arch.persistence.room.util.TableInfo _infoFreeCourse = new android.arch.persistence.room.util.TableInfo("HomeFreeCourseEntity", _columnsFreeCourse, _foreignKeysFreeCourse, _indicesFreeCourse);
        final android.arch.persistence.room.util.TableInfo _existingFreeCourse = android.arch.persistence.room.util.TableInfo.read(_db, "HomeFreeCourseEntity");
        if (! _infoFreeCourse.equals(_existingFreeCourse)) {
          throw new IllegalStateException("Migration didn't properly handle HomeFreeCourseEntity(com.zalnora.online.database.home.HomeFreeCourseEntity).\n"
                  + " Expected:\n" + _infoFreeCourse + "\n"
                  + " Found:\n" + _existingFreeCourse);
        }
      }
    }, "ce6d0321574093ca9ea88880840d030d", "f1eaeaa6ef35feddb3a6fb7afa5c181e");
    // Only the context, file name and RoomOpenHelper callback are passed on; a null
    // configuration.name gives an in-memory database.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteBuilder = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from configuration builds the concrete helper from this configuration, with
    // RoomOpenHelper as its callback.
    return configuration.sqliteOpenHelperFactory.create(_sqliteBuilder);
  }

  @Override
  public HomeFLDao homeFLDao() {
    // Same double-checked locking as categoryDao(); at most one HomeFLDao_Impl is built per
    // instance.
    if (_homeFLDao != null) {
      return _homeFLDao;
    } else {
      synchronized(this) {
        if(_homeFLDao == null) {
          _homeFLDao = new HomeFLDao_Impl(this);
        }
        return _homeFLDao;
      }
    }
  }

  @Override
  public HomeFreeCourseDao homeFreeCourseDao() {
    // Same double-checked locking on this instance; the second null check inside the lock prevents
    // a second HomeFreeCourseDao_Impl.
    if (_homeFreeCourseDao != null) {
      return _homeFreeCourseDao;
    } else {
      synchronized(this) {
        if(_homeFreeCourseDao == null) {
          _homeFreeCourseDao = new HomeFreeCourseDao_Impl(this);
        }
        return _homeFreeCourseDao;
      }
    }
  }

  @Override
  public HomeLBDao homeLBDao() {
    // Same pattern as the other accessors; once _homeLBDao is set, calls return it without
    // locking.
    if (_homeLBDao != null) {
      return _homeLBDao;
    } else {
      synchronized(this) {
        if(_homeLBDao == null) {
          _homeLBDao = new HomeLBDao_Impl(this);
        }
        return _homeLBDao;
      }
    }
  }

  @Override
  public HomeRMDao homeRMDao() {
    // Double-checked locking as in categoryDao(); at most one HomeRMDao_Impl is built per
    // instance.
    if (_homeRMDao != null) {
      return _homeRMDao;
    } else {
      synchronized(this) {
        if(_homeRMDao == null) {
          _homeRMDao = new HomeRMDao_Impl(this);
        }
        return _homeRMDao;
      }
    }
  }

  @Override
  public SearchKeywordDao searchDao() {
    // searchDao() is backed by the _searchKeywordDao field; at most one SearchKeywordDao_Impl is
    // built per instance.
    if (_searchKeywordDao != null) {
      return _searchKeywordDao;
    } else {
      synchronized(this) {
        if(_searchKeywordDao == null) {
          _searchKeywordDao = new SearchKeywordDao_Impl(this);
        }
        return _searchKeywordDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // UserDao and UserDao_Impl have no import, so they resolve to this package; creation follows
    // the same double-checked locking.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public VideoDao videoDao() {
    // Last DAO accessor, same locking pattern; at most one VideoDao_Impl is created per instance.
    if (_videoDao != null) {
      return _videoDao;
    } else {
      synchronized(this) {
        if(_videoDao == null) {
          _videoDao = new VideoDao_Impl(this);
        }
        return _videoDao;
      }
    }
  }
}
