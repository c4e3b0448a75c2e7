/*
 * Drives DealJsMessage.JsMessage under Robolectric with the JSON messages the game's JS would
 * send, then checks what comes out: views in AppActivity.mLayout, dialogs, toasts, activities
 * started toward WeChat, and the scripts given to the JS bridge. Those scripts appear in the log
 * under the tag JS, because evalString logs each one there. Each test starts from a new
 * AppActivity, so the splash put up during onCreate is the starting state. A WeChat reply takes
 * two steps: weChatReply takes the intent that the request started, and deliver launches
 * WXEntryActivity with it, which should produce the callback to JS.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaria.gegefarm.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealJsMessageTest {
    @Before
    public void start() {
        // setup() runs onCreate, so mLayout exists and ConfigInit has run before any test body.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Idling runs whatever the message posted to the main looper, so its views, dialogs, toasts
     * and JS callbacks are in place before the test asserts.
     */
    private static void send(String json) {
        DealJsMessage.JsMessage(json);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Returns the messages logged under one tag, oldest first, or an empty list when nothing was
     * logged under it.
     */
    private static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    /**
     * Fails unless the layer is visible, then reads its first child, whose text names the ad kind
     * placed there; this throws when the layer is empty or that child is not a TextView.
     */
    private static String ad() {
        assertEquals(View.VISIBLE, AppActivity.mLayout.getVisibility());
        return ((TextView) AppActivity.mLayout.getChildAt(0)).getText().toString();
    }

    /**
     * Takes the next activity the app started, which is WeChat's reply to the last request, or
     * null when nothing was started; each call consumes one intent.
     */
    private static Intent weChatReply() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Starts WXEntryActivity with the reply, as WeChat would, and idles so the callback it causes
     * reaches JS.
     */
    private static WXEntryActivity deliver(Intent reply) {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startShowsTheSplashUntilItsTimeIsUp() {
        assertEquals("splash", ad());
        // The splash must be gone after at most 3000 ms of looper time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, AppActivity.mLayout.getChildCount());
    }

    @Test
    public void splashShowsAgainOnRequest() {
        // Closing first removes the start-up splash, so the splash checked below comes from this
        // request.
        send("{\"type\":\"close\"}");
        send("{\"type\":\"splash\"}");
        assertEquals("splash", ad());
    }

    @Test
    public void closeEmptiesAndHidesTheLayer() {
        send("{\"type\":\"close\"}");
        // The layer is hidden with INVISIBLE, not GONE, and it is also emptied.
        assertEquals(View.INVISIBLE, AppActivity.mLayout.getVisibility());
        assertEquals(0, AppActivity.mLayout.getChildCount());
    }

    @Test
    public void fullScreenShowsTheVideo() {
        // A full-screen ad is shown as a dialog, not in the layer.
        send("{\"type\":\"fullScreen\",\"code\":\"945163789\",\"orientation\":1}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void expressStandsAtXyWithItsSizeInTruncatedDp() {
        // At xhdpi the density is 2. The message gives pixels and the size is expected to pass
        // through whole dp: w 721 px becomes (int)(721 / 2) = 360 dp and then 720 px, and h 101
        // becomes 50 dp and then 100 px. x and y stay pixels and become the margins.
        send("{\"type\":\"express\",\"code\":\"945162188\",\"x\":10,\"y\":20,\"w\":721,\"h\":101}");
        assertEquals("express", ad());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) AppActivity.mLayout.getChildAt(0).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(720, params.width);
        assertEquals(100, params.height);
    }

    @Test
    public void bannerStandsAtXy() {
        send("{\"type\":\"banner\",\"code\":\"945162775\",\"x\":0,\"y\":400,\"w\":320,\"h\":50}");
        assertEquals("banner", ad());
        // At the default density, y 400 becomes a topMargin of 400.
        assertEquals(400, ((FrameLayout.LayoutParams) AppActivity.mLayout.getChildAt(0).getLayoutParams()).topMargin);
    }

    @Test
    public void adFailuresAreToasted() {
        for (String type : new String[] {"fullScreen", "express", "banner"}) {
            // Resetting ensures the toast read below comes from this type's failure; type is the
            // assertion's failure message.
            ShadowToast.reset();
            // An empty code makes the loader fail with "empty ad slot code", and that message is
            // expected as the toast.
            send("{\"type\":\"" + type + "\",\"code\":\"\",\"orientation\":1,\"x\":0,\"y\":0,\"w\":1,\"h\":1}");
            assertEquals(type, "empty ad slot code", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void interactionAndRewardVideoTellJsWhetherTheyShowed() {
        send("{\"type\":\"interaction\",\"code\":\"945163361\",\"w\":300,\"h\":300}");
        send("{\"type\":\"interaction\",\"code\":\"\",\"w\":300,\"h\":300}");
        String reward = ",\"orientaton\":1,\"rewardName\":\"coins\",\"number\":10,\"userId\":\"u1\"}";
        send("{\"type\":\"rewardVideo\",\"code\":\"945173817\"" + reward);
        send("{\"type\":\"rewardVideo\",\"code\":\"\"" + reward);
        // This call does not idle. The next send's idle must still flush this callback, in order,
        // and close adds none, so it is the fifth entry.
        DealJsMessage.JsMessage("{\"type\":\"interaction\",\"code\":\"945163361\",\"w\":300,\"h\":300}");
        send("{\"type\":\"close\"}");
        assertEquals(List.of("window.callback('{\"type\":\"interaction\",\"isSuccess\":true}');",
                "window.callback('{\"type\":\"interaction\",\"isSuccess\":false}');",
                "window.callback('{\"type\":\"rewardVideo\",\"isSuccess\":true}');",
                "window.callback('{\"type\":\"rewardVideo\",\"isSuccess\":false}');",
                "window.callback('{\"type\":\"interaction\",\"isSuccess\":true}');"), logs("JS"));
    }

    @Test
    public void wxLoginSendsTheAuthCodeToJs() {
        send("{\"type\":\"wxLogin\"}");
        Intent reply = weChatReply();
        // WXEntryActivity is expected to finish itself once it has handled the reply.
        assertTrue(deliver(reply).isFinishing());
        // The auth code in the callback must be the one the reply intent carried.
        assertEquals(List.of("window.callback('{\"code\":\"" + reply.getStringExtra("code") + "\",\"type\":\"wxcode\"}');"),
                logs("JS"));
        // The logged nickname is null, because the user-info call returns no nickname.
        assertEquals(List.of("昵称 null"), logs("微信"));
    }

    @Test
    public void wxLoginFailuresTellJsAndTheRequest() {
        // Each error code is its own login. -2, -4 and -5 are expected to reach JS as types -1,
        // -10 and -100, in that order.
        for (int errCode : new int[] {-2, -4, -5}) {
            send("{\"type\":\"wxLogin\"}");
            // This replaces the reply's errCode of 0 with the failure code.
            assertTrue(deliver(weChatReply().putExtra("errCode", errCode)).isFinishing());
        }
        assertEquals(List.of("window.callback('{\"type\":-1}');", "window.callback('{\"type\":-10}');",
                "window.callback('{\"type\":-100}');"), logs("JS"));
        assertEquals(List.of("失败", "失败", "失败"), logs("微信"));
    }

    @Test
    public void replyThroughOnNewIntentIsHandledAndFinishes() {
        send("{\"type\":\"wxLogin\"}");
        Intent reply = weChatReply();
        // The launch intent has no type extra, so only the reply given through onNewIntent is
        // handled.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().newIntent(reply).get();
        assertTrue(activity.isFinishing());
        // Exactly one callback: none from the launch intent and one from the new intent.
        assertEquals(1, logs("JS").size());
    }

    @Test
    public void valuesReachJsEscaped() {
        send("{\"type\":\"wxLogin\"}");
        // The code a'b\c must be escaped twice. The JSON step turns \ into \\, and the JS string
        // step turns each \ into \\ and ' into \'. That gives a\'b\\\\c inside
        // window.callback('...').
        deliver(weChatReply().putExtra("code", "a'b\\c"));
        assertEquals(List.of("window.callback('{\"code\":\"a\\'b\\\\\\\\c\",\"type\":\"wxcode\"}');"), logs("JS"));
    }

    @Test
    public void shareImageGoesToAChatAndJsHearsOfIt() {
        // The path is relative to the working directory, so the launcher icon decodes when the
        // tests run from the module root.
        send("{\"type\":\"shareImage\",\"path\":\"src/main/res/mipmap/ic_launcher.png\"}");
        deliver(weChatReply());
        assertEquals(List.of("window.callback('{\"type\":\"wxchat\"}');"), logs("JS"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareImageThatDoesNotDecodeFails() {
        send("{\"type\":\"shareImage\",\"path\":\"no/such/image.png\"}");
        // The bitmap fails to decode, so no request is sent and no reply is started.
        assertNull(weChatReply());
        assertEquals(List.of("对话分享失败"), logs("微信"));
        assertEquals(List.of(), logs("JS"));
    }

    @Test
    public void shareTextGoesToAChat() {
        send("{\"type\":\"shareText\",\"text\":\"Come and farm with me!\"}");
        deliver(weChatReply());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badInputPostsNothingAndTheAppGoesOn() {
        send("not json");
        send("{}");
        send("{\"type\":\"unknown\"}");
        // "not json" and "{}" each log a parse failure; an unknown type logs none.
        assertEquals(List.of("Java解析Json信息失败", "Java解析Json信息失败"), logs("JSON信息："));
        // None of the bad messages touched the layer, so the start-up splash is still shown.
        assertEquals("splash", ad());
        // A banner without a code key is expected to clear the layer, splash included, and place
        // nothing.
        send("{\"type\":\"banner\",\"x\":0,\"y\":400,\"w\":320,\"h\":50}");
        assertEquals(0, AppActivity.mLayout.getChildCount());
        send("{\"type\":\"banner\",\"code\":\"945162775\",\"x\":0,\"y\":400,\"w\":320,\"h\":50}");
        assertEquals("banner", ad());
    }
}
