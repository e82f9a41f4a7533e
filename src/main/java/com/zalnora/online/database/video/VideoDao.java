package com.zalnora.online.database.video;

import java.util.List;

/**
 * Reads and writes VideoEntity rows; getList comes with and without coId.
 */
public interface VideoDao {
    List<VideoEntity> getList();

    List<VideoEntity> getList(int coId);

    VideoEntity getVideo(int cv_id);

    void insert(VideoEntity... videos);

    void deleteAll();

    VideoEntity getUPVideo(int fileId);
}
