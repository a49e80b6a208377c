/*
 * Login screen: on tap it checks the phone, then the password, and toasts for the first one
 * missing. Otherwise it signs in through SignInServer on the main thread, stores the returned
 * account and sets isLogin. It then returns RESULT_OK and closes.
 */
package com.galvovex.product.memberCenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.memberCenter.model.SignInServer;
import com.galvovex.product.util.TextUtil;
import com.galvovex.product.util.ToastUtil;

//登录页
public class NewLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        final EditText etPhone = (EditText) findViewById(R.id.et_login_phone);
        final EditText etPassword = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etPhone.getText().toString().trim();
                // Unlike the phone, the password is not trimmed, so spaces are kept and a
                // spaces-only password passes the empty check.
                String password = etPassword.getText().toString();
                if (TextUtil.isEmpty(phone)) {
                    ToastUtil.show(NewLoginActivity.this, "请输入手机号");
                } else if (TextUtil.isEmpty(password)) {
                    ToastUtil.show(NewLoginActivity.this, "请输入密码");
                } else {
                    ReaderApplication.getInstance().setAccount(SignInServer.signIn(phone, password));
                    ReaderApplication.isLogin = true;
                    // A caller waiting for a result gets RESULT_OK only here; leaving by back
                    // gives the default RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
