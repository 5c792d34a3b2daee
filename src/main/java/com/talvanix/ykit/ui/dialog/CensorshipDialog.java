/*
 * Shows a notice dialog with a terms-of-use link, an update-now action, a confirm button and a
 * close icon. Tapping the terms area opens the configured link in a viewing activity. Update-now
 * tells the optional listener and then dismisses, while confirm and close only dismiss.
 */
package com.talvanix.ykit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.talvanix.ykit.R;
import com.talvanix.ykit.YKit;

public class CensorshipDialog extends Dialog {
    private OnButtonClickListener OnButtonClickListener;

    public CensorshipDialog(Context context) {
        this(context, R.style.ThemeDialog);

    }

    /**
     * Callers can pass a different theme; the one-argument constructor uses ThemeDialog.
     */
    public CensorshipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListenerFinishedDialog(OnButtonClickListener listener) {
        OnButtonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_censorship);

        View termsOfService = findViewById(R.id.layout_terms_of_use);
        View btnConfirm = findViewById(R.id.btn_confirm);
        View tvUpdateNow = findViewById(R.id.tv_update_now);
        View ivClose = findViewById(R.id.iv_close);

        // The link is read from the session config at click time, so it reflects the config as it
        // is when tapped, not when the dialog was built.
        termsOfService.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            String netUri = YKit.get().getSession().getConfigDto().getTermsOfUseLink();
            intent.setData(Uri.parse(netUri));
            getContext().startActivity(intent);
        });
        btnConfirm.setOnClickListener(view -> dismiss());
        tvUpdateNow.setOnClickListener(view -> {
            // With no listener set, update-now only dismisses the dialog.
            if (OnButtonClickListener != null)
                OnButtonClickListener.onUpdateNowClick();
            dismiss();
        });
        ivClose.setOnClickListener(view -> dismiss());
    }

    public interface OnButtonClickListener {
        void onUpdateNowClick();
    }
}
