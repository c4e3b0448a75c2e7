/*
 * Connects the Cocos2d-x JavaScript layer to ad calls and WeChat login and sharing. JsMessage
 * parses a JSON request, keeps it in jsrequest and maps its "type" to an action id. HandlerMessage
 * posts that id with the current request to handler, whose handleMessage copies the request into
 * jsdata and runs DealHandler, so posted actions run one at a time in posting order. Results go
 * back through MessageToJs, which evaluates window.callback on the GL thread, and ToastStr shows
 * ad error messages. ConfigInit is meant to run first: it passes the ID strings to c_2.a and b_2.a
 * and queues the splash action (id 4).
 */
package org.cocos2dx.javascript;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.c.a.a.a;
import com.c.a.b_2;
import com.c.a.c_2;
import com.c.a.d_2;
import com.c.a.e.c;
import com.c.a.e.g;
import com.c.a.f;
import com.daldaria.gegefarm.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class DealJsMessage {
    //广告AppID
    public static String AdUserId = "YOUR_AD_APP_ID";

    //微信AppID
    public static String AppId = "YOUR_WECHAT_APP_ID";
    public static String AppSecret = "YOUR_WECHAT_APP_SECRET";


    /**
     * These are only starting values. Cases 1, 2, 3, 5 and 6 overwrite the matching field with the
     * request's "code", so the last value requested stays in place, while SplashCode is never
     * changed here.
     */
    private static String SplashCode = "887323398";//开屏ID
    private static int AdLoadingTime = 3000;//开屏加载时间，单位毫秒
    private static String BannerCode = "945162775";//横幅ID
    private static String FullScreenCode = "945163789";//全屏ID
    private static String InteractionCode = "945163361";//插屏ID
    private static String ExpressCode = "945162188";//自渲染ID
    private static String RewardVideoCode = "945173817";//激励视频ID
    /**
     * Stays false in this class and is passed to the full-screen and splash calls; the reward
     * video call passes a literal true instead.
     */
    private static boolean mIsExpress = false;//是否是模版渲染
    /**
     * The request of the action being handled. Each queued message carries the request that
     * JsMessage parsed for it, and the handler sets this from it before DealHandler runs.
     */
    private static JSONObject jsdata;
    //JsMessage正在解析的请求，HandlerMessage随消息一起传递
    private static JSONObject jsrequest;
    public static void ConfigInit(){
        //初始化广告
        c_2.a(AppActivity.instance, AdUserId);
        //初始化微信
b_2.a(AppActivity.instance, AppId, AppSecret);
        // jsrequest may still be null at this point. That is harmless because case 4 reads nothing
        // from jsdata.
        HandlerMessage(4);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first initialises
     * this class, so handleMessage and DealHandler run on that thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int id = msg.what;
            // Example: if "banner" and then "rewardVideo" are both parsed before either message is
            // handled, the banner action still reads its own x, y, w and h from its message, not
            // from the later request.
            jsdata = (JSONObject) msg.obj;
            DealHandler(id);
        }
    };

    /**
     * Runs one queued action by id. Any exception, such as a missing JSON key or a null jsdata, is
     * caught and printed, so that action is skipped; an interaction or reward video request still
     * tells JS that it failed.
     */
    public static void DealHandler(int id) {
        try {
            final AppActivity activity = AppActivity.instance;
            FrameLayout mLayout = AppActivity.mLayout;

            // Used to convert the pixel sizes sent by JS into dp. At density 3.0, w = 720 gives
            // 240, and because the int cast truncates, 721 also gives 240.
            float density = activity.getResources().getDisplayMetrics().density;


            // Every action, including login and sharing, clears mLayout first. Only close (id 0)
            // also hides it; every other id, even one with no case, makes it visible.
            if (id == 0) {
                mLayout.setVisibility(View.INVISIBLE);
                mLayout.removeAllViews();
            } else {
                mLayout.removeAllViews();
                mLayout.setVisibility(View.VISIBLE);
            }
            switch (id) {
                case 0:
                    mLayout.removeAllViews();
                    break;
                case 1://全屏广告
                    FullScreenCode = jsdata.getString("code");
                    // The key is "orientation" here, while the reward video case reads
                    // "orientaton", so JS has to send the spelling that matches each type.
                    int orientation = jsdata.getInt("orientation");
                    d_2.a(activity)
                            .a(mIsExpress, FullScreenCode,
                                    orientation, new a() {
                                        @Override
                                        public void a(int code, String message) {
                                            ToastStr(message);
                                        }

                                        @Override
                                        public void a() {

                                        }
                                    });
                    break;
                case 2://自渲染广告
                    Log.d("TAG", "DealHandler: lll");
                    ExpressCode = jsdata.getString("code");
                    // A missing key throws JSONException before any ad call is made. For
                    // full-screen, express and banner the catch block only prints the trace, so JS
                    // gets no reply.
                    int x = jsdata.getInt("x");//单位像素
                    int y = jsdata.getInt("y");//单位像素
                    int w = (int) (jsdata.getInt("w") /density);//像素换算为dp
                    int h = (int) (jsdata.getInt("h") /density);//像素换算为dp
                    Log.d("TAG", "DealHandler: 222");
                    //广告集成
                    d_2.a(activity).a
                            (ExpressCode, w, h, mLayout,x, y, 0, new a() {
                                        @Override
                                        public void a() {

                                        }
                                        @Override
                                        public void a(int code, String message)
                                        {
                                            ToastStr(message);
                                        }
                                    }
                            );
                    break;
                case 3://插屏广告
                    InteractionCode = jsdata.getString("code");
                    int Interactionw = (int) (jsdata.getInt("w") /density);//像素换算为dp
                    int Interactionh = (int) (jsdata.getInt("h") /density);//像素换算为dp
                    //广告集成
                    d_2.a(activity).a(InteractionCode, Interactionw,
                            Interactionh, new a() {
                                        @Override
                                        public void a() {
                                            Map map = new HashMap();
                                            map.put("type", "interaction");
                                            map.put("isSuccess", true);
                                            MessageToJs(map);

                                        }

                                        @Override
                                        public void a(int code, String message) {
                                            Map map = new HashMap();
                                            map.put("type", "interaction");
                                            map.put("isSuccess", false);
                                            MessageToJs(map);
                                        }
                                    }
                    );
                    break;
                case 4://开屏广告

                    // Reads no request fields, so it still works when ConfigInit queues it with a
                    // null jsdata. It draws into mLayout, which was just made visible.
                    d_2.a(activity)
                            .a(activity, mIsExpress, SplashCode, AdLoadingTime,
                                    mLayout, new a() {
                                        @Override
                                        public void a() {

                                        }

                                        @Override
                                        public void a(int code, String message) {
                                            ToastStr(message);
                                        }
                                    });
                    break;
                case 5://横幅广告
                    BannerCode = jsdata.getString("code");
                    int Bannerx = jsdata.getInt("x");
                    int Bannery = jsdata.getInt("y");
                    int Bannerw = (int) (jsdata.getInt("w") / density);
                    int Bannerh = (int) (jsdata.getInt("h") / density);

                    //广告集成
                    d_2.a(activity)
                            .b(BannerCode, Bannerw,
                                    Bannerh, mLayout, Bannerx, Bannery, 0, new a() {
                                        @Override
                                        public void a() {

                                        }
                                        @Override
                                        public void a(int code, String message) {
                                            ToastStr(message);
                                        }
                                    });
                    break;

                case 6://激励视频广告，结果回传H5
                    RewardVideoCode = jsdata.getString("code");
                    // rewardName, number and userId are passed through unchanged. Every outcome,
                    // including a failed read caught below, reaches JS as {type:"rewardVideo",
                    // isSuccess}.
                    int orientaton = jsdata.getInt("orientaton");
                    String rewardName = jsdata.getString("rewardName");
                    int number = jsdata.getInt("number");
                    String userId = jsdata.getString("userId");
                    //广告集成
                    d_2.a(AppActivity.instance)
                            .a(true, RewardVideoCode, orientaton, rewardName, number, userId, new a() {
                                @Override
                                public void a() {
                                    Map map = new HashMap();
                                    map.put("type", "rewardVideo");
                                    map.put("isSuccess", true);
                                    MessageToJs(map);

                                }

                                @Override
                                public void a(int code, String message) {
                                    Map map = new HashMap();
                                    map.put("type", "rewardVideo");
                                    map.put("isSuccess", false);
                                    MessageToJs(map);
                                }
                            });
                    break;

                case 7:
                    // Reads nothing from the request. WxLogin's own callback only logs and sends
                    // nothing to JS.
                    WxLogin();

                    break;
                case 8://分享，分享图片
                    String path = jsdata.getString("path");
                    // BitmapFactory.decodeFile returns null when the path cannot be decoded, and
                    // that null is set on the share entity unchanged.
                    SharePathImageToWechat(path);
                    break;
                case 9://分享文字
                    String text = jsdata.getString("text");
                    // Text sharing calls f.a(activity).a(text) directly instead of going through
                    // ShareToWechat, so no "wxchat" reply is sent from here.
                    f.a(AppActivity.instance).a(text);
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Only interaction (3) and reward video (6) report a failure to JS, so requests of
            // those two types get an isSuccess:false answer even when the request is malformed.
            if (id == 3 || id == 6) {
                Map map = new HashMap();
                map.put("type", id == 3 ? "interaction" : "rewardVideo");
                map.put("isSuccess", false);
                MessageToJs(map);
            }
        }

    }

    public static void HandlerMessage(int id) {
        // obj captures whatever jsrequest holds right now. That is null before the first
        // successful parse and after a failed one.
        Message m = handler.obtainMessage();
        m.what = id;
        m.obj = jsrequest;
        handler.sendMessage(m);
    }

    //JS传给Android的是一串JSON字符串
    public static void JsMessage(String data) {
        try {
            // Assigned before "type" is read. If "type" is missing, getString throws and the catch
            // resets jsrequest to null.
            jsrequest = new JSONObject(data);
            String type = jsrequest.getString("type");
            // Matching is exact and case-sensitive. An unknown type posts nothing but leaves
            // jsrequest holding that request, which the next HandlerMessage call, such as the one
            // in ConfigInit, would carry.
            switch (type) {
                case "close":
                    HandlerMessage(0);
                    break;
                case "fullScreen":
                    HandlerMessage(1);//全屏广告
                    break;
                case "express":
                    HandlerMessage(2);//自渲染广告
                    break;
                case "interaction":
                    HandlerMessage(3);//插屏
                    break;

                case "splash":
                    HandlerMessage(4);//开屏广告
                    break;
                case "banner":
                    HandlerMessage(5);//banner广告
                    break;
                case "rewardVideo":
                    HandlerMessage(6);//激励视频
                    break;
                case "wxLogin":
                    HandlerMessage(7);//微信登陆
                    break;
                case "shareImage":
                    HandlerMessage(8);//分享图片
                    break;
                case "shareText":
                    HandlerMessage(9);//分享文字
                    break;
            }

        } catch (JSONException e) {
            Log.d("JSON信息：", "Java解析Json信息失败");
            e.printStackTrace();
            // After a parse failure no message is posted; messages already queued keep their own
            // requests.
            jsrequest = null;
        }
    }

    public static void MessageToJs(Map data) {
        // Builds the JSON from the map's entries, so a map holding type -1 becomes {"type":-1}.
        JSONObject jsonObject = new JSONObject(data);
        Log.d("##########", jsonObject.toString());
        // 转义反斜杠和单引号，保证内容在JS单引号字符串中原样传递
        final String to_js = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // JS must define window.callback taking one string, which it has to parse as JSON
                // itself.
                Cocos2dxJavascriptJavaBridge.evalString("window.callback('" + to_js + "');");
            }
        });

    }


    //微信登录
    public static void WxLogin() {

            // Both callbacks only write to the log; on success the log line includes g.a().
            f.a(AppActivity.instance).a(new com.c.a.a.c() {
                @Override
                public void a() {
                    //授权成功
                    Log.e("微信", "昵称 " + g.a());
                }

                @Override
                public void b() {
                    Log.e("微信", "失败");
                }
            });
    }
    //分享文本消息
    private static void ShareLinkToWechat() {
        String title = "title";//标题
        String content = "";//链接
        int type = 0;

        // Across these helpers, type 0 goes with content set through b(String), 1 with a URL
        // through c(String), and 2 with a Bitmap through a(Bitmap). Keep each pair matched when
        // adding a new helper.
        com.c.a.d.a shareEntity = new com.c.a.d.a();
        shareEntity.a(title);
        shareEntity.b(content);
        shareEntity.a(type);
        ShareToWechat(shareEntity);
    }

    //分享文本到朋友圈
    private static void ShareLinkToWechatMoments(String content) {
        String title = "title";//标题
        int type = 0;

        com.c.a.d.a shareEntity = new com.c.a.d.a();
        shareEntity.a(title);
        shareEntity.b(content);
        shareEntity.a(type);
        ShareToWechatMoments(shareEntity);
    }

    //分享本地路径的图片
    private static void SharePathImageToWechat(String imagePath) {
        String title = "title";//标题
        Bitmap content = BitmapFactory.decodeFile(imagePath);//图片
        int type = 2;

        com.c.a.d.a shareEntity = new com.c.a.d.a();
        shareEntity.a(title);
        shareEntity.a(content);
        shareEntity.a(type);
        ShareToWechat(shareEntity);
    }

    //分享图片类型的消息
    private static void ShareLocalImageToWechat() {
        String title = "title";//标题
        // The shared image is the launcher icon, decoded from the resources returned by b_2.a().
        Bitmap content = BitmapFactory.decodeResource(b_2.a().getResources(), R.mipmap.ic_launcher);//图片
        int type = 2;

        com.c.a.d.a shareEntity = new com.c.a.d.a();
        shareEntity.a(title);
        shareEntity.a(content);
        shareEntity.a(type);
        ShareToWechat(shareEntity);
    }

    //分享图片类型的消息到朋友圈
    private static void ShareLocalImageToWechatMoments() {
        String title = "title";//标题
        Bitmap content = BitmapFactory.decodeResource(b_2.a().getResources(), R.mipmap.ic_launcher);//图片
        int type = 2;

        com.c.a.d.a shareEntity = new com.c.a.d.a();
        shareEntity.a(title);
        shareEntity.a(content);
        shareEntity.a(type);
        ShareToWechatMoments(shareEntity);
    }

    //分享网络图片
    private static void ShareNetworkImageToWechat(String imageUrl) {
        String title = "title";//标题
        String content = imageUrl;//网络图片地址
        int type = 1;

        com.c.a.d.a shareEntity = new com.c.a.d.a();
        shareEntity.a(title);
        shareEntity.c(content);
        shareEntity.a(type);
        ShareToWechat(shareEntity);
    }

    //分享网络图片到朋友圈
    private static void ShareNetworkImageToWechatMoments(String imageUrl) {
        String title = "title";//标题
        String content = imageUrl;//网络图片地址
        int type = 1;

        com.c.a.d.a shareEntity = new com.c.a.d.a();
        shareEntity.a(title);
        shareEntity.c(content);
        shareEntity.a(type);
        ShareToWechatMoments(shareEntity);
    }

    //分享给微信好友
    private static void ShareToWechat(com.c.a.d.a shareEntity) {
        //分享接口调用
        com.c.a.e.f.a().a(shareEntity, new c() {
            @Override
            public void a(int errCode) {
                //分享失败
                Log.i("微信", "对话分享失败");
            }

            @Override
            public void a(Object obj) {
                //分享成功
                Log.i("微信", "对话分享成功");
                Map map = new HashMap();
                map.put("type", "wxchat");
                MessageToJs(map);
            }
        });
    }

    //分享到朋友圈
    private static void ShareToWechatMoments(com.c.a.d.a shareEntity) {
        com.c.a.e.f.a().b(shareEntity, new c() {
            @Override
            public void a(int errCode) {
                Log.i("微信", "朋友圈分享失败");
            }

            @Override
            public void a(Object obj) {
                Log.i("微信", "朋友圈分享成功");
                Map map = new HashMap();
                map.put("type", "wxpyq");
                MessageToJs(map);
            }
        });

    }

    /**
     * Toasts have to be shown on the UI thread, so this posts to it and can be called from the ad
     * callbacks and the handler alike.
     */
    public static void ToastStr(final String str) {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Cocos2dxActivity.getContext(), str, Toast.LENGTH_LONG).show();
            }
        });
    }
}
