// Stand-in for the ad SDK's base ad controller (no registry serves the SDK): only what the app's code calls.
package unnamed

import android.util.Log
import com.greedygame.core.GreedyGameAds
import com.greedygame.core.adview.modals.UnitConfig

interface AdLoadListener {
    fun onAdLoaded()
}

abstract class BaseAdController {
    private val queuedRequests = ArrayList<AdLoadListener?>()

    init {
        GreedyGameAds.register(this)
    }

    abstract fun getUnitConfig(): UnitConfig
    abstract fun setAdUnitId(value: String)
    abstract fun loadAdWithListener(loadCallback: AdLoadListener?)
    abstract fun onNetworkConnected()
    abstract fun onNetworkDisconnected()

    /** Keeps a load asked for before the SDK started; replayQueuedRequests runs it once it has. */
    fun queueLoadRequest(loadCallback: AdLoadListener?) {
        queuedRequests.add(loadCallback)
    }

    fun replayQueuedRequests() {
        val requests = ArrayList(queuedRequests)
        queuedRequests.clear()
        requests.forEach { loadAdWithListener(it) }
    }

    fun onLoadSuccess() {
        debug("BaseAdController", "Ad loaded for ${getUnitConfig().unitId()}")
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(tag: String, message: String) {
        Log.e(tag, message)
    }
}
