// Stand-in for Facebook Audience Network (old API, not served): what every ad is.
package com.facebook.ads;

public interface Ad {}
