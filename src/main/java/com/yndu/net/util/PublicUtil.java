/*
 * Stateless static helpers around a Context or a view: unit conversion, package lookups, manifest
 * meta-data, soft keyboard and bold text.
 */
package com.yndu.net.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Small helpers: dp to px, app name and info, manifest metadata, keyboard, bold text.
 */
public class PublicUtil {

    public static int dip2Px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px, not 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static PackageInfo getAppInfo(Context context) {
        try {
            // The app's own package is looked up, so the checked lookup failure is rethrown
            // unchecked instead of being handled by callers.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppName(Context context) {
        // Label from the application manifest, returned as a plain String.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** A meta-data value of the application in the manifest, or "" when absent. */
    public static String metadata(Context context, String name) {
        try {
            // Without GET_META_DATA the returned metaData bundle is not filled.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(name);
            // Any stored type comes back as text: an integer 5 gives "5", a boolean true gives
            // "true".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void openKeyboard(EditText editText, Context context) {
        // Focus comes first, as showSoftInput acts on the view that holds focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyboard(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void setTextViewBold(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
