// Stand-in for the SDK's login token.
package com.lt.sdk.base.verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * toString gives userId, token and extension as one JSON object.
 */
public class UToken {

    private final String userId;
    private final String token;
    private String extension;

    public UToken(String userId, String token, String extension) {
        this.userId = userId;
        this.token = token;
        this.extension = extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("userId", userId).put("token", token)
                    .put("extension", extension).toString();
        } catch (JSONException jsonException) {
            throw new RuntimeException(jsonException);
        }
    }

}
