/*
 * Acts as a property delegate that reads and writes the username at a fixed index of a list held
 * by reference. Writes therefore change the shared element.
 */
package com.lorrolor.lorrolor.setup.model

import kotlin.reflect.KProperty

internal class SocialDelegate(val list: List<ProfileSiteInfo>, val idx: Int){

    init {
        println("hello $list and $idx")
    }
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String {
        return list[idx].username
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value : String) {
        list[idx].username = value
    }
}
