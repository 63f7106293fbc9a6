/*
 * Robolectric tests that launch MainActivity and check that SDK and ad results reach the game as
 * JavaScript, and that activity events reach the SDK. Each test calls the newest listener in the
 * shared SDKPlatform and SDKAdPlatform lists directly. It then collects the scripts the bridge
 * logged once the GL thread has emptied its queue. evaluated() clears every tag's log, so checks
 * on other tags must run before it, or they only see later output.
 */
package com.lt.sdk.cocos;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;

import com.lt.sdk.base.listener.ISDKListener;
import com.lt.sdk.base.model.AdInstType;
import com.lt.sdk.base.model.AdParams;
import com.lt.sdk.base.model.AdType;
import com.lt.sdk.base.model.UserInfo;
import com.lt.sdk.base.pub.SDKAdPlatform;
import com.lt.sdk.base.pub.SDKPlatform;
import com.lt.sdk.base.server.ServerManager;
import com.lt.sdk.base.verify.UToken;
import com.lt.sdk.cocos.helper.HelperInterface;
import com.ralderex.cat.BuildConfig;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;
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

    /**
     * The launcher intent is looked up for this package, and the first test compares its
     * PackageInfo with BuildConfig.
     */
    private static final String PACKAGE = "com.ralderex.cat";

    /**
     * Set by start(); evaluated() and the lifecycle test need it, so they work only after start().
     */
    private ActivityController<MainActivity> controller;

    /** What reached the game while the activity started. */
    private List<String> startScripts;

    /** Starts MainActivity from the launcher intent, as Android's launcher does. */
    private MainActivity start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(PACKAGE);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so whatever start-up queues
        // on the GL thread is awaited next.
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // This also clears the start-up logs, which is why the lifecycle test sees no onStart or
        // onResume from the launch.
        startScripts = evaluated();
        return controller.get();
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
        // Waits until the GL thread has run every script queued so far.
        CountDownLatch done = new CountDownLatch(1);
        // The GL thread runs tasks one at a time in queue order, so this countDown runs only after
        // every script queued before it.
        controller.get().runOnGLThread(done::countDown);
        // Fails the test if the queue has not emptied within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        List<String> scripts = logged(Cocos2dxJavascriptJavaBridge.TAG);
        // Clears every tag, not only the bridge's, so each call returns only the scripts since the
        // previous call.
        ShadowLog.clear();
        return scripts;
    }

    /** The listeners that this activity's HelperInterface registered; earlier tests' ones stay. */
    private static <T> T last(List<T> listeners) {
        // Each start() adds one listener to the shared lists, so the newest activity's listener is
        // the last one; an empty list throws.
        return listeners.get(listeners.size() - 1);
    }

    private static ISDKListener sdk() {
        return last(SDKPlatform.getInstance().getSDKListeners());
    }

    private static void ad(int code, AdType type, boolean videoAsInters, boolean reward) {
        // Always passes AdInstType.Video; only the type and the two flags vary between cases.
        last(SDKAdPlatform.getInstance().getAdListeners())
                .onResult(code, new AdParams(type, AdInstType.Video, videoAsInters, reward));
    }

    /** The script that calls a window global when the game defines it. */
    private static String js(String global, String arguments) {
        // For example, js("LightAndroidVideoCallback", "true") gives
        // if(window.LightAndroidVideoCallback){window.LightAndroidVideoCallback(true)}.
        return "if(window." + global + "){window." + global + "(" + arguments + ")}";
    }

    @Test
    public void launcherStartsMainActivityAndGuestLoginReachesGame() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(PACKAGE, 0);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
        assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
        start();
        // The guest token stored during start, as JSON; it holds random UUIDs, so it is read back
        // rather than written out.
        String token = ServerManager.getInstance().getUToken().toString();
        assertTrue(startScripts.contains(js("LightAndroidInitCallback", "'serverLoginSuccess','" + token + "'")));
    }

    @Test
    public void initWithoutListenerIsRefused() {
        int sdkListeners = SDKPlatform.getInstance().getSDKListeners().size();
        int adListeners = SDKAdPlatform.getInstance().getAdListeners().size();
        // No activity is started here; the counts taken before show that a null listener adds
        // nothing to either list.
        HelperInterface.init(null);
        assertEquals(sdkListeners, SDKPlatform.getInstance().getSDKListeners().size());
        assertEquals(adListeners, SDKAdPlatform.getInstance().getAdListeners().size());
        assertEquals(asList("init must need helper listener"), logged("LTSDK-CocosHelper"));
    }

    @Test
    public void serverLoginResultReachesGameWithoutExtension() throws Exception {
        start();
        // The token carries extension "secret", yet the expected JSON below has an empty
        // extension, so the extension is blanked before it is sent.
        ServerManager.getInstance().setUToken(new UToken("u1", "t1", "secret"));
        sdk().onLoginResult(80, new UserInfo());
        assertEquals(asList(js("LightAndroidInitCallback",
                "'serverLoginFail','{\"userId\":\"u1\",\"token\":\"t1\",\"extension\":\"\"}'")),
                evaluated());
        // Code 90 is expected to send nothing.
        sdk().onLoginResult(90, new UserInfo());
        assertEquals(asList(), evaluated());
    }

    @Test
    public void payResultReachesGame() throws Exception {
        start();
        sdk().onPayResult(110, "{\"productId\":\"p1\",\"orderId\":\"o1\"}");
        sdk().onPayResult(120, "{\"productId\":\"p2\",\"orderId\":\"o2\"}");
        // Arguments go as the result, then orderId, then productId; 110 maps to 'true' and 120 to
        // 'false'.
        assertEquals(asList(js("LightAndroidPayCallback", "'true','o1','p1'"),
                js("LightAndroidPayCallback", "'false','o2','p2'")),
                evaluated());
        // A result missing productId or orderId logs an error instead of sending.
        sdk().onPayResult(110, "{\"productId\":\"p3\"}");
        sdk().onPayResult(110, "{\"orderId\":\"o4\"}");
        String error = "orderNo or productExternalId is null";
        // Read before evaluated(), which would clear these entries.
        assertEquals(asList(error, error), logged("LTSDK-CocosHelper"));
        assertEquals(asList(), evaluated());
    }

    @Test
    public void archiveUploadResultReachesGame() throws Exception {
        start();
        sdk().onResult(170, null);
        sdk().onResult(180, null);
        assertEquals(asList(js("LightAndroidSetArchiveCallback", "'{\"success\":true}'"),
                js("LightAndroidSetArchiveCallback", "'{\"success\":false}'")),
                evaluated());
    }

    @Test
    public void archiveDownloadResultReachesGame() throws Exception {
        start();
        // The name holds escaped quotes, which must survive inside the script's string literal and
        // come back decoded.
        sdk().onResult(190, "{\"name\":\"say \\\"hi\\\"\"}");
        sdk().onResult(200, null);
        // Code 210 sends nothing, which is why only two scripts are expected.
        sdk().onResult(210, "{}");
        List<String> scripts = evaluated();
        assertEquals(2, scripts.size());
        JSONObject saved = archive(scripts.get(0));
        assertTrue(saved.getBoolean("success"));
        assertEquals("say \"hi\"", saved.getJSONObject("data").getString("name"));
        assertFalse(archive(scripts.get(1)).getBoolean("success"));
    }

    /** The JSON that the game's LightAndroidGetArchiveCallback receives as its string argument. */
    private static JSONObject archive(String script) throws Exception {
        assertTrue(script.contains("LightAndroidGetArchiveCallback(\""));
        // Starting at index 10 skips the '(' of "if(window." and finds the call's own parenthesis;
        // dropping the last two characters removes ")}". For if(window.L){window.L("{}")} the
        // argument is "{}".
        String argument = script.substring(script.indexOf('(', 10) + 1, script.length() - 2);
        // Parsing the string literal as the only element of a JSON array unescapes it, and the
        // inner text is then parsed as the archive JSON.
        return new JSONObject(new JSONArray("[" + argument + "]").getString(0));
    }

    @Test
    public void adResultsReachGame() throws Exception {
        start();
        String inters = js("LightAndroidIntersCallBack", "");
        // Code 1002 for an interstitial and 1004 for a video shown as an interstitial both call
        // the interstitial callback with no arguments.
        ad(1002, AdType.Inters, false, false);
        ad(1004, AdType.Video, true, true);
        // A plain video with code 1004 passes its reward flag as true or false.
        ad(1004, AdType.Video, false, true);
        ad(1004, AdType.Video, false, false);
        assertEquals(asList(inters, inters,
                js("LightAndroidVideoCallback", "true"), js("LightAndroidVideoCallback", "false")),
                evaluated());
        // Code 1002 for a video and code 1003 are expected to send nothing.
        ad(1002, AdType.Video, false, true);
        ad(1003, AdType.Inters, false, false);
        assertEquals(asList(), evaluated());
    }

    @Test
    public void lifecycleReachesSdk() throws Exception {
        start();
        // restart() runs onRestart and then onStart, which is why both appear between onStop and
        // onResume.
        controller.pause().stop().restart().resume().destroy();
        assertEquals(asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onDestroy"),
                logged("LTSDK"));
    }

    @Test
    public void activityResultsReachSdk() throws Exception {
        MainActivity activity = start();
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        // RESULT_OK is -1 and RESULT_CANCELED is 0; data:true only records that the Intent was not
        // null.
        assertEquals(asList("onActivityResult requestCode:1 resultCode:-1 data:true",
                "onActivityResult requestCode:2 resultCode:0 data:false"), logged("LTSDK"));
    }

    @Test
    public void backKeyHandsExitToSdk() throws Exception {
        MainActivity activity = start();
        // Other keys are not consumed and do not finish the activity.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
        assertFalse(activity.isFinishing());
        // Back also returns false, but the activity finishes because SDKPlatform.exit here
        // confirms at once and calls finish().
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(activity.isFinishing());
    }

}
