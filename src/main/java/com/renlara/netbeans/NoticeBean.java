/*
 * One notice entry. Notices sort in ascending order of their sort field, so a lower value comes
 * earlier.
 */
package com.renlara.netbeans;

/**
 * One notice of the notice list, sorted by its sort value.
 */
public class NoticeBean implements Comparable<NoticeBean> {

    private int sort;
    private String simpleTitle;
    private String title;
    private String content;

    public int getSort() {
        return sort;
    }

    public String getSimpleTitle() {
        return simpleTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int compareTo(NoticeBean other) {
        // Example: sort 3 against 5 gives -2, so the notice with 3 sorts first.
        return sort - other.sort;
    }
}
