// Stands in for FirebaseUI's FirebaseUiException (com.firebase.ui.auth): Firebase's phone
// verification is absent here.
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
