package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/** Stand-in for the share SDK's platform (see Platform). */
public class WechatMoments extends Platform {
    public static final String NAME = WechatMoments.class.getSimpleName();
}
