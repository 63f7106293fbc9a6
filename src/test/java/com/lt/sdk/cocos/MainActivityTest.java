package com.lt.sdk.cocos;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.cocos.helper.HelperInterface;
import com.ralderex.cat.BuildConfig;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PACKAGE = "com.ralderex.cat";

    private ActivityController<MainActivity> controller;

    /** What reached the game while the activity started. */
    private List<String> startScripts;

    /** Starts MainActivity from the launcher intent, as Android's launcher does. */
    private MainActivity start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(PACKAGE);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        startScripts = evaluated();
        return controller.get();
    }

    /** Waits until the GL thread has run every script queued so far. */
    private void flushGLThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        controller.get().runOnGLThread(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    /** What was logged under a tag so far. */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The scripts that reached the game's JS engine since the last call. */
    private List<String> evaluated() throws InterruptedException {
        flushGLThread();
        List<String> scripts = logged(Cocos2dxJavascriptJavaBridge.TAG);
        ShadowLog.clear();
        return scripts;
    }

    /** The script that calls a window global when the game defines it. */
    private static String js(String global, String arguments) {
        return "if(window." + global + "){window." + global + "(" + arguments + ")}";
    }

    @Test
    public void launcherStartsMainActivityAndGuestLoginReachesGame() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(PACKAGE, 0);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
        assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
        start();
        String token = ServerManager.getInstance().getUToken().toString();
        assertTrue(startScripts.contains(js("LightAndroidInitCallback", "'serverLoginSuccess','" + token + "'")));
    }

    @Test
    public void initWithoutListenerIsRefused() {
        int sdkListeners = SDKPlatform.getInstance().getSDKListeners().size();
        int adListeners = SDKAdPlatform.getInstance().getAdListeners().size();
        HelperInterface.init(null);
        assertEquals(sdkListeners, SDKPlatform.getInstance().getSDKListeners().size());
        assertEquals(adListeners, SDKAdPlatform.getInstance().getAdListeners().size());
        assertEquals(asList("init must need helper listener"), logged("LTSDK-CocosHelper"));
    }

}
