// Stand-in for the MNG Ads SDK (com.mngads): the obfuscated helper RewardedAd.destroy calls (e.b().d(), a no-op here).
package com.mngads.util;

public class e {
    private static final e INSTANCE = new e();

    public static e b() {
        return INSTANCE;
    }

    public void d() {
    }
}
