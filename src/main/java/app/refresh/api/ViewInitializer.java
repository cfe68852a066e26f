/*
 * Hook that gets a context and a refresh layout to set up.
 */
package app.refresh.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ViewInitializer {
    void initialize(@NonNull Context context, @NonNull RefreshLayout layout);
}
