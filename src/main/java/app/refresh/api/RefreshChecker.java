/*
 * Single test run against a refresh layout, answering yes or no.
 */
package app.refresh.api;

import androidx.annotation.NonNull;

public interface RefreshChecker {
    boolean check(@NonNull RefreshLayout layout);
}
