package com.galvovex.product.memberCenter.model;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.SignUtil;

/**
 * Stand-in for the sign-in server, which can't be had here: no network, it answers the account
 * data for the phone and password it is given, made from that input.
 */
public class SignInServer {

    public static Account signIn(String phone, String password) {
        String userid = SignUtil.sign(phone).substring(0, 8);
        String id = String.valueOf(Math.abs(phone.hashCode()));
        String nickname = phone.length() > 4 ? "用户" + phone.substring(phone.length() - 4) : "用户" + phone;
        return new Account(new Account.DataBean(id, id, userid, nickname, "", phone, "0"));
    }
}
