/*
 * Declares batch insert, batch update and lookup by v_id for stored UserEntity rows.
 */
package com.zalnora.online.database;

import com.zalnora.online.entity.UserEntity;

//操作UserEntity数据表
public interface UserDao {

    void insert(UserEntity... userEntities);

    void update(UserEntity... userEntities);

    UserEntity getUser(int uid);

}
