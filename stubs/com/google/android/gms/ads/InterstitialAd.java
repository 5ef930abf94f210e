// Stand-in for the Google Mobile Ads SDK: a full-screen ad that never loads and is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    /**
     * Stores the ad unit id.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Never loads an ad.
     */
    public void loadAd(AdRequest request) {
    }

    /**
     * Whether an ad is loaded: never.
     */
    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows the ad; there never is one, so nothing happens.
     */
    public void show() {
    }
}
