// Stand-in for the ad SDK's model types (no registry serves the SDK): only what the app's code calls.
package unnamed

import com.greedygame.core.models.NativeMediatedAsset

enum class AdType { INTERSTITIAL }

enum class AdEvent { LEFT_APPLICATION }

enum class AdVisibilityEvent { ON_SHOW, ON_HIDE }

enum class PartnerType(val value: String) {
    S2S_INTERSTITIAL("s2s_interstitial"),
    ADMOB_INTERSTITIAL("admob_interstitial")
}

enum class AdNetworkType { S2S, S2S_INTERSTITIAL, ADMOB, ADMOB_BANNER, ADMOB_INTERSTITIAL, FACEBOOK, MOPUB, BRAND, ERROR }

/** How an ad was filled: by the server, a mediated partner, a brand, or not at all. */
enum class FillType { S2S, SDK, BRAND, NONE }

class Partner(private val fillType: FillType, private val name: String) {
    fun fillType() = fillType
    fun name() = name
}

class Ad(private val partner: Partner, val nativeAsset: NativeMediatedAsset) {
    fun partner() = partner
}

class LoadedAd(val ad: Ad) {
    var isValid = true
}
