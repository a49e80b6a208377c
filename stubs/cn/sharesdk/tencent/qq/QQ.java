package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** Stand-in for the share SDK's platform (see Platform). */
public class QQ extends Platform {
    public static final String NAME = QQ.class.getSimpleName();
}
