/*
 * Holds, per activity, the upgrade list from the network and the upgrade the user picked, so the
 * fragment and its host can share them.
 */
package com.lorrolor.lorrolor.upgrade

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UpgradeViewModel : ViewModel() {

    private val upgradeItemLiveData = MutableLiveData<List<Upgrade>>()
    val upgradeItem = MutableLiveData<Upgrade>()

    fun setUpgradeList(item: List<Upgrade>) {
        upgradeItemLiveData.value = item
    }

    fun setUpgradeItem(item: Upgrade) {
        this.upgradeItem.value = item
    }
}
