/*
 * Dialog base that holds an optional ProgressDialog; dismissProgress closes it when one is set and
 * otherwise does nothing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class LoadingDialog extends Dialog {
    private ProgressDialog progressDialog;

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void dismissProgress() {
        if (progressDialog != null) progressDialog .dismiss();
    }
}
