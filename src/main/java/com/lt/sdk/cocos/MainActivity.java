/*
 * Hosts the Cocos game and forwards activity results and the start, restart, resume, pause, stop
 * and destroy callbacks to the SDK singleton, each before the parent's handler runs. On creation
 * it gives HelperInterface a listener that evaluates JavaScript on the GL thread, so SDK results
 * reach the game as script calls. The back key starts the SDK exit flow.
 */
package com.lt.sdk.cocos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.cocos.helper.HelperInterface;
import com.lt.sdk.cocos.helper.HelperListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MainActivity extends AppActivity {

    private static final String TAG = "LTSDK-Cocos-MainActivity";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKPlatform.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike the other overrides, the parent runs first here, and HelperInterface.init comes
        // before initSDK so its SDK listener is registered before any result it relays.
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: MainActivity");
        // 初始化向 cocos 发送 js 脚本的回调
        HelperInterface.init(new HelperListener() {
            @Override
            public void callToCocos(final String script) {
                // Evaluation is posted to the Cocos GL thread, because callToCocos can be invoked
                // from an SDK callback on another thread.
                MainActivity.this.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(script);
                    }
                });
            }
        });
        // 初始化 SDK, ISDKListener 监听在 HelperInterface#init 中增加
        SDKPlatform.getInstance().initSDK(this, null);
    }

    @Override
    protected void onDestroy() {
        SDKPlatform.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        com.lt.sdk.base.common.log.Log.d(TAG, "onKeyDown, keyCode:"
            + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SDKPlatform.getInstance().exit(() -> {
                // 不做任何处理
            });
        }
        // Returns false for every key and never calls super, so the parent's key handling is
        // skipped; the back key only reaches the SDK exit flow, whose callback does nothing.
        return false;
    }

    @Override
    protected void onPause() {
        SDKPlatform.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        SDKPlatform.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        SDKPlatform.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onStart() {
        SDKPlatform.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        SDKPlatform.getInstance().onStop();
        super.onStop();
    }

}
