package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/** Stand-in for the share SDK's platform (see Platform). */
public class QZone extends Platform {
    public static final String NAME = QZone.class.getSimpleName();
}
