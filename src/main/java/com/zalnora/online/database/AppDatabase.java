/*
 * Keeps one process-wide Room database for locally cached content and hands out a data-access
 * object for each group of tables. Callers get the database through getInstance, which builds it
 * on first use under a lock, and then ask it for a Dao such as userDao or categoryDao.
 */
package com.zalnora.online.database;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.Room;
import android.content.Context;

import com.zalnora.online.database.category.CategoryDao;
import com.zalnora.online.database.home.HomeFLDao;
import com.zalnora.online.database.home.HomeFreeCourseDao;
import com.zalnora.online.database.home.HomeLBDao;
import com.zalnora.online.database.home.HomeRMDao;
import com.zalnora.online.database.search.SearchKeywordDao;
import com.zalnora.online.database.video.CourseIntroDao;
import com.zalnora.online.database.video.VideoDao;

//本地数据库，用来将部分内容文本保存在本地
public abstract class AppDatabase extends RoomDatabase {

    /**
     * Built lazily, and read or written only inside the sLock block.
     */
    private static AppDatabase INSTANCE;                  //单例实例

    private static final Object sLock = new Object();
    //获取单例
    public static AppDatabase getInstance(Context context) {
        // Every call takes the lock, so two threads racing on first use still end up with one
        // instance; the context passed on later calls is ignored.
        synchronized (sLock) {
            if (INSTANCE == null) {
                // fallbackToDestructiveMigration means a schema version change with no migration
                // drops and recreates the tables, so cached rows are lost instead of the open
                // failing.
                INSTANCE = (AppDatabase) Room.databaseBuilder(context.getApplicationContext(),
                        AppDatabase.class, "hxt.db")
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
    //获取操作数据库的Dao
    public abstract HomeLBDao homeLBDao();
    public abstract HomeFreeCourseDao homeFreeCourseDao();
    public abstract HomeFLDao homeFLDao();
    public abstract HomeRMDao homeRMDao();

    public abstract UserDao userDao();
    public abstract CategoryDao categoryDao();
    public abstract VideoDao videoDao();
    public abstract SearchKeywordDao searchDao();
    public abstract CourseIntroDao courseIntroDao();
}
