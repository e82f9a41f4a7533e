package replacement.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The replacement server's lesson videos (part of the replacement for the app's backend server):
 * it stands in for the media host the data file's lesson URLs name (the data file's "media"), and
 * serves each lesson as an HLS stream under media/: a master playlist whose variants are the
 * data file's resolutions, each variant a media playlist of segments that sum to the lesson's
 * time (seconds). course/detail/putProcess keeps the user's play records (one per lesson and day,
 * the latest position and rate), from which a course's progress and the resume point come.
 */
class VideoEndpoints {
    static final String MEDIA = "media/";
    static final String PLAYLIST = ".m3u8";

    static void register(ApiServer server) {
        server.onFiles(MEDIA, "application/vnd.apple.mpegurl", path -> playlist(server, path));
        server.on("course/detail/putProcess", request -> {
            JsonObject user = request.user();
            JsonObject param = request.param();
            int coId = server.course(param.get("co_id").getAsInt()).get("co_id").getAsInt();
            int cocId = param.get("coc_id").getAsInt();
            if (lesson(server, coId, cocId) == null) {
                throw new ApiServer.ApiError(1, "课时不存在");
            }
            String now = ApiServer.now();
            JsonObject record = null;
            for (JsonElement element : server.data.getAsJsonArray("records")) {
                JsonObject played = element.getAsJsonObject();
                if (played.get("v_id").getAsInt() == user.get("v_id").getAsInt()
                        && played.get("coc_id").getAsInt() == cocId
                        && played.get("add_time").getAsString().startsWith(now.substring(0, 10))) {
                    record = played;
                }
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("v_id", user.get("v_id").getAsInt());
                record.addProperty("co_id", coId);
                record.addProperty("coc_id", cocId);
                server.data.getAsJsonArray("records").add(record);
            }
            record.addProperty("time", param.get("time").getAsInt());
            record.addProperty("rate", param.get("rate").getAsInt());
            record.addProperty("add_time", now);
            return "进度已保存";
        });
    }

    /** A lesson's video URL as this server serves it: the media host's URLs point here. */
    static String mediaUrl(ApiServer server, String video) {
        String host = server.data.getAsJsonObject("media").get("host").getAsString();
        return video.startsWith(host) ? server.url(MEDIA + video.substring(host.length())) : video;
    }

    /** The user's latest play record in this course, or null: where the course resumes. */
    static JsonObject lastPlayed(ApiServer server, JsonObject user, int coId) {
        JsonObject last = null;
        for (JsonElement element : server.data.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("v_id").getAsInt() == user.get("v_id").getAsInt() && record.get("co_id").getAsInt() == coId
                    && (last == null || record.get("add_time").getAsString().compareTo(last.get("add_time").getAsString()) >= 0)) {
                last = record;
            }
        }
        return last;
    }

    /** The course's lesson with this coc_id, or null. */
    static JsonObject lesson(ApiServer server, int coId, int cocId) {
        for (JsonElement chapter : server.course(coId).getAsJsonArray("chapters")) {
            for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("child")) {
                if (lesson.getAsJsonObject().get("coc_id").getAsInt() == cocId) {
                    return lesson.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The playlist at this path on the media host: "X.m3u8" is a lesson's master playlist,
     * "X/RESOLUTION.m3u8" its variant's media playlist; null when there is no such lesson.
     */
    static String playlist(ApiServer server, String path) {
        JsonObject media = server.data.getAsJsonObject("media");
        String host = media.get("host").getAsString();
        JsonObject lesson = lessonAt(server, host + path);
        if (lesson != null) {
            String name = path.substring(path.lastIndexOf('/') + 1, path.length() - PLAYLIST.length());
            StringBuilder master = new StringBuilder("#EXTM3U\n");
            for (JsonElement element : media.getAsJsonArray("variants")) {
                JsonObject variant = element.getAsJsonObject();
                master.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(variant.get("bandwidth").getAsInt())
                        .append(",RESOLUTION=").append(variant.get("resolution").getAsString())
                        .append(",NAME=\"").append(variant.get("name").getAsString()).append("\"\n")
                        .append(name).append('/').append(variant.get("resolution").getAsString()).append(PLAYLIST).append('\n');
            }
            return master.toString();
        }
        int slash = path.lastIndexOf('/');
        if (slash < 0 || !path.endsWith(PLAYLIST)) {
            return null;
        }
        lesson = lessonAt(server, host + path.substring(0, slash) + PLAYLIST);
        String resolution = path.substring(slash + 1, path.length() - PLAYLIST.length());
        if (lesson == null || !hasVariant(media, resolution)) {
            return null;
        }
        int segment = media.get("segment").getAsInt();
        int time = lesson.get("time").getAsInt();
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append(segment).append("\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
        for (int start = 0, n = 0; start < time; start += segment, n++) {
            playlist.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\n", (double) Math.min(segment, time - start)))
                    .append(resolution).append('-').append(n).append(".ts\n");
        }
        return playlist.append("#EXT-X-ENDLIST\n").toString();
    }

    private static boolean hasVariant(JsonObject media, String resolution) {
        for (JsonElement variant : media.getAsJsonArray("variants")) {
            if (variant.getAsJsonObject().get("resolution").getAsString().equals(resolution)) {
                return true;
            }
        }
        return false;
    }

    /** The catalogue's lesson whose video is this URL, or null. */
    private static JsonObject lessonAt(ApiServer server, String video) {
        for (JsonElement course : server.data.getAsJsonArray("courses")) {
            for (JsonElement chapter : course.getAsJsonObject().getAsJsonArray("chapters")) {
                for (JsonElement lesson : chapter.getAsJsonObject().getAsJsonArray("child")) {
                    if (video.equals(lesson.getAsJsonObject().get("video").getAsString())) {
                        return lesson.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }
}
