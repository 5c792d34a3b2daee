/*
 * Shows a message with a close icon and an optional confirm button, and both of them only dismiss.
 * When boldEmail is set, each e-mail address in the message is shown in bold by adding spans;
 * otherwise the plain string is shown.
 */
package com.talvanix.ykit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvanix.ykit.R;

import java.util.regex.Matcher;

public class AlertDialog extends Dialog {
    private String message;
    private boolean showConfirmButton;
    private boolean boldEmail;

    /**
     * This constructor always shows the confirm button and leaves boldEmail false.
     */
    public AlertDialog(Context context, String message, boolean isRegister) {
        super(context, R.style.ThemeDialog);
        this.message = message;
        this.showConfirmButton = true;
    }
    /**
     * Here isRegister decides whether the confirm button is visible, and boldEmail turns on bold
     * styling for e-mail addresses.
     */
    public AlertDialog(Context context, String message, boolean isRegister, boolean boldEmail) {
        super(context, R.style.ThemeDialog);
        this.message = message;
        this.showConfirmButton = isRegister;
        this.boldEmail = boldEmail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);

        TextView tvMessage = findViewById(R.id.tv_message);
        ImageView ivClose = findViewById(R.id.iv_close);
        View btnConfirm = findViewById(R.id.btn_confirm);

        ivClose.setOnClickListener(view -> dismiss());
        btnConfirm.setOnClickListener(view -> dismiss());

        if (boldEmail) {
            // Each match of the platform e-mail pattern gets its own bold span over exactly the
            // matched range. For example, a match covering offsets 8 to 14 makes those six
            // characters bold. A message with no match is shown with no styling.
            Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(message);
            SpannableStringBuilder builder = new SpannableStringBuilder(message);
            while (matcher.find()) {
                builder.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        matcher.start(0),
                        matcher.end(0),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            tvMessage.setText(builder);
        } else {
            tvMessage.setText(message);
        }
        // GONE removes the button from the layout entirely, so it takes up no space, unlike
        // INVISIBLE.
        btnConfirm.setVisibility(this.showConfirmButton ? View.VISIBLE: View.GONE);
    }
}
