// Stands in for FirebaseUI's PhoneNumber (com.firebase.ui.auth.data.model), which no registry here
// serves with its dependencies.
package com.firebase.ui.auth.data.model;

/**
 * A phone number split into the country calling code (e.g. "84") and the national number without
 * its leading 0 (e.g. "912345678").
 */
public final class PhoneNumber {
    private final String phoneNumber;
    private final String countryCode;

    public PhoneNumber(String phoneNumber, String countryCode) {
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
