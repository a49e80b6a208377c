package cn.sharesdk.dingding.friends;

import cn.sharesdk.framework.Platform;

/** Stand-in for the share SDK's platform (see Platform). */
public class Dingding extends Platform {
    public static final String NAME = Dingding.class.getSimpleName();
}
