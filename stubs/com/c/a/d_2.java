package com.c.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's loader. There is no ad network here: each ad is a plain placeholder,
 * a solid view in the given layout or a dialog. The listener hears a() once it shows, or
 * a(code, message) instead when the SDK is not initialised or the slot code is empty.
 */
public class d_2 {
    private final Activity activity;

    private d_2(Activity activity) {
        this.activity = activity;
    }

    public static d_2 a(Activity activity) {
        return new d_2(activity);
    }

    //全屏视频
    public void a(boolean express, String code, int orientation, com.c.a.a.a listener) {
        dialog("Full-screen video", code, listener);
    }

    //自渲染，w和h单位dp，x和y单位像素
    public void a(String code, int w, int h, FrameLayout layout, int x, int y, int i, com.c.a.a.a listener) {
        box("express", Color.rgb(0x1e, 0x5a, 0x9c), code, w, h, layout, x, y, listener);
    }

    //插屏
    public void a(String code, int w, int h, com.c.a.a.a listener) {
        dialog("Interaction", code, listener);
    }

    //开屏，time毫秒后移除
    public void a(Activity activity, boolean express, String code, int time, final FrameLayout layout,
                  com.c.a.a.a listener) {
        final TextView view = place("splash", Color.rgb(0x2e, 0x7d, 0x32), code, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT), layout, listener);
        if (view != null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.removeView(view);
                }
            }, time);
        }
    }

    //横幅
    public void b(String code, int w, int h, FrameLayout layout, int x, int y, int i, com.c.a.a.a listener) {
        box("banner", Color.rgb(0xb2, 0x3c, 0x17), code, w, h, layout, x, y, listener);
    }

    //激励视频
    public void a(boolean express, String code, int orientation, String rewardName, int number, String userId,
                  com.c.a.a.a listener) {
        dialog("Reward video: " + number + " " + rewardName, code, listener);
    }

    private boolean failed(String code, com.c.a.a.a listener) {
        if (c_2.appId == null) {
            listener.a(-1, "ad SDK not initialised");
        } else if (code == null || code.isEmpty()) {
            listener.a(-2, "empty ad slot code");
        } else {
            return false;
        }
        return true;
    }

    private void dialog(String title, String code, com.c.a.a.a listener) {
        if (!failed(code, listener)) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(code).show();
            listener.a();
        }
    }

    private void box(String name, int color, String code, int w, int h, FrameLayout layout, int x, int y,
                     com.c.a.a.a listener) {
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (w * density), (int) (h * density));
        params.leftMargin = x;
        params.topMargin = y;
        place(name, color, code, params, layout, listener);
    }

    private TextView place(String name, int color, String code, FrameLayout.LayoutParams params,
                           FrameLayout layout, com.c.a.a.a listener) {
        if (failed(code, listener)) {
            return null;
        }
        TextView view = new TextView(activity);
        view.setText(name);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        layout.addView(view, params);
        listener.a();
        return view;
    }
}
