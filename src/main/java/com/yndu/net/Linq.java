/*
 * Wraps a list for eager mapping and joining. A null list acts as an empty one, and of keeps the
 * given list itself rather than a copy.
 */
package com.yndu.net;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * A small list pipeline: of(list).map(f).join(sep) / first().
 */
public class Linq<T> {

    private final List<T> items;

    private Linq(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public static <T> Linq<T> of(List<T> items) {
        return new Linq<>(items);
    }

    public <R> Linq<R> map(Function<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(mapper.apply(item));
        }
        return new Linq<>(result);
    }

    public String join(String separator) {
        StringBuilder sb = new StringBuilder();
        // The separator goes before every item except the first, and each item is printed through
        // StringBuilder.append(Object). For example, of([1,2,3]).map(x -> x * 2).join(",") gives
        // "2,4,6", and an empty list gives "".
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }

    /** The first item, or null when there is none. */
    public T first() {
        return items.isEmpty() ? null : items.get(0);
    }
}
