/* Stand-in for the Google Mobile Ads SDK class of the same name (not served here): reaches no ad server. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
