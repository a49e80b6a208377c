package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/** Stand-in for the share SDK's platform (see Platform). */
public class SinaWeibo extends Platform {
    public static final String NAME = SinaWeibo.class.getSimpleName();
}
