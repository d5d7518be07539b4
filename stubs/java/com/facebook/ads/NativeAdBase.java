/* Stand-in for the Facebook Audience Network SDK class of the same name (not served here): reaches no ad server. */
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    public NativeAdBase(Context context, String placementId) {
    }
}
