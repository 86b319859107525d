// Stand-in for the Facebook Audience Network SDK's AdSize, which no registry here serves.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
