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

    public void setNew_version(String new_version) {
        this.new_version = new_version;
    }

    public String getMin_version() {
        return min_version;
    }

    public void setMin_version(String min_version) {
        this.min_version = min_version;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
