// Stand-in for the ad SDK's mediation types (no registry serves the SDK): only what the app's code calls.
package unnamed

import android.app.Activity
import com.greedygame.core.adview.modals.AdRequestError
import com.greedygame.core.models.NativeMediatedAsset

class AdView<T>(val content: T, val nativeAsset: NativeMediatedAsset)

class MediationContext(val activity: Activity) {
    fun dismiss() {
        activity.finish()
    }
}

class MediationPresenter(val mediationContext: MediationContext)

abstract class BaseMediatedView(val presenter: MediationPresenter, adView: AdView<*>) {
    abstract fun bindAssets()
}

/** The banner's listener. */
interface AdLoadCallback : AdLoadListener {
    fun onAdLoadFailed(error: AdRequestError)
    fun onReadyForRefresh()
    fun onUiiOpened()
    fun onUiiClosed()
}
