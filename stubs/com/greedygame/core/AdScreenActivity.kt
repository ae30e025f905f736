// Stand-in for the ad SDK's ad screen (no registry serves the SDK): shows the current ad of the
// controller that asked for a show through the first commit's NativeMediatedAdView.
package com.greedygame.core

import android.app.Activity
import android.os.Bundle
import unnamed.AdUnitController
import unnamed.AdView
import unnamed.MediationContext
import unnamed.MediationPresenter
import unnamed.NativeMediatedAdView

class AdScreenActivity : Activity() {
    private val controller = AdUnitController.showing

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.native_mediated_ad)
        val ad = controller?.currentAd()?.ad ?: return finish()
        NativeMediatedAdView(MediationPresenter(MediationContext(this)), AdView(ad, ad.nativeAsset)).bindAssets()
        controller.onAdShown()
    }

    override fun onUserLeaveHint() {
        controller?.onLeftApplication()
    }

    override fun finish() {
        super.finish()
        controller?.onAdHidden()
    }
}
