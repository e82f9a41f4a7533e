/*
 * Read-only holder of four strings set from outside. The version strings are not parsed here, so
 * any comparison between them is up to the caller.
 */
package com.zalnora.online.entity;

/**
 * Version information from common/service/getUpdates. Fields stay null when the reply leaves them
 * out.
 */
public class UpdateEntity {
    private String new_version;
    private String min_version;
    private String update_url;
    private String detail;

    public String getNew_version() {
        return new_version;
    }

    public String getMin_version() {
        return min_version;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public String getDetail() {
        return detail;
    }
}
