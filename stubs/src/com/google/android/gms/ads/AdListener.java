// Stand-in for Google Mobile Ads (not served by a registry): the callback an interstitial calls.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
