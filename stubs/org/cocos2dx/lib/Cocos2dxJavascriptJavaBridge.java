package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x JS bridge. There is no JS engine here: each script is written to the
 * log under the tag "JS", which shows what the game's JS receives.
 */
public class Cocos2dxJavascriptJavaBridge {
    /**
     * Only logs the script here, unlike Cocos2d-x, which evaluates it in the JS engine.
     */
    public static void evalString(String script) {
        Log.i("JS", script);
    }
}
