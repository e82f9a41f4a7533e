/*
 * Contract for storing search keywords per user; SearchKeywordDao_Impl backs each call with Room
 * queries on the SearchKeyword table.
 */
package com.zalnora.online.database.search;

import java.util.List;

public interface SearchKeywordDao {

    List<SearchKeyword> getAll(int userId);

    void insert(SearchKeyword keyword);

    void deleteAll();

    void deleteKeyword(SearchKeyword keyword);

    SearchKeyword getKeyword(String title);

    void updateTime(SearchKeyword keyword);
}
