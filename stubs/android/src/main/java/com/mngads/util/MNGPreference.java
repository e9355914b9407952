// Stand-in for the MNG Ads SDK (com.mngads): ad request targeting (carries nothing here).
package com.mngads.util;

public class MNGPreference {
}
