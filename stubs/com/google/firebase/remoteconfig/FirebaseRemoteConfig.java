// Stands in for Firebase Remote Config (com.google.firebase.remoteconfig): Firebase's services are
// absent here, so the values are the in-app defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Reads a defaults resource: {@code <defaultsMap><entry><key>K</key><value>V</value></entry>}.
     */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources()
                .getXml(resourceId);
        try {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null) {
                        // An entry with a key but no value is stored as "", unlike Firebase, which
                        // skips that entry.
                        values.put(key, value != null ? value : "");
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A malformed resource throws here, unlike Firebase, whose defaults parser logs the
            // error and keeps the entries it has already read.
            throw new IllegalArgumentException("Bad remote config defaults resource", e);
        } finally {
            parser.close();
        }
    }

    /**
     * The value for the key, "" when there is none.
     */
    public String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }
}
