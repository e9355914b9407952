// Stand-in for the AdColony SDK: a reward (never given here).
package com.adcolony.sdk;

public class AdColonyReward {}
