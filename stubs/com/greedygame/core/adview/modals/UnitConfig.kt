// Stand-in for the ad SDK's ad unit settings (no registry serves the SDK).
package com.greedygame.core.adview.modals

import unnamed.AdType

class UnitConfig(private val unitId: String = "", val adType: AdType) {
    fun unitId() = unitId
}
