/*
 * Declares batch insert, read-all, and delete-all for free course entities.
 */
package com.zalnora.online.database.home;

import java.util.List;

public interface HomeFreeCourseDao {

    void insert(HomeFreeCourseEntity... entity);

    List<HomeFreeCourseEntity> getAll();

    void deleteAll();
}
