// Stand-in for the ad SDK's native ad assets (no registry serves the SDK).
package com.greedygame.core.models

class NativeMediatedAsset(
    private val headline: String?,
    private val icon: String?,
    private val image: String?,
    private val cta: String?,
    private val desc: String?
) {
    fun headline() = headline
    fun icon() = icon
    fun image() = image
    fun cta() = cta
    fun desc() = desc
}
