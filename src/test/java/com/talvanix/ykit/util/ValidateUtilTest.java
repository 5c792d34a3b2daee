package com.talvanix.ykit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talvanix.ykit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The branches the register and reset tests do not reach: an empty password within the account
 * check, toast mode, and a valid form.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidateUtilTest {

    @Test
    public void reasonsAndValidForm() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(ValidateUtil.validateAccountInfo(context, "bob", "", "", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.general_notify_password_empty),
                ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        assertFalse(ValidateUtil.validateAccountInfo(context, "bob", "a", "b", false));
        assertEquals(context.getString(R.string.validate_notify_password_not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowDialog.getLatestDialog());

        ShadowToast.reset();
        assertTrue(ValidateUtil.validateAccountInfo(context, "bob", "a", "a", true));
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
