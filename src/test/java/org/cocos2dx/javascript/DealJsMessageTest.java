package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DealJsMessageTest {
    @Test
    public void startShowsTheSplashUntilItsTimeIsUp() {
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, AppActivity.mLayout.getVisibility());
        assertEquals("splash", ((TextView) AppActivity.mLayout.getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, AppActivity.mLayout.getChildCount());
    }
}
