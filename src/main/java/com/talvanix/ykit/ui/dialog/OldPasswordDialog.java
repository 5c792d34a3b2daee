/*
 * Asks for the old password and gives it to an optional listener when confirm is pressed. An empty
 * field opens an alert and leaves this dialog open. A non-empty value is passed to onConfirmClick,
 * and then the dialog dismisses. The close icon dismisses without telling the listener.
 */
package com.talvanix.ykit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.talvanix.ykit.R;

public class OldPasswordDialog extends Dialog {


    private OnButtonClickListener OnButtonClickListener;

    public OldPasswordDialog(Context context) {
        this(context, R.style.ThemeDialog);

    }

    public OldPasswordDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListenerFinishedDialog(OldPasswordDialog.OnButtonClickListener listener) {
        OnButtonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_old_password);

        View btnConfirm = findViewById(R.id.btn_confirm);
        EditText etPassword = findViewById(R.id.edt_old_password);
        View ivClose = findViewById(R.id.iv_close);

        btnConfirm.setOnClickListener(view -> {
            String password = etPassword.getText().toString();
            // Empty text shows an alert, which has its confirm button visible, and returns early
            // so this dialog stays up for another try.
            if (TextUtils.isEmpty(password)) {
                AlertDialog alertDialog = new AlertDialog(getContext(), getContext().getString(R.string.general_notify_password_empty), false);
                alertDialog.show();
                return;
            }

            if (OnButtonClickListener != null)
                OnButtonClickListener.onConfirmClick(password);
            dismiss();
        });
        ivClose.setOnClickListener(view -> {
            dismiss();
        });
    }

    public interface OnButtonClickListener {
        void onCancelClick();

        void onConfirmClick(String password);
    }
}
