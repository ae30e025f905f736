// Stand-in for the ad SDK's banner view (no registry serves the SDK): shows the headline of the ad
// that the stand-in's ad server lists for the unit id given in the layout.
package com.greedygame.core.adview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.greedygame.core.R
import com.greedygame.core.adview.modals.AdRequestError
import unnamed.AdLoadCallback
import unnamed.AdServer

class GGAdview(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    private val unitId: String

    init {
        val values = context.obtainStyledAttributes(attrs, R.styleable.GGAdview)
        unitId = values.getString(R.styleable.GGAdview_unitId) ?: ""
        values.recycle()
    }

    fun loadAd(listener: AdLoadCallback) {
        // In this stub the banner answers at once from the in-memory ad list, so a unit id with no
        // entry fails with NO_FILL, while the SDK's banner requests its ad over the network.
        val ad = AdServer.ads[unitId]
        if (ad == null) {
            listener.onAdLoadFailed(AdRequestError.NO_FILL)
            return
        }
        text = ad.nativeAsset.headline()
        listener.onAdLoaded()
    }
}
