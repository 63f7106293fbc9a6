// Stand-in for the SDK's platform entry (sign-in, payment, cloud save, lifecycle, exit); signs in
// a local guest and logs each call, so the app's code runs without the SDK.
package com.lt.sdk.base.pub;

import android.app.Activity;
import android.content.Intent;

import com.lt.sdk.base.common.log.Log;
import com.lt.sdk.base.listener.IExitListener;
import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.base.verify.UToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Keeps result listeners in one shared list and, on initSDK, signs in a random guest and reports
 * code 70 to every listener. exit confirms and finishes the activity passed to initSDK, while
 * lifecycle calls are only logged under LTSDK.
 */
public class SDKPlatform {

    private static final String TAG = "LTSDK";

    private static final SDKPlatform INSTANCE = new SDKPlatform();

    private final List<ISDKListener> listeners = new ArrayList<>();

    private Activity activity;

    public static SDKPlatform getInstance() {
        return INSTANCE;
    }

    public List<ISDKListener> getSDKListeners() {
        return listeners;
    }

    public void addSDKListener(ISDKListener listener) {
        listeners.add(listener);
    }

    public void initSDK(Activity activity, ISDKListener listener) {
        this.activity = activity;
        if (listener != null) {
            addSDKListener(listener);
        }
        // Local guest sign-in
        ServerManager.getInstance().setUToken(new UToken(UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), "guest"));
        for (ISDKListener l : listeners) {
            l.onLoginResult(70, new UserInfo());
        }
    }

    public void exit(IExitListener callback) {
        // The exit dialog, answered yes at once
        callback.onExit();
        activity.finish();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode
                + " data:" + (data != null));
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

}
