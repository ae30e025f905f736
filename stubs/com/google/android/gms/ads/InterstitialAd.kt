// Stand-in for the AdMob interstitial (no registry serves it; an ad service is not rebuilt): show()
// tells whoever rendered it that the ad is on screen.
package com.google.android.gms.ads

class InterstitialAd(private val onShown: () -> Unit) {
    fun show() {
        // Here show() only runs the callback, while AdMob's show() displays the loaded full-screen
        // ad.
        onShown()
    }
}
