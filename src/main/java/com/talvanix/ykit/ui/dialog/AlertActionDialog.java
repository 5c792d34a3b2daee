/*
 * Shows a dialog with a message, cancel and confirm buttons, and a close icon. The public
 * constructor stores the message, and onCreate puts it into the layout. An optional listener, set
 * through setListenerFinishedDialog, is told which button was pressed before the dialog dismisses
 * itself. The close icon dismisses without telling the listener.
 */
package com.talvanix.ykit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvanix.ykit.R;

public class AlertActionDialog extends Dialog {
    private String message;
    private OnButtonClickListener OnButtonClickListener;

    public AlertActionDialog(Context context, String message) {
        this(context, R.style.ThemeDialog);
        this.message = message;
    }

    private AlertActionDialog(Context context, int themeResId) {
        super(context, R.style.ThemeDialog);
    }

    public void setListenerFinishedDialog(OnButtonClickListener listener) {
        OnButtonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, because Android refuses
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert_action);

        TextView tvMessage = findViewById(R.id.tv_message);
        View btnCancel = findViewById(R.id.btn_cancel);
        View btnConfirm = findViewById(R.id.btn_confirm);
        ImageView ivClose = findViewById(R.id.iv_close);

        tvMessage.setText(message);

        btnCancel.setOnClickListener(view -> {
            // The listener is optional; with none set, either button only dismisses the dialog.
            if (OnButtonClickListener != null)
                OnButtonClickListener.onCancelClick();
            dismiss();
        });
        btnConfirm.setOnClickListener(view -> {
            if (OnButtonClickListener != null)
                OnButtonClickListener.onConfirmClick();
            dismiss();
        });
        ivClose.setOnClickListener(view -> {
            dismiss();
        });
    }
    public interface OnButtonClickListener {
        void onCancelClick();
        void onConfirmClick();
    }
}
