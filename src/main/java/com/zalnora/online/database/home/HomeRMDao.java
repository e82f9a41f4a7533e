/*
 * Declares HomeRM storage: insert, read all, read by category, list categories, and two kinds of
 * delete.
 */
package com.zalnora.online.database.home;

import java.util.List;

public interface HomeRMDao {

    void insert(HomeRM homeRM);

    List<HomeRM> getAll();

    void deleteAll();

    List<HomeRM> getList(int categoryId);

    void delete();

    List<HomeRM> getCategoryList();

}
