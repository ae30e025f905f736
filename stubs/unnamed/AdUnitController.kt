// Stand-in for the ad SDK's unit controller and ad server (no registry serves the SDK; an ad service is
// not rebuilt): ads come from an in-memory list by unit id, which starts empty.
package unnamed

import android.content.Intent
import com.google.android.gms.ads.InterstitialAd
import com.greedygame.core.AdScreenActivity
import com.greedygame.core.GreedyGameAds
import com.greedygame.core.adview.modals.AdRequestError
import com.greedygame.core.adview.modals.UnitConfig
import java.util.Observable

/** The stand-in's ad server: the ad listed for each unit id. */
object AdServer {
    val ads: MutableMap<String, Ad> = HashMap()
}

class Source : Observable() {
    fun emit(value: Any) {
        setChanged()
        notifyObservers(value)
    }
}

class AdHolder : Observable() {
    private var ad: LoadedAd? = null
    fun current() = ad
    fun set(value: LoadedAd?) {
        ad = value
    }
}

class RenderedAd(private val view: AdView<*>) {
    fun adView() = view
}

class AdRenderer {
    private val rendered = HashMap<Ad, RenderedAd>()
    fun render(ad: Ad, view: AdView<*>) {
        rendered[ad] = RenderedAd(view)
    }
    fun findRenderedAd(ad: Ad) = rendered[ad]
}

object AdControllers {
    fun create(unitConfig: UnitConfig) = AdUnitController(unitConfig)
}

class AdUnitController(private val unitConfig: UnitConfig) {
    val adLoadedSource = Source()
    val adLoadFailedSource = Source()
    val adStateSource = Source()
    val leftAppSource = Source()
    val adEventSource = Source()
    val currentAdHolder = AdHolder()
    val adRenderer = AdRenderer()
    private var adShowing = false

    fun currentAd() = currentAdHolder.current()

    /** Answers at once: the unit's ad becomes the current one, or the load fails with no fill. */
    fun requestLoad() {
        // In this stub ads come only from the in-memory AdServer map, which starts empty, so until
        // entries are added every load fails at once with NO_FILL, while the real SDK requests ads
        // from its ad server over the network.
        val ad = AdServer.ads[unitConfig.unitId()]
        if (ad == null) {
            adLoadFailedSource.emit(AdRequestError.NO_FILL)
            return
        }
        if (ad.partner().name() == "admob") {
            adRenderer.render(ad, AdView(InterstitialAd { onAdShown() }, ad.nativeAsset))
        }
        val loaded = LoadedAd(ad)
        currentAdHolder.set(loaded)
        adLoadedSource.emit(loaded)
    }

    fun refreshAd() {
        currentAdHolder.set(null)
    }

    fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }

    /** Opens the SDK's ad screen for the current ad. */
    fun setAdShowRequested(requested: Boolean) {
        val context = GreedyGameAds.INSTANCE?.context
        if (!requested || adShowing || currentAd() == null || context == null) return
        showing = this
        context.startActivity(Intent(context, AdScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun onAdShown() {
        adShowing = true
        adStateSource.emit(AdVisibilityEvent.ON_SHOW)
    }

    fun onAdHidden() {
        adShowing = false
        adStateSource.emit(AdVisibilityEvent.ON_HIDE)
    }

    fun onLeftApplication() {
        leftAppSource.emit(AdEvent.LEFT_APPLICATION)
    }

    companion object {
        /** The controller whose ad the ad screen shows. */
        var showing: AdUnitController? = null
    }
}
