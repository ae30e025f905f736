// Stand-in for the ad SDK's entry point (no registry serves the SDK; an ad service is not rebuilt).
package com.greedygame.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.Collections
import java.util.WeakHashMap
import unnamed.BaseAdController

class GreedyGameAds private constructor(val context: Context) {
    private val appConfig = AppConfig(context)

    fun appConfig() = appConfig

    companion object {
        /** Set once the app has first handed the SDK a context. */
        @JvmField
        var INSTANCE: GreedyGameAds? = null
        private val controllers = Collections.newSetFromMap(WeakHashMap<BaseAdController, Boolean>())

        @JvmStatic
        fun isSdkInitialized() = INSTANCE != null

        fun register(controller: BaseAdController) {
            controllers.add(controller)
        }

        /** Starts the SDK on the first context; loads queued before then are replayed. */
        fun start(context: Context) {
            if (INSTANCE != null) return
            INSTANCE = GreedyGameAds(context.applicationContext)
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivity.registerNetworkCallback(NetworkRequest.Builder().build(), NetworkObserver())
            controllers.toList().forEach { it.replayQueuedRequests() }
        }
    }

    /** Tells the live controllers, on the main thread, when the network comes and goes. */
    private class NetworkObserver : ConnectivityManager.NetworkCallback() {
        private val main = Handler(Looper.getMainLooper())

        override fun onAvailable(network: Network) {
            main.post { controllers.toList().forEach { it.onNetworkConnected() } }
        }

        override fun onLost(network: Network) {
            main.post { controllers.toList().forEach { it.onNetworkDisconnected() } }
        }
    }
}

class AppConfig(context: Context) {
    private val assetManager = AssetManager(File(context.cacheDir, "gg_assets"))

    fun assetManager() = assetManager
}

/** Ad assets on the device are kept in one folder under their URL's last path segment. */
class AssetManager(private val folder: File) {
    fun resolve(url: String): String? {
        val file = File(folder, Uri.parse(url).lastPathSegment ?: return null)
        return if (file.isFile) file.path else null
    }
}
