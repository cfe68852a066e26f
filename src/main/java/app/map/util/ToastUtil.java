/*
 * Shows a short toast from any thread. On the main looper, show makes the toast at once with the
 * application instance stored in MyApplication.onCreate; from any other thread it posts itself to
 * MAIN. showToast only forwards to show.
 */
package app.map.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velmevio.aw3dsjhddt.base.MyApplication;

/**
 * Short toasts on the application context; callable from any thread.
 */
public class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
        } else {
            // The posted call re-enters show on the main thread, where the first branch makes the
            // toast.
            MAIN.post(() -> show(message));
        }
    }

    public static void showToast(String message) {
        show(message);
    }
}
