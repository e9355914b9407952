// Stand-in for the MNG Ads SDK (com.mngads): the banner sizes (dynamic ones take the full width, 0 here).
package com.mngads.util;

public class MNGAdSize {
    public static final MNGFrame MNG_BANNER = new MNGFrame(320, 50);
    public static final MNGFrame MNG_LARGE_BANNER = new MNGFrame(320, 100);
    public static final MNGFrame MNG_MEDIUM_RECTANGLE = new MNGFrame(300, 250);
    public static final MNGFrame MNG_FULL_BANNER = new MNGFrame(468, 60);
    public static final MNGFrame MNG_LEADERBOARD = new MNGFrame(728, 90);
    public static final MNGFrame MNG_DYNAMIC_BANNER = new MNGFrame(0, 50);
    public static final MNGFrame MNG_DYNAMIC_LEADERBOARD = new MNGFrame(0, 90);
}
