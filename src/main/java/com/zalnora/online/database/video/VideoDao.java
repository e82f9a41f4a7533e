package com.zalnora.online.database.video;

import java.util.List;

/**
 * Reads and writes VideoEntity rows; getList comes with and without a parent id (pro_id).
 */
public interface VideoDao {
    List<VideoEntity> getList();

    List<VideoEntity> getList(int proId);

    VideoEntity getVideo(int cocId);

    void insert(VideoEntity... videos);

    void deleteAll();

    VideoEntity getUPVideo(int cocId);
}
