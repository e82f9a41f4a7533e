/*
 * Holds a header flag, a tag, a preTimeAxis string and an int position, each with a plain getter
 * and setter. CourseEntity extends it, so every course carries these four fields, though
 * CourseEntity's parceling does not write them.
 */
package com.zalnora.online.entity;

public class AdsorptionEntity {
    private boolean isHeader;
    private String tag;
    private String preTimeAxis;
    private int position;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPreTimeAxis() {
        return preTimeAxis;
    }

    public void setPreTimeAxis(String preTimeAxis) {
        this.preTimeAxis = preTimeAxis;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
