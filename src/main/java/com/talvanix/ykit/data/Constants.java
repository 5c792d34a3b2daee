/*
 * Holds the fixed values shared across the kit: base addresses for the main, ads and tracking
 * servers, function tags, response status codes, preference keys, and numeric codes for login type
 * and app status. Every field is public static final and the class is final, so nothing here
 * carries state and values are read directly where they are used.
 */
package com.talvanix.ykit.data;

public final class Constants {

    // HTTP
    public final static String SERVER_DEV = "https://dev.studio.example";
    public final static String SERVER_PRODUCTION = "https://api.studio.example";
    public final static String SERVER_ADS_DEV = "https://devads.studio.example";
    public final static String SERVER_ADS_PRODUCTION = "https://ads.studio.example";
    public final static String SERVER_TRACKING_DEV = "https://devtracking.studio.example";
    public final static String SERVER_TRACKING_PRODUCTION = "https://tracking.studio.example";

    public final static String FUNCTION_LOGIN_FACEBOOK = "LOGIN_FACEBOOK";
    public final static String FUNCTION_LOGIN_GOOGLE = "LOGIN_GOOGLE";
    public final static String FUNCTION_FORGOT_PASS_PHONE = "FORGOT_PASS_PHONE";

    // response status
    public final static int RESPONSE_STATUS_LOGOUT = -1;
    public final static int RESPONSE_STATUS_SUCCESS = 1;
    public final static int RESPONSE_STATUS_FAIL = 0;
    public final static int RESPONSE_STATUS_NOT_ENOUGH_MONEY = 2;

    /**
     * A payment send is tried again this many times after an error; then the error is reported.
     */
    public final static int PAYMENT_SEND_RETRIES = 3;

    // preferences key
    public final static String SHARED_PREFERENCES_CHAR_ID = "SHARED_PREFERENCES_CHAR_ID";
    public final static String SHARED_PREFERENCES_SERVER_ID = "SHARED_PREFERENCES_SERVER_ID";
    public final static String SHARED_PREFERENCES_PAYMENT_REQUEST_INFO = "SHARED_PREFERENCES_PAYMENT_REQUEST_INFO";
    public final static String SHARED_PREFERENCES_ACCESS_TOKEN = "SHARED_PREFERENCES_ACCESS_TOKEN";
    public final static String SHARED_PREFERENCES_LOGIN_TYPE = "SHARED_PREFERENCES_LOGIN_TYPE";
    /**
     * Session stores its account, config and timeline objects as Gson JSON under these three keys.
     */
    public final static String SHARED_PREFERENCES_ACCOUNT_DTO = "SHARED_PREFERENCES_ACCOUNT_DTO";
    public final static String SHARED_PREFERENCES_CONFIG_DTO = "SHARED_PREFERENCES_CONFIG_DTO";
    public final static String SHARED_PREFERENCES_TIMELINE_DTO = "SHARED_PREFERENCES_TIMELINE_DTO";

    public final static String SHARED_PREFERENCES_NEW_NOTIFICATION = "SHARED_PREFERENCES_NEW_NOTIFICATION";
    public final static String SHARED_PREFERENCES_PAYMENT_ID = "SHARED_PREFERENCES_PAYMENT_ID";

    public final static String SHARED_PREFERENCES_X_COORDINATE_LAUNCHER = "SHARED_PREFERENCES_X_COORDINATE_LAUNCHER";
    public final static String SHARED_PREFERENCES_Y_COORDINATE_LAUNCHER = "SHARED_PREFERENCES_Y_COORDINATE_LAUNCHER";

    /**
     * No login type constant uses 1 or 2. Check a stored type against these constants instead of
     * treating it as an index.
     */
    public final static int LOGIN_TYPE_ACCOUNT = 0;
    public final static int LOGIN_TYPE_QUICK = 3;
    public final static int LOGIN_TYPE_FACEBOOK = 4;
    public final static int LOGIN_TYPE_GOOGLE = 5;

    /**
     * App status codes run from 0 to 2.
     */
    public final static int APP_STATUS_NO_CHECKING = 0;
    public final static int APP_STATUS_CHECKING = 1;
    public final static int APP_STATUS_STORE = 2;

    /**
     * Unlike the other codes, the operating system type is kept as a string, not an int.
     */
    public final static String OS_TYPE = "0";

    public final static String SHARED_PREFERENCES_SHOW_INFO = "SHARED_PREFERENCES_SHOW_INFO";
    public final static String SHARED_PREFERENCES_SHOW_CENSORSHIP_DIALOG = "SHARED_PREFERENCES_SHOW_CENSORSHIP_DIALOG";

}
