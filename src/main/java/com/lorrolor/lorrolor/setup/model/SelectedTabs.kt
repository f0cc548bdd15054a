/*
 * Tracks three media toggles and maps tab ids to visibility.
 */
package com.lorrolor.lorrolor.setup.model

class SelectedTabs {
    var video = false
    var music = false
    var radio = false
    /**
     * Photos is false only when all three toggles are true.
     */
    val photos: Boolean
        get() = !video || !music || !radio

    fun isTabVisible(tabId: Int): Boolean {
        // tabs 0 and 5 are always shown
        return when (tabId) {
            0 -> true
            1 -> photos
            2 -> music
            3 -> video
            4 -> radio
            5 -> true
            else -> photos
        }
    }
}
