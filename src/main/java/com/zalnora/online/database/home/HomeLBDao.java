/*
 * Declares inserting one HomeLB, reading all stored rows, and clearing the table.
 */
package com.zalnora.online.database.home;

import java.util.List;

public interface HomeLBDao {

    void insert(HomeLB homeLB);

    List<HomeLB> getAll();

    void deleteAll();
}
