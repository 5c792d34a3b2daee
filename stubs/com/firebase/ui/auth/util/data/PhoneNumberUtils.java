// Stands in for FirebaseUI's PhoneNumberUtils (com.firebase.ui.auth.util.data), which no registry
// here serves with its dependencies.
package com.firebase.ui.auth.util.data;

import com.firebase.ui.auth.data.model.PhoneNumber;

/**
 * Splits phone numbers into country calling code and national number.
 */
public final class PhoneNumberUtils {
    /**
     * Calling code and ISO country of the countries this SDK's players are most likely in.
     */
    private static final String[][] COUNTRIES = {
            {"1", "US"}, {"1", "CA"}, {"7", "RU"}, {"33", "FR"}, {"44", "GB"}, {"49", "DE"},
            {"60", "MY"}, {"61", "AU"}, {"62", "ID"}, {"63", "PH"}, {"65", "SG"}, {"66", "TH"},
            {"81", "JP"}, {"82", "KR"}, {"84", "VN"}, {"86", "CN"}, {"91", "IN"}, {"95", "MM"},
            {"852", "HK"}, {"853", "MO"}, {"855", "KH"}, {"856", "LA"}, {"886", "TW"},
    };

    private PhoneNumberUtils() {
    }

    /**
     * Parses an E.164 number such as "+84912345678" (spaces, dots, dashes and brackets allowed):
     * the longest known calling code of 1 to 3 digits that starts it, and the rest. Null when the
     * number is not E.164 or its calling code is unknown.
     */
    public static PhoneNumber getPhoneNumber(String providedPhoneNumber) {
        String number = strip(providedPhoneNumber);
        String digits = number.startsWith("+") ? number.substring(1) : "";
        if (!isDigits(digits)) {
            return null;
        }
        for (int length = 3; length >= 1; length--) {
            String prefix = digits.substring(0, length);
            for (String[] country : COUNTRIES) {
                if (country[0].equals(prefix)) {
                    return new PhoneNumber(digits.substring(length), prefix);
                }
            }
        }
        return null;
    }

    /**
     * A national number (its leading trunk 0 dropped) in the country with that ISO code; null
     * when the country is unknown or the number is not all digits.
     */
    public static PhoneNumber getPhoneNumber(String countryIso, String nationalNumber) {
        String number = strip(nationalNumber);
        if (number.startsWith("0")) {
            number = number.substring(1);
        }
        if (!isDigits(number)) {
            return null;
        }
        for (String[] country : COUNTRIES) {
            if (country[1].equalsIgnoreCase(countryIso)) {
                return new PhoneNumber(number, country[0]);
            }
        }
        return null;
    }

    private static String strip(String number) {
        return number == null ? "" : number.replaceAll("[\\s.()-]", "");
    }

    /**
     * E.164 allows at most 15 digits; a subscriber number has at least 4.
     */
    private static boolean isDigits(String digits) {
        return digits.matches("\\d{4,15}");
    }
}
