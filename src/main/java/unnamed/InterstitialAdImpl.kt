/*
 * Drives one interstitial ad unit. A caller sets the unit id, calls loadAd with a listener, waits
 * for onAdLoaded, then calls show. Loading goes through an AdUnitController built from the current
 * UnitConfig. This class subscribes to six observable sources on that controller, and update turns
 * their values into listener callbacks and into the isLoading and isLoaded flags. show maps the
 * current ad's partner to an AdNetworkType to choose how the ad is displayed. Loading, showing and
 * the network callbacks all use the one stored listener, so show and the network reload do nothing
 * until loadAd has stored one.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.InterstitialAd
import com.greedygame.core.GreedyGameAds
import com.greedygame.core.adview.modals.AdRequestError
import com.greedygame.core.adview.modals.UnitConfig
import com.greedygame.core.interstitial.general.GGInterstitialEventsListener
import com.greedygame.core.interstitial.general.InterstitialAdApi
import java.util.Observable
import java.util.Observer

class InterstitialAdImpl : BaseAdController(), InterstitialAdApi, Observer {

    /**
     * Replaced each time setAdUnitId runs; loadAdWithListener rejects the load while its unitId()
     * is empty.
     */
    private var unitConfig = UnitConfig(adType = AdType.INTERSTITIAL)
    /**
     * Created by attachDataObservers and never reset here, so it stays bound to the UnitConfig
     * that existed when it was created.
     */
    var controller: AdUnitController? = null
    /**
     * Read only by the error message in show; loading goes through unitConfig.
     */
    private var adUnitId: String = ""

    override fun getUnitConfig(): UnitConfig {
        return unitConfig
    }

    /**
     * Stored by every loadAdWithListener call; the same object receives the loaded, failed,
     * opened, closed and left-application callbacks.
     */
    var listener: GGInterstitialEventsListener? = null
    /**
     * Set to true only when a refresh of an already valid ad starts, and cleared by a loaded or
     * failed result. A load request is dropped while it is true.
     */
    var isLoading = false
    /**
     * Set when a LoadedAd arrives, and cleared on failure or when the ad is hidden. A shown ad
     * must therefore load again before isAdReady returns true.
     */
    var isLoaded = false

    /**
     * Reloads only when a listener exists and the current ad is known to be invalid. If there is
     * no controller or no current ad, the check gives null rather than false, and nothing is
     * loaded.
     */
    override fun onNetworkConnected() {

        listener?.let {
            if (controller?.currentAd()?.isValid == false) {
                debug("GGInterstitialImpl", "Network Observer :Loading Ad after network connected.")
                loadAdWithListener(it)
            }
        } ?: debug("GGInterstitialImpl", "Network Observer : Not Loading Ad  AdLoadCallback is null")
    }


    override fun onNetworkDisconnected() {
        debug("GGInterstitialImpl", "Network Observer :Network disconnected. Will load ad after ")
    }

    /**
     * Reached from update when the controller emits an AdRequestError, and directly from
     * loadAdWithListener for an empty unit id.
     */
    fun onAdLoadFailed(adError: AdRequestError) {
        error("GGInterstitialImpl", "Intersitial Ad Load failed $adError")
        isLoading = false
        isLoaded = false
        listener?.onAdFailedToLoad(adError) ?: error("GGInterstitialImpl", "Listener is null")

    }

    /**
     * Returns at once if a controller exists, so one controller and one set of subscriptions are
     * made per instance. Before subscribing, it removes this instance from the new controller's
     * sources.
     */
    fun attachDataObservers() {

        if (controller != null) {
            return
        }
        controller = AdControllers.create(unitConfig)
        detachDataObservers()
        debug("GGInterstitialImpl", "Adding Data Observer for ${unitConfig.unitId()}")

        controller?.apply {
            adLoadedSource.addObserver(this@InterstitialAdImpl)
            adLoadFailedSource.addObserver(this@InterstitialAdImpl)
            currentAdHolder.addObserver(this@InterstitialAdImpl)
            leftAppSource.addObserver(this@InterstitialAdImpl)
            adStateSource.addObserver(this@InterstitialAdImpl)
            adEventSource.addObserver(this@InterstitialAdImpl)
        } ?: debug("GGAdViewImpl", "Controller is null for ${unitConfig.unitId()}")

    }

    fun detachDataObservers() {
        debug("GGInterstitialImpl", "Removing Data Observer for ${unitConfig.unitId()}")
        controller?.apply {
            adLoadedSource.deleteObserver(this@InterstitialAdImpl)
            adLoadFailedSource.deleteObserver(this@InterstitialAdImpl)
            currentAdHolder.deleteObserver(this@InterstitialAdImpl)
            leftAppSource.deleteObserver(this@InterstitialAdImpl)
            adStateSource.deleteObserver(this@InterstitialAdImpl)
            adEventSource.deleteObserver(this@InterstitialAdImpl)
        } ?: debug("GGAdViewImpl", "Controller is null for ${unitConfig.unitId()}")
    }


    override fun loadAd(listener: GGInterstitialEventsListener) {
        loadAdWithListener(listener)
    }

    /**
     * Needs both a finished load and a stored listener; isLoaded goes back to false after the ad
     * is hidden.
     */
    override fun isAdReady(): Boolean {
        return (isLoaded && listener != null)
    }

    /**
     * A null validity, from a missing controller or a missing current ad, does not stop the call.
     * Only an ad marked invalid, as after ON_HIDE, is refused.
     */
    override fun show() {

        if (listener == null) {
            error("GGInterstitialImpl", "Call loadAd for the newly created instance of $adUnitId")
            return
        }

        val currentAd = controller?.currentAd()
        val isValid = currentAd?.isValid

        if (isValid != null) {
            if (!isValid) {
                error("GGInterstitialImpl", "This ad is not valid. Cannot show ad")
                return
            }
        }

        controller?.let {
            val partner = it.currentAd()?.ad?.partner()
            val fillType = partner?.fillType()
            val partnerName = partner?.name()
            // Example: fill type SDK with partner name "fan" gives FACEBOOK; a null fill type or a
            // null partner name gives ERROR.
            val adNetworkType = if (fillType != null && partnerName != null) {
                when (fillType) {
                    // The S2S family. The partner name picks the interstitial variant.
                    FillType.S2S -> {
                        if (partnerName == PartnerType.S2S_INTERSTITIAL.value) AdNetworkType.S2S_INTERSTITIAL
                        else AdNetworkType.S2S
                    }
                    // A mediated partner is resolved by its name. Unknown names map to ERROR.
                    FillType.SDK -> {

                        when (partnerName) {
                            "admob" -> {
                                AdNetworkType.ADMOB
                            }
                            "fan" -> {
                                AdNetworkType.FACEBOOK
                            }
                            "mopub" -> {
                                AdNetworkType.MOPUB
                            }
                            "admob_banner" ->
                                AdNetworkType.ADMOB_BANNER
                            PartnerType.ADMOB_INTERSTITIAL.value ->
                                AdNetworkType.ADMOB_INTERSTITIAL
                            else -> {
                                AdNetworkType.ERROR
                            }
                        }
                    }
                    FillType.BRAND -> {
                        AdNetworkType.BRAND
                    }
                    FillType.NONE -> {
                        AdNetworkType.ERROR
                    }
                }
            } else {
                AdNetworkType.ERROR
            }


            // BRAND, MOPUB, FACEBOOK and ERROR only set the controller's showing and
            // show-requested flags. The S2S, S2S_INTERSTITIAL, ADMOB_INTERSTITIAL and ADMOB_BANNER
            // types do nothing here. Only ADMOB calls show on an ad directly.
            when (adNetworkType) {
                AdNetworkType.BRAND, AdNetworkType.MOPUB, AdNetworkType.FACEBOOK, AdNetworkType.ERROR -> {
                    it.setAdShowing(false)
                    it.setAdShowRequested(true)
                }
                AdNetworkType.S2S,
                AdNetworkType.ADMOB_INTERSTITIAL,
                AdNetworkType.ADMOB_BANNER,
                AdNetworkType.S2S_INTERSTITIAL -> {

                }
                AdNetworkType.ADMOB -> {
                    // Returns silently when the holder has no current ad. The rendered view's
                    // content must be an InterstitialAd; otherwise only an error is logged.
                    val current = it.currentAdHolder.current()?.ad ?: return
                    val rendered = it.adRenderer?.findRenderedAd(current)
                    val interstitialAd = rendered?.adView()?.content as? InterstitialAd
                    interstitialAd?.let { interstitial ->
                        it.setAdShowing(false)
                        interstitial.show()

                    } ?: run {
                        error("AdUnitController", "Cast to Interstital Ad Failed.")
                    }
                }

            }


        }

    }

    /**
     * Runs on whatever thread the controller's sources notify from. The left-application, opened
     * and closed callbacks always reach the listener on the main thread, either directly or by
     * posting a task to the main looper.
     */
    override fun update(observable: Observable?, o: Any?) {
            if (o is LoadedAd) {
                onLoadSuccess()
            isLoading = false
            isLoaded = true
                listener?.onAdLoaded()

            } else if (o is AdRequestError) {
                onAdLoadFailed(o)
            } else if (o is AdEvent) {
                when (o) {
                AdEvent.LEFT_APPLICATION -> {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            listener?.onAdLeftApplication()
  } else {
                            Handler(Looper.getMainLooper()).post(OnLeftApplicationTask(this))
                        }
                    }
                else -> {
                    }
                }
            } else if (o is AdVisibilityEvent) {
                when (o) {
                    AdVisibilityEvent.ON_SHOW -> {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            listener?.onAdOpened()
  } else {
                            Handler(Looper.getMainLooper()).post(OnAdOpenedTask(this))
                        }
                    }
                    // Marks the current ad invalid, so show refuses it and onNetworkConnected can
                    // reload it.
                    AdVisibilityEvent.ON_HIDE -> {
                        isLoaded = false
                        controller?.currentAd()?.isValid = false
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            listener?.onAdClosed()
} else {
                            Handler(Looper.getMainLooper()).post(OnAdClosedTask(this))
                        }
                    }
                    else -> {
                    }
                }
            }
        }

    /**
     * attachDataObservers creates a controller only when none exists, so a later call changes
     * unitConfig and adUnitId but keeps the first controller.
     */
    override fun setAdUnitId(value: String) {
        this.adUnitId = value
        unitConfig = UnitConfig(value, adType = AdType.INTERSTITIAL)
        attachDataObservers()
    }

    /**
     * The cast throws for a null listener or one that is not a GGInterstitialEventsListener. The
     * checks then run in order: an empty unit id fails, an uninitialised SDK queues the request in
     * the base class, and a pending load drops it.
     */
    override fun loadAdWithListener(loadCallback: AdLoadListener?) {
        listener = loadCallback as GGInterstitialEventsListener
        if (unitConfig.unitId().isEmpty()) {
            onAdLoadFailed(AdRequestError.EMPTY_UNIT_ID)
            return
        }

        if (!GreedyGameAds.isSdkInitialized()) {
            super.queueLoadRequest(loadCallback)
            return
        }

        if (isLoading) {
            debug("GGInterstitialImpl", "Currently loading ad. Rejecting this request")
            return
        }

        if (controller == null) {
            attachDataObservers()
        }

        // A valid current ad is refreshed and sets isLoading; requestLoad runs whether or not a
        // refresh started.
        controller?.currentAd()?.let { loadedAd ->
            if (loadedAd.isValid) {
                isLoading = true
                controller?.refreshAd()
            }
        }
        debug("GGInterstitialImpl", "Loading ad on load ad request")
        controller?.requestLoad()
    }

}
