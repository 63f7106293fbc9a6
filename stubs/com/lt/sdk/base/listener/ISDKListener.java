// Stand-in for the SDK's result listener.
package com.lt.sdk.base.listener;

import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.verify.UToken;

/**
 * Callbacks through which the platform reports results, mostly by state code.
 */
public interface ISDKListener {

    void onInitResult(int stateCode, String msg);

    void onLoginResult(int stateCode, UserInfo userInfo);

    void onLogout();

    void onPayResult(int stateCode, String msg);

    void onRedeemResult(String result);

    void onResult(int stateCode, String msg);

    void onSwitchAccount(UToken uToken);

}
