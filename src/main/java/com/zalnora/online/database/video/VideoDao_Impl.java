/*
 * Stores and reads VideoEntity rows in a Room database. The constructor prepares one insertion
 * adapter and one reusable delete statement, both bound to the same RoomDatabase that every query
 * uses. The two writes, insert and deleteAll, each run in their own transaction. The reads acquire
 * a RoomSQLiteQuery, copy each cursor row into a new VideoEntity by column index, then close the
 * cursor and release the query in a finally block.
 */
package com.zalnora.online.database.video;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class VideoDao_Impl implements VideoDao {
    private final RoomDatabase db;
    /**
     * Builds and binds the INSERT statement; insert passes it the whole varargs array at once.
     */
    private final EntityInsertionAdapter insertionAdapterOfVideoEntity;
    /**
     * Reused DELETE statement; whatever deleteAll acquires it must release, or the statement
     * cannot be handed out again.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    public VideoDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapterOfVideoEntity = new EntityInsertionAdapter<VideoEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next key. An
                // entity built with the six-argument constructor (id 0) becomes a new row. An
                // entity read back with id 5 and inserted again replaces row 5 because of OR
                // REPLACE.
                return "INSERT OR REPLACE INTO `VideoEntity`(`id`,`coc_id`,`title`,`video`,`is_free`,`pro_id`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VideoEntity value) {
                // Parameter indexes 1 to 7 follow the column list in createQuery; reordering only
                // one of the two writes values into the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getCoc_id());
                // VideoEntity.getTitle and getVideo return an empty string for null, so a title or
                // video that was never set is stored as ''.
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getVideo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getVideo());
                }
                stmt.bindLong(5, value.getIs_free());
                stmt.bindLong(6, value.getPro_id());
                stmt.bindLong(7, value.getTime());
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite table names are case-insensitive, so lowercase videoentity names the same
                // table as `VideoEntity`; with no WHERE clause every row is removed.
                return "delete from videoentity";
            }
        };
    }

    @Override
    public void insert(VideoEntity... videoEntities) {
        // All entities go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back those already written. An empty call commits a
        // transaction that changes nothing.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfVideoEntity.insert(videoEntities);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // statement is handed back even when the delete throws.
        SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteAll.acquire();
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<VideoEntity> getList() {
        // Returns every row whose pro_id is not 0, lowest id first; with no such rows the list is
        // empty, never null.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from videoentity where pro_id!=0 order by id asc", 0);
        Cursor _cursor = this.db.query(_statement);
        try {
            // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is absent from the result.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfCocId = _cursor.getColumnIndexOrThrow("coc_id");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
            int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
            int _cursorIndexOfProId = _cursor.getColumnIndexOrThrow("pro_id");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            List<VideoEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                VideoEntity _item = new VideoEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setCoc_id(_cursor.getInt(_cursorIndexOfCocId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setVideo(_cursor.getString(_cursorIndexOfVideo));
                _item.setIs_free(_cursor.getInt(_cursorIndexOfIsFree));
                _item.setPro_id(_cursor.getInt(_cursorIndexOfProId));
                _item.setTime(_cursor.getInt(_cursorIndexOfTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping throws, so neither cursor nor query is left open.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<VideoEntity> getList(int pro_id) {
        // Same mapping as getList(), but only rows with exactly this pro_id; passing 0 returns the
        // rows the no-argument overload leaves out.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from videoentity where pro_id=? order by id asc", 1);
        _statement.bindLong(1, pro_id);
        Cursor _cursor = this.db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfCocId = _cursor.getColumnIndexOrThrow("coc_id");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
            int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
            int _cursorIndexOfProId = _cursor.getColumnIndexOrThrow("pro_id");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            List<VideoEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                VideoEntity _item = new VideoEntity();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setCoc_id(_cursor.getInt(_cursorIndexOfCocId));
                _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _item.setVideo(_cursor.getString(_cursorIndexOfVideo));
                _item.setIs_free(_cursor.getInt(_cursorIndexOfIsFree));
                _item.setPro_id(_cursor.getInt(_cursorIndexOfProId));
                _item.setTime(_cursor.getInt(_cursorIndexOfTime));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public VideoEntity getVideo(int coc_id) {
        // No ORDER BY or LIMIT: if several rows share this coc_id, only the first row the cursor
        // yields is mapped and null is returned when none match.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from videoentity where coc_id=?", 1);
        _statement.bindLong(1, coc_id);
        VideoEntity _result = null;
        Cursor _cursor = this.db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfCocId = _cursor.getColumnIndexOrThrow("coc_id");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
            int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
            int _cursorIndexOfProId = _cursor.getColumnIndexOrThrow("pro_id");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            if (_cursor.moveToFirst()) {
                _result = new VideoEntity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setCoc_id(_cursor.getInt(_cursorIndexOfCocId));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setVideo(_cursor.getString(_cursorIndexOfVideo));
                _result.setIs_free(_cursor.getInt(_cursorIndexOfIsFree));
                _result.setPro_id(_cursor.getInt(_cursorIndexOfProId));
                _result.setTime(_cursor.getInt(_cursorIndexOfTime));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public VideoEntity getUPVideo(int coc_id) {
        // Among rows whose coc_id is greater than the argument, picks the one with the smallest
        // id, not the smallest coc_id. Example: rows (id 1, coc_id 30) and (id 2, coc_id 20) with
        // argument 10 return the row with coc_id 30. With argument 30 nothing matches and null is
        // returned.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from videoentity where coc_id > ? order by id asc limit 1", 1);
        _statement.bindLong(1, coc_id);
        VideoEntity _result = null;
        Cursor _cursor = this.db.query(_statement);
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfCocId = _cursor.getColumnIndexOrThrow("coc_id");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfVideo = _cursor.getColumnIndexOrThrow("video");
            int _cursorIndexOfIsFree = _cursor.getColumnIndexOrThrow("is_free");
            int _cursorIndexOfProId = _cursor.getColumnIndexOrThrow("pro_id");
            int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
            if (_cursor.moveToFirst()) {
                _result = new VideoEntity();
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setCoc_id(_cursor.getInt(_cursorIndexOfCocId));
                _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
                _result.setVideo(_cursor.getString(_cursorIndexOfVideo));
                _result.setIs_free(_cursor.getInt(_cursorIndexOfIsFree));
                _result.setPro_id(_cursor.getInt(_cursorIndexOfProId));
                _result.setTime(_cursor.getInt(_cursorIndexOfTime));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
