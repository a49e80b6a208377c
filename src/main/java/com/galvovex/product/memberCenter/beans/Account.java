/*
 * Logged-in account: a wrapper around one DataBean whose seven string fields are fixed in the
 * constructor and exposed by getters. The fields are three separate ids plus nickname, head, phone
 * and score. The login screen stores it in ReaderApplication.
 */
package com.galvovex.product.memberCenter.beans;

//登录账号
public class Account {
    private DataBean data;

    public Account(DataBean data) {
        this.data = data;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * uid, id and userid are stored independently; none is derived from another.
         */
        private String uid;
        private String id;
        private String userid;
        private String nickname;
        private String head;
        private String phone;
        /**
         * Score is kept as text; nothing here converts it to a number.
         */
        private String score;

        public DataBean(String uid, String id, String userid, String nickname, String head, String phone, String score) {
            this.uid = uid;
            this.id = id;
            this.userid = userid;
            this.nickname = nickname;
            this.head = head;
            this.phone = phone;
            this.score = score;
        }

        public String getUid() {
            return uid;
        }

        public String getId() {
            return id;
        }

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public String getPhone() {
            return phone;
        }

        public String getScore() {
            return score;
        }
    }
}
