/*
 * Turns the result of an outside login or share request into a message for the JavaScript side.
 * onCreate and onNewIntent each pass the incoming intent, together with this activity as its d
 * implementation, to f.a().b().a(...). The response then arrives in a(b), which reports the
 * outcome through DealJsMessage.MessageToJs, may show a toast, and finishes the activity.
 */
package com.daldaria.gegefarm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.c.a.e.c;
import com.c.a.e.f;
import com.d.b.a.b.a;
import com.d.b.a.b.b;
import com.d.b.a.f.d;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.DealJsMessage;

public class WXEntryActivity extends Activity implements d {

    /**
     * Read once when the class loads. On the success path it is given resultType before any JS
     * message is sent, and the null check skips it if f.a() returned null.
     */
    private static c callback = f.a();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f.a().b().a(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        f.a().b().a(intent, this);
        // Unlike onCreate, this path finishes as soon as the intent has been handed over; the
        // response path in a(b) also finishes on its own.
        finish();
    }

    @Override
    public void a(a baseReq) {

    }

    @Override
    public void a(b baseResp) {
        // Only status 0 reaches the success branch. -2 and -4 send the JS type codes -1 and -10,
        // every other status sends -100, and each of these non-zero branches then calls
        // f.a().a(167).
        switch (baseResp.a) {

            case 0://发送成功
                int resultType = baseResp.a();
                if (callback != null) {
                    callback.a(Integer.valueOf(resultType));
                }
                if (resultType == 1) {//登录授权，回传授权code
                    // The cast is only reached when resultType is 1; the string in field e is sent
                    // to JS as {code, type:"wxcode"}.
                    com.d.b.a.d.c.b resp = (com.d.b.a.d.c.b) baseResp;
                    String code = resp.e;
                    Map map = new HashMap();
                    map.put("code", code);
                    map.put("type", "wxcode");
                    DealJsMessage.MessageToJs(map);
                } else if (resultType == 2) {
                    Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                }
                break;
            case -2://用户取消
                Map map = new HashMap();
                map.put("type", -1);
                DealJsMessage.MessageToJs(map);
                f.a().a(167);
                break;
            case -4://授权失败
                map = new HashMap();
                map.put("type", -10);
                DealJsMessage.MessageToJs(map);
                f.a().a(167);
                break;
            default://其他错误
                map = new HashMap();
                map.put("type", -100);
                DealJsMessage.MessageToJs(map);
                f.a().a(167);
                break;
        }
        // Reached after every branch, so the activity closes whatever the status was.
        finish();
    }
}
