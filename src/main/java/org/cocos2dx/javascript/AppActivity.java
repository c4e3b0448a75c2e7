package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's launcher activity. It holds the layer that the ads stand in, over the whole game.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Overwritten by each new AppActivity, so both statics always point at the latest one and its
     * layer.
     */
    public static AppActivity instance;
    public static FrameLayout mLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Full-window layer added over the content the parent set, so ads placed in it sit above
        // the game.
        mLayout = new FrameLayout(this);
        addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        DealJsMessage.ConfigInit();
    }
}
