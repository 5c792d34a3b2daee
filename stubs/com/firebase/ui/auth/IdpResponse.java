// Stands in for FirebaseUI's IdpResponse (com.firebase.ui.auth): Firebase's phone verification is
// absent here.
package com.firebase.ui.auth;

import android.content.Intent;

/**
 * The outcome KickoffActivity puts in its result Intent: no error on success.
 */
public class IdpResponse {
    private static final String EXTRA_RESPONSE = "com.firebase.ui.auth.RESPONSE";
    private static final String EXTRA_ERROR_CODE = "com.firebase.ui.auth.ERROR_CODE";
    private static final String EXTRA_ERROR_MESSAGE = "com.firebase.ui.auth.ERROR_MESSAGE";

    private final FirebaseUiException error;

    IdpResponse(FirebaseUiException error) {
        this.error = error;
    }

    /**
     * The response in a result Intent, or null when it holds none (e.g. the screen was left).
     */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.getBooleanExtra(EXTRA_RESPONSE, false)) {
            return null;
        }
        if (!resultIntent.hasExtra(EXTRA_ERROR_CODE)) {
            return new IdpResponse(null);
        }
        return new IdpResponse(new FirebaseUiException(resultIntent.getIntExtra(EXTRA_ERROR_CODE, 0),
                resultIntent.getStringExtra(EXTRA_ERROR_MESSAGE)));
    }

    public FirebaseUiException getError() {
        return error;
    }

    Intent toIntent() {
        Intent intent = new Intent().putExtra(EXTRA_RESPONSE, true);
        if (error != null) {
            intent.putExtra(EXTRA_ERROR_CODE, error.getErrorCode())
                    .putExtra(EXTRA_ERROR_MESSAGE, error.getMessage());
        }
        return intent;
    }
}
