/*
 * Relays SDK and ad results to the Cocos game as JavaScript snippets that call optional window
 * callbacks, handing each snippet to the HelperListener stored by init. init stores the listener,
 * then registers one SDK listener and one ad listener that route results to the private call
 * methods. The methods that send scripts read the static listener, so init with a non-null
 * listener must run before results arrive. Each script first checks that its window function
 * exists, so a game without that handler ignores it.
 */
package com.lt.sdk.cocos.helper;

import android.text.TextUtils;
import android.util.Log;

import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.base.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class HelperInterface {

    private static final String TAG = "LTSDK-CocosHelper";

    private static final String VERSION = "1.0.2";

    /**
     * Stays null until init receives a non-null callback; every script is sent through it.
     */
    private static HelperListener listener;

    /**
     * Only Video or Inters ads with code 1002 or 1004 can produce a script; any other type or code
     * returns silently.
     */
    private static void callAdResult(int errorCode, AdParams params) {
        // 广告结果回调
        if (params.getType() == AdType.Video || params.getType() == AdType.Inters) {
            if (errorCode == 1002
                    || errorCode == 1004) {
                String script = "";
                // && binds tighter than ||, so this means (Inters and 1002) or
                // video-used-as-interstitial with either code; e.g. a Video ad flagged as
                // interstitial with 1004 sends the interstitial callback, not a reward.
                if (params.getType() == AdType.Inters && errorCode == 1002
                    || params.isVideoAsInters()) {
                    // 插屏广告，或者视频作为插屏使用
                    script = "if(window.LightAndroidIntersCallBack){window.LightAndroidIntersCallBack()}";
                } else {
                    // Only an instance type of Video with code 1004 yields a script here, with
                    // isReward() concatenated as the literal true or false.
                    if (params.getInstType() == AdInstType.Video
                            && errorCode == 1004) {
                        // 激励视频广告，返回是否获得奖励
                        script = "if(window.LightAndroidVideoCallback){window.LightAndroidVideoCallback("
                            + params.isReward() + ")}";
                    }
                }
                if (!TextUtils.isEmpty(script)) {
                    listener.callToCocos(script);
                }
            }
        }

    }

    /**
     * Success means code 190; msg is parsed as a JSON object, so text that is not an object
     * throws, rethrown unchecked. A null msg puts null, which drops the data key.
     */
    private static void callGetArchiveResult(int errorCode, String msg) {
        // 获取存档结果回调
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("success", errorCode == 190);
            jsonObject.put("data", msg == null ? null : new JSONObject(msg));
        } catch (JSONException jsonException) {
            throw new RuntimeException(jsonException);
        }
        // 以转义后的 js 字符串传递，避免存档内容中的引号破坏脚本
        String script = "if(window.LightAndroidGetArchiveCallback){window.LightAndroidGetArchiveCallback("
                + JSONObject.quote(jsonObject.toString()) + ")}";
        listener.callToCocos(script);
    }

    private static void callInitResult(int errorCode) {
        // 初始化结果回调
        String state = "";
        // Only codes 70 and 80 map to a state; any other code returns at the empty check without
        // calling the game.
        if (errorCode == 70) {
            state = "serverLoginSuccess";
        } else if (errorCode == 80) {
            state = "serverLoginFail";
        }
        if (TextUtils.isEmpty(state)) {
            return;
        }
        // setExtension("") is applied to the token object returned by ServerManager before its
        // toString is sent; a null token sends an empty second argument.
        UToken uToken = ServerManager.getInstance().getUToken();
        if (uToken != null) {
            // 清除 token 中的 extension 信息
            uToken.setExtension("");
        }
        String script = "if(window.LightAndroidInitCallback){window.LightAndroidInitCallback('"
                + state + "','" + (uToken == null ? "" : uToken.toString()) + "')}";
        listener.callToCocos(script);
    }

    private static void callLoginResult() {

    }

    /**
     * msg must be JSON text; unparsable input throws. Success means code 110 and is sent as the
     * string 'true' or 'false'.
     */
    private static void callPayResult(int errorCode, String msg) {
        // 支付结果回调
        final boolean success = errorCode == 110;
        String orderNo = "", productExternalId = "";
        try {
            JSONObject jsonObject = new JSONObject(msg);
            productExternalId = jsonObject.optString("productId");
            orderNo = jsonObject.optString("orderId");
        } catch (JSONException jsonException) {
            throw new RuntimeException(jsonException);
        }
        // A missing orderId or productId sends nothing, even for a failed payment.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(productExternalId)) {
            Log.e(TAG, "orderNo or productExternalId is null");
            return;
        }
        String script = "if(window.LightAndroidPayCallback){window.LightAndroidPayCallback('"
                + success + "','" + orderNo + "','" + productExternalId + "')}";
        listener.callToCocos(script);
    }

    private static void callProductResult() {

    }

    private static void callRemoteResult() {

    }

    /**
     * msg is unused and putting null adds no data key, so code 170 sends '{"success":true}' and
     * code 180 sends '{"success":false}'.
     */
    private static void callSetArchiveResult(int errorCode, String msg) {
        // 上传存档结果回调
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("success", errorCode == 170);
            jsonObject.put("data", null);
        } catch (JSONException jsonException) {
            throw new RuntimeException(jsonException);
        }
        String script = "if(window.LightAndroidSetArchiveCallback){window.LightAndroidSetArchiveCallback('"
                + jsonObject.toString() + "')}";
        listener.callToCocos(script);
    }

    private static void callSubResult() {

    }

    /**
     * 框架初始化
     *
     * @param callback 向 cocos 发送 js 脚本的回调
     */
    public static void init(HelperListener callback) {
        // A null callback leaves the listener unset and registers no SDK or ad listeners.
        if (callback == null) {
            Log.e(TAG, "init must need helper listener");
            return;
        }
        Log.d(TAG, "init version:" + VERSION);
        HelperInterface.listener = callback;
        SDKPlatform.getInstance().addSDKListener(new ISDKListener() {
            @Override
            public void onInitResult(int stateCode, String msg) {

            }

            @Override
            public void onLoginResult(int stateCode, UserInfo userInfo) {
                // Login results, not init results, drive the game's init callback, via codes 70
                // and 80.
                callInitResult(stateCode);
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onPayResult(int stateCode, String msg) {
                callPayResult(stateCode, msg);
            }

            @Override
            public void onRedeemResult(String result) {

            }

            @Override
            public void onResult(int stateCode, String msg) {
                // Codes 170 and 180 go to the set-archive callback, 190 and 200 to get-archive;
                // any other code is ignored.
                switch (stateCode) {
                    case 170:
                    case 180:
                        callSetArchiveResult(stateCode, msg);
                        break;
                    case 190:
                    case 200:
                        callGetArchiveResult(stateCode, msg);
                        break;
                }
            }

            @Override
            public void onSwitchAccount(UToken uToken) {

            }
        });
        SDKAdPlatform.getInstance().addAdListener(HelperInterface::callAdResult);
    }

}
