/*
 * Keeps one upgrade list in memory for the process, empty at start; setResponse replaces it and
 * clearCache empties it again.
 */
package com.lorrolor.lorrolor.upgrade.util

import com.lorrolor.lorrolor.upgrade.Upgrade

object UpgradesCache {
    private var responseCache: List<Upgrade> = emptyList()

    fun setResponse(response: List<Upgrade>) {
        responseCache = response
    }

    fun getResponse() : List<Upgrade> {
        return responseCache
    }

    fun clearCache() {
        responseCache = emptyList()
    }
}
