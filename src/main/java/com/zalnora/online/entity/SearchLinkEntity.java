/*
 * Holds only a keyword list with no setter, and it stays null unless filled from outside.
 */
package com.zalnora.online.entity;

import java.util.List;

/**
 * Suggestions from course/search/link for the typed keyword.
 */
public class SearchLinkEntity {
    private List<String> keyword;

    public List<String> getKeyword() {
        return keyword;
    }
}
