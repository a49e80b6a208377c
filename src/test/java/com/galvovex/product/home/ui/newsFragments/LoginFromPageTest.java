package com.galvovex.product.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginFromPageTest extends HomeColumnTestBase {

    /**
     * Builds a fresh login activity from the intent the page started, fills the phone and password
     * fields and clicks login, then returns the activity so its state can be checked.
     */
    private NewLoginActivity logIn(ShadowActivity.IntentForResult request, String phone, String password) {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, request.intent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void loginLinkOpensLoginAndPageGetsAccount() {
        start();
        assertTrue(open("login:///"));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewLoginActivity.class.getName(), request.intent.getComponent().getClassName());
        // 2000 is the request code the fragment passes when it starts login for a result.
        assertEquals(2000, request.requestCode);

        NewLoginActivity login = logIn(request, "13800001234", "pw");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(ReaderApplication.isLogin);
        // This hands the result to HomeActivity, which makes the WebView load the loginSuccess
        // call below.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        String id = app.getAccount().getData().getId();
        // With phone 13800001234, the nickname is "用户" plus its last four digits (1234), the third
        // field is empty and the phone follows.
        String expected = "javascript:loginSuccess('" + id + "','用户1234','','13800001234','1')";
        assertEquals(expected, lastUrl());

        // 已登录时链接直接回调页面
        webView.loadUrl("");
        // When already logged in, the link returns true and calls the page back without starting
        // login.
        assertTrue(open("login:///"));
        assertEquals(expected, lastUrl());
    }

    @Test
    public void emptyFieldIsRefused() {
        start();
        open("login:///");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // An empty password is refused with a toast, and the activity stays open.
        NewLoginActivity login = logIn(request, "13800001234", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A phone made only of a space is refused as if it were empty, and the failed attempts
        // leave isLogin false.
        login = logIn(request, " ", "pw");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(ReaderApplication.isLogin);
    }
}
