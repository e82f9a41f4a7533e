/*
 * Declares inserting one HomeFL, reading all stored rows, and clearing the table.
 */
package com.zalnora.online.database.home;

import java.util.List;

public interface HomeFLDao {

    void insert(HomeFL homeFL);

    List<HomeFL> getAll();

    void deleteAll();
}
