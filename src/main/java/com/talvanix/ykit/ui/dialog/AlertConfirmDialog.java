/*
 * Shows a message with a single confirm button and a close icon, and can also take a custom
 * confirm label and an automatic dismiss. The constructors store the message and the label, and
 * onCreate binds them to the layout. Pressing confirm tells the optional listener first and then
 * dismisses; the close icon only dismisses.
 */
package com.talvanix.ykit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvanix.ykit.R;

public class AlertConfirmDialog extends Dialog {
    /**
     * -1 means no automatic dismiss; only a positive value set through setTimeout schedules one.
     */
    private int timeout = -1;
    private String message;
    private String confirm;
    private OnButtonClickListener OnButtonClickListener;

    private AlertConfirmDialog(Context context, int style) {
        super(context, style);
    }

    public AlertConfirmDialog(Context context, String message) {
        this(context, R.style.ThemeDialog);
        this.message = message;
    }

    public AlertConfirmDialog(Context context, String message, String confirm) {
        this(context, R.style.ThemeDialog);
        this.message = message;
        this.confirm = confirm;
    }

    public void setListenerFinishedDialog(AlertConfirmDialog.OnButtonClickListener listener) {
        OnButtonClickListener = listener;
    }

    /**
     * Posts a dismiss to a Handler tied to the calling thread's Looper, so this must run on a
     * thread that has a Looper, normally the main thread. The delay is in milliseconds and is
     * counted from this call, not from show(). For example, setTimeout(3000) followed by show()
     * one second later keeps the dialog visible for about two seconds. A value of zero or less is
     * stored but schedules nothing.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
        if (timeout > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, this.timeout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_confirm);

        TextView tvMessage = findViewById(R.id.tv_message);
        TextView btnConfirm = findViewById(R.id.btn_confirm);
        ImageView ivClose = findViewById(R.id.iv_close);

        tvMessage.setText(message);
        // A null label keeps the button text defined in the layout.
        if (confirm != null) {
            btnConfirm.setText(confirm);
        }

        btnConfirm.setOnClickListener(view -> {
            if (OnButtonClickListener != null)
                OnButtonClickListener.onConfirmClick();
            dismiss();
        });
        ivClose.setOnClickListener(view -> dismiss());
    }

    public interface OnButtonClickListener {
        void onConfirmClick();
    }
}
