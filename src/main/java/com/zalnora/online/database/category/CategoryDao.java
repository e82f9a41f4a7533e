/*
 * Declares batch insert, child listing by parent id, lookup by ca_id or domain, and clearing for
 * CategoryEntity rows.
 */
package com.zalnora.online.database.category;

import com.zalnora.online.entity.CategoryEntity;

import java.util.List;

//操作CategoryEntity数据表
public interface CategoryDao {

    void insert(CategoryEntity... categoryEntities);

    List<CategoryEntity> getList(int parentId);

    CategoryEntity getCategory(int ca_id);

    CategoryEntity getCategory(String domain);

    void deleteAll();
}
