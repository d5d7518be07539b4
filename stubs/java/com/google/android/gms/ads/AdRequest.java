/* Stand-in for the Google Mobile Ads SDK class of the same name (not served here): reaches no ad server. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
