/*
 * Wraps an AlertDialog made by the nested Builder. The Builder constructor fixes the title,
 * message and confirm text, and the setters add the cancel text, the listener and cancelability.
 * show then builds, displays and returns the wrapper. Each button calls the listener's matching
 * method, and AlertDialog closes itself after a button click.
 */
package app.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's one confirm dialog: a title, a message, a confirm button and an optional cancel
 * button, each running the listener's matching method before the dialog closes.
 */
public class ConfirmDialog {

    private final AlertDialog dialog;

    private ConfirmDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public interface OnConfirmListener {
        void onConfirm();

        /**
         * Empty by default, so a caller with a confirm-only dialog implements onConfirm alone.
         */
        default void onCancel() {
        }
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String message;
        private final String confirmText;
        private String cancelText;
        private OnConfirmListener listener;
        /**
         * True unless setCancelable(false) is called; it is handed to
         * AlertDialog.Builder.setCancelable in show.
         */
        private boolean cancelable = true;

        public Builder(Context context, String title, String message, String confirmText) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.confirmText = confirmText;
        }

        /** Shows a cancel button with this text. */
        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Builds and shows the dialog; a touch outside closes it only when asked. */
        public ConfirmDialog show(boolean cancelOnTouchOutside) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(confirmText, (d, which) -> {
                        // The lambda reads the Builder's listener field when the button is
                        // clicked, so with no listener set the click only closes the dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    });
            // Without setCancelText, no negative button is added and the dialog shows the confirm
            // button alone.
            if (cancelText != null) {
                builder.setNegativeButton(cancelText, (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                });
            }
            // Closing by back press or by a touch outside calls neither listener method, because
            // onCancel is tied only to the negative button.
            AlertDialog dialog = builder.create();
            // Set on the created dialog, not the builder, so the show argument decides
            // touch-outside closing separately from cancelable.
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.show();
            return new ConfirmDialog(dialog);
        }
    }
}
