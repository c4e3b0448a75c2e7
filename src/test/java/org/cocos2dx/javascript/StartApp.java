/*
 * Replays a file of JS messages through the app and prints after each step only what is new since
 * the previous step. It does this by keeping counts of log items, dialogs and toasts across calls
 * to settle. Each settle also relaunches every activity the app started, since WeChat's replies
 * arrive that way, and prints the whole ad layer.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: launches AppActivity under Robolectric and plays the parts of the game's JS and
 * of Android. Each line of the file named by -Dmessages goes to DealJsMessage.JsMessage, the main
 * looper runs, each activity that the app starts (WeChat's reply) is launched, and a second passes
 * before the next line. Prints the logs (what JS receives is under "JS"), dialogs, toasts and the
 * ad layer's views.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Number of ShadowLog items already printed; settle prints only those after it.
     */
    private int logs;
    /**
     * Number of shown dialogs already printed.
     */
    private int dialogs;
    /**
     * Toast count at the last settle; a higher count means a new toast appeared.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        Robolectric.buildActivity(AppActivity.class).setup();
        // Prints the start-up state, including the splash placed during onCreate.
        settle();
        // Requires -Dmessages; without it the property is null and Paths.get throws. Blank lines
        // are skipped.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("messages")))) {
            if (!line.isBlank()) {
                System.out.println("> " + line);
                DealJsMessage.JsMessage(line);
                settle();
                // Advancing the clock one second runs delayed tasks that fall due, such as the
                // splash removal; their effect shows in the next settle.
                shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        // Runs every remaining delayed task, whatever its delay, so the final settle shows the end
        // state.
        shadowOf(getMainLooper()).runToEndOfTasks();
        System.out.println("> (the end)");
        settle();
    }

    private void settle() throws Exception {
        shadowOf(getMainLooper()).idle();
        Intent intent;
        // Loops because a launched activity may start another. Each named class must be on the
        // classpath and be an Activity, or Class.forName or asSubclass throws.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  started " + intent.getComponent().getClassName());
            Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
            shadowOf(getMainLooper()).idle();
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            // Lifecycle monitor entries are skipped as noise, though they are still counted.
            if (!items.get(logs).tag.equals("LifecycleMonitor")) {
                System.out.println("  log " + items.get(logs).tag + ": " + items.get(logs).msg);
            }
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) {
            // Assumes every shown dialog is an AlertDialog; any other Dialog makes the cast throw.
            AlertDialog dialog = (AlertDialog) shown.get(dialogs);
            System.out.println("  dialog " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        }
        // Only the latest toast's text is printed, so when several appear between settles the
        // earlier ones are not shown.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
        }
        // The whole layer is printed at every settle, not only changes, with each view's bounds in
        // pixels.
        StringBuilder layer = new StringBuilder("  ad layer " + (AppActivity.mLayout.getVisibility() == View.VISIBLE
                ? "shown:" : "hidden:"));
        for (int i = 0; i < AppActivity.mLayout.getChildCount(); i++) {
            View view = AppActivity.mLayout.getChildAt(i);
            // Casts each child to TextView, so a child of any other type throws.
            layer.append(" [").append(((TextView) view).getText()).append(" at ").append(view.getLeft()).append(',')
                    .append(view.getTop()).append(' ').append(view.getWidth()).append('x').append(view.getHeight())
                    .append(" px]");
        }
        System.out.println(layer);
    }
}
