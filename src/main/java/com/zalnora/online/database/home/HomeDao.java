/*
 * Declares storing one Home record and reading every stored record back.
 */
package com.zalnora.online.database.home;

import java.util.List;

public interface HomeDao {

    void insert(Home home);

    List<Home> getAll();
}
