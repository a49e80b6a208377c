package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** Stand-in for the share SDK's platform (see Platform). */
public class Wechat extends Platform {
    public static final String NAME = Wechat.class.getSimpleName();
}
