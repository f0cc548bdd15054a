/*
 * Fixed tab ids that DesignTab.id is compared with to choose image handling.
 */
package com.lorrolor.lorrolor.setup.model

const val MAIN_TAB_ID = 0
const val PHOTOS_TAB_ID = 1
const val MUSIC_TAB_ID = 2
const val VIDEOS_TAB_ID = 3
const val RADIO_TAB_ID = 4
const val MORE_TAB_ID = 5
