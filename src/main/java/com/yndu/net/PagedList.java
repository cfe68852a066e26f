package com.yndu.net;

import java.util.List;

/**
 * One page of a search: its items.
 */
public class PagedList<T> {

    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
