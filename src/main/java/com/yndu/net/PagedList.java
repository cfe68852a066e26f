package com.yndu.net;

import java.util.List;

/**
 * One page of a search: the items, the page asked for (from 0), its size and the total count.
 */
public class PagedList<T> {

    private List<T> content;
    private int pageIndex;
    private int pageSize;
    private long total;

    public List<T> getContent() {
        return content;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getTotal() {
        return total;
    }
}
