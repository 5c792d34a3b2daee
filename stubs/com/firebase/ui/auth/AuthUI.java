// Stands in for FirebaseUI's AuthUI (com.firebase.ui.auth): Firebase's phone verification is
// absent here; the Intent opens the stand-in screen KickoffActivity.
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.List;

public final class AuthUI {
    private static AuthUI instance;

    private AuthUI() {
    }

    public static synchronized AuthUI getInstance() {
        if (instance == null) {
            instance = new AuthUI();
        }
        return instance;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public static final class SignInIntentBuilder {
        private List<IdpConfig> providers = Collections.emptyList();

        SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            this.providers = providers;
            return this;
        }

        /**
         * The Intent to start for result: it opens KickoffActivity with the phone provider's number.
         */
        public Intent build() {
            Intent intent = new Intent(FirebaseApp.getInstance().getApplicationContext(), KickoffActivity.class);
            for (IdpConfig config : providers) {
                intent.putExtra(KickoffActivity.EXTRA_PHONE_NUMBER, config.defaultNumber);
            }
            return intent;
        }
    }

    public static final class IdpConfig {
        final String defaultNumber;

        IdpConfig(String defaultNumber) {
            this.defaultNumber = defaultNumber;
        }

        public static final class PhoneBuilder {
            private String defaultNumber;

            public PhoneBuilder setDefaultNumber(String number) {
                defaultNumber = number;
                return this;
            }

            public IdpConfig build() {
                return new IdpConfig(defaultNumber);
            }
        }
    }
}
