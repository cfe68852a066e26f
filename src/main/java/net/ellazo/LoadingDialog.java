/*
 * Wraps one spinner ProgressDialog that is created on the first show and reused afterwards. Each
 * show resets the message and cancelable flag, and dismiss does nothing before the first show.
 */
package net.ellazo;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {

    private ProgressDialog dialog = null;

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show(Context context, boolean cancelable) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(false);
        }
        dialog.setMessage("正在加载...");
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
