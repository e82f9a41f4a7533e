/*
 * Contract for caching course detail entities and reading one back by co_id.
 */
package com.zalnora.online.database.video;

import com.zalnora.online.entity.CourseDetailIntroEntity;

public interface CourseIntroDao {
    void insert(CourseDetailIntroEntity... detailIntroEntity);

    CourseDetailIntroEntity getCourseIntro(int coId);
}
