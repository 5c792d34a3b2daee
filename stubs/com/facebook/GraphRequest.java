// Stands in for the Facebook SDK's GraphRequest (com.facebook): Facebook's Graph API is absent
// here, so "me" is the profile that came with the access token.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread with the profile's fields named in the "fields" parameter (all
     * when none), or with null when no profile came with the token.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject profile = accessToken.getProfile();
            callback.onCompleted(profile != null ? select(profile) : null, new GraphResponse());
        });
    }

    private JSONObject select(JSONObject profile) {
        String fields = parameters.getString("fields");
        if (fields == null) {
            return profile;
        }
        JSONObject result = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (profile.has(name)) {
                    result.put(name, profile.get(name));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
