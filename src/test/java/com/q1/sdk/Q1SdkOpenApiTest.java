/*
 * Logs a player in through the channel flow, then drives the open API through Answer, which
 * records each callback's data or error while GameHost settles. The first test checks that a phone
 * starts unbound, requests a captcha, reads the texted code from the backend and binds with it,
 * then withdraws a red packet and finds it listed as pending. The second checks that a wrong
 * captcha gets 1002, that a malformed phone only gets a toast with nothing sent to the backend,
 * and that a query after logout gets -2.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.RedpacketCallback;
import com.q1.sdk.common.entity.RedpacketInfo;
import com.q1.sdk.common.entity.RedpacketWithdrawInfo;
import com.q1.sdk.entity.QueryPhoneModel;
import com.q1.sdk.plugin.data.UserData;
import com.unity3d.player.UnityPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.GameBackend;
import example.GameHost;

/** Job 24: the open API (phone binding with a captcha, red-packet withdrawals) for the user the channel login left. */
@RunWith(RobolectricTestRunner.class)
@Config(application = example.GameApplication.class)
public class Q1SdkOpenApiTest {
    private static GameBackend backend;

    /** What one call handed back: its data, or its error code and message. */
    private static class Answer<T> implements IQ1Callback<T>, RedpacketCallback<T> {
        T data;
        Integer code;
        String msg;
        /**
         * Set on success and on error alike, so await stops at whichever comes first.
         */
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        @Override
        public void onSuccess(T result, String code) {
            onSuccess(result);
        }

        @Override
        public void onFailure(int code, String message) {
            onError(code, message);
        }

        Answer<T> await() throws Exception {
            // Settles at most twenty times and then returns even if nothing arrived, in which case
            // data and code stay null.
            for (int i = 0; i < 20 && !done; i++) {
                GameHost.settle();
            }
            return this;
        }
    }

    /** The text of the latest toast (the SDK's toasts are a layout with one text). */
    private static String toastText() {
        // Fails at once if no toast has been shown, rather than returning null.
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        List<View> views = new ArrayList<>();
        views.add(toast.getView());
        // The list grows while it is walked, which makes this a breadth-first search that returns
        // the first TextView found, or null if there is none.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof TextView) {
                return ((TextView) view).getText().toString();
            }
            for (int j = 0; view instanceof ViewGroup && j < ((ViewGroup) view).getChildCount(); j++) {
                views.add(((ViewGroup) view).getChildAt(j));
            }
        }
        return null;
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = GameHost.backend();
    }

    /** The game starts, the player agrees to the privacy policy and logs in through the channel. */
    private static void startAndLogIn() throws Exception {
        GameHost.launch();
        // Tries one agree button id and falls back to the other if the first isn't shown.
        if (!GameHost.click("btn_agree_bc_pr03")) {
            GameHost.click("btn_agree");
        }
        GameHost.recreate();
        Object answer = GameHost.call("DoLogin {}");
        // Waits at most twenty settles for the channel login to produce a user.
        for (int i = 0; i < 20 && UserData.getInstance().getUserInfo() == null; i++) {
            GameHost.settle();
        }
        // On failure the message shows both the login answer and every message Unity received.
        assertNotNull("DoLogin " + answer + ", Unity got " + UnityPlayer.getMessages(), UserData.getInstance().getUserInfo());
    }

    @Test
    public void aPlayerBindsAPhoneWithTheTextedCaptchaAndWithdrawsARedPacket() throws Exception {
        startAndLogIn();
        Answer<QueryPhoneModel> query = new Answer<>();
        Q1SdkOpenApi.queryBindingPhone(query);
        // 0 here means no phone is bound yet.
        assertEquals(0, query.await().data.getIsbindphone());

        String phone = "13812345678";
        Answer<Object> captcha = new Answer<>();
        Q1SdkOpenApi.requestCaptchaForBinding(phone, captcha);
        assertEquals("138****5678", captcha.await().data);
        // The backend keeps the code it texted to each number, so the test can use the real code.
        String texted = backend.captchaSentTo(phone);
        assertNotNull(texted);

        Answer<QueryPhoneModel> bound = new Answer<>();
        Q1SdkOpenApi.bindPhoneAndQuery(phone, texted, bound);
        // Checks that no error code came back and shows the error message if one did.
        assertNull(bound.await().msg, bound.code);
        assertEquals(-1, bound.data.getIsbindphone());
        assertEquals("138****5678", bound.data.getMaskphone());
        query = new Answer<>();
        Q1SdkOpenApi.queryBindingPhone(query);
        assertEquals(-1, query.await().data.getIsbindphone());

        RedpacketInfo info = new RedpacketInfo();
        info.setRedPacketId("rp-1");
        info.setAmount(88);
        info.setWithdrawType(1);
        Answer<Integer> withdraw = new Answer<>();
        Q1SdkOpenApi.redpacketWithdraw(info, withdraw);
        assertEquals("pending, never paid out", Integer.valueOf(0), withdraw.await().data);
        Answer<List<RedpacketWithdrawInfo>> list = new Answer<>();
        Q1SdkOpenApi.getRedpacketWithdrawList(list);
        assertEquals(1, list.await().data.size());
        assertEquals("rp-1", list.data.get(0).getRedpacketid());
        assertEquals(88, list.data.get(0).getAmount());
        assertEquals(0, list.data.get(0).getStatus());
    }

    @Test
    public void aWrongCaptchaABadPhoneAndNoLoginAreRefused() throws Exception {
        startAndLogIn();
        String phone = "13900001111";
        Answer<Object> captcha = new Answer<>();
        Q1SdkOpenApi.requestCaptchaForBinding(phone, captcha);
        captcha.await();
        Answer<QueryPhoneModel> bound = new Answer<>();
        // Picks whichever of two codes differs from the one actually texted, so the bind is
        // certain to fail.
        Q1SdkOpenApi.bindPhoneAndQuery(phone, "000000".equals(backend.captchaSentTo(phone)) ? "111111" : "000000", bound);
        assertEquals(Integer.valueOf(1002), bound.await().code);

        // A malformed phone is only told to the player; nothing is asked of the backend.
        int calls = backend.calls().size();
        Answer<Object> bad = new Answer<>();
        Q1SdkOpenApi.requestCaptchaForBinding("12345", bad);
        GameHost.settle();
        // No callback at all for a malformed phone; the player only sees the toast.
        assertEquals(false, bad.done);
        assertEquals("手机号格式错误", toastText());
        for (GameBackend.Call call : backend.calls().subList(calls, backend.calls().size())) {
            assertEquals(false, call.path.endsWith("captchas/action/send"));
        }

        GameHost.call("DoLogout {}");
        Answer<QueryPhoneModel> query = new Answer<>();
        Q1SdkOpenApi.queryBindingPhone(query);
        // Read right after the call without await, so the refusal is expected before
        // queryBindingPhone returns.
        assertEquals(Integer.valueOf(-2), query.code);
    }
}
