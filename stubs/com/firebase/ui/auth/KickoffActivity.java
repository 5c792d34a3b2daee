// Stands in for FirebaseUI's phone verification screen (com.firebase.ui.auth): Firebase's SMS
// verification is absent here.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Context;
import android.icu.util.ULocale;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.firebase.ui.auth.data.model.PhoneNumber;
import com.firebase.ui.auth.util.data.PhoneNumberUtils;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Locale;

/**
 * Accepts the number it is given, signs that phone user into FirebaseAuth and returns RESULT_OK.
 * A number with "+" is taken as E.164; one without is national, in the device's country (SIM,
 * network, then locale). A number it cannot read returns RESULT_CANCELED with an IdpResponse error.
 */
public class KickoffActivity extends Activity {
    static final String EXTRA_PHONE_NUMBER = "com.firebase.ui.auth.PHONE_NUMBER";
    private static final int ERROR_INVALID_PHONE_NUMBER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String given = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        PhoneNumber number = null;
        if (!TextUtils.isEmpty(given)) {
            number = given.trim().startsWith("+") ? PhoneNumberUtils.getPhoneNumber(given)
                    : PhoneNumberUtils.getPhoneNumber(defaultCountryIso(), given);
        }
        if (number == null) {
            setResult(RESULT_CANCELED, new IdpResponse(new FirebaseUiException(ERROR_INVALID_PHONE_NUMBER,
                    "Invalid phone number: " + given)).toIntent());
        } else {
            FirebaseAuth.getInstance().signInWithVerifiedPhoneNumber(
                    "+" + number.getCountryCode() + number.getPhoneNumber());
            setResult(RESULT_OK, new IdpResponse(null).toIntent());
        }
        finish();
    }

    private String defaultCountryIso() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            String sim = telephony.getSimCountryIso();
            if (!TextUtils.isEmpty(sim)) {
                return sim;
            }
            String network = telephony.getNetworkCountryIso();
            if (!TextUtils.isEmpty(network)) {
                return network;
            }
        }
        Locale locale = Locale.getDefault();
        if (TextUtils.isEmpty(locale.getCountry()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A language-only locale such as "vi": the country most likely for that language.
            return ULocale.addLikelySubtags(ULocale.forLocale(locale)).getCountry();
        }
        return locale.getCountry();
    }
}
