// Stand-in for the Cocos JS engine: logs each script that the game receives.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJS";

    /**
     * Only logs; Cocos evaluates the script.
     */
    public static void evalString(String script) {
        Log.d(TAG, script);
    }

}
