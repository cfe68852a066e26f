/*
 * Lazily created singleton that shows a no-network confirm dialog whose confirm button opens the
 * network settings. The dialog is held in a static field.
 */
package net.ellazo;

import android.content.Context;

public class NetworkAlert {

    private static app.ui.dialog.ConfirmDialog dialog;

    private static class InstanceHolder {
        private final static NetworkAlert INSTANCE = new NetworkAlert();
    }

    public final static NetworkAlert getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private NetworkAlert() {
    }

    public void showNetworkDialog(Context context) {
        // A new dialog is built only when none exists or the previous one has stopped showing, so
        // repeated failures do not stack dialogs. The settings listener keeps the context from the
        // call that built the dialog.
        if (dialog == null || !dialog.getDialog().isShowing()) {
            dialog = new app.ui.dialog.ConfirmDialog.Builder(context, "网络提示", "网络未连接，请连接网络后再试",
                    "打开设置").setCancelText("取消").setOnConfirmListener(new app.ui.dialog.ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            NetworkUtil.openNetworkSettings(context);
                        }
                    }).show(false);
        }
    }
}
