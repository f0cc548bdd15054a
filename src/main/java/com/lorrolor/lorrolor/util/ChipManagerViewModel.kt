/*
 * Keeps the chip keywords and the edited flag across view recreation.
 */
package com.lorrolor.lorrolor.util

import androidx.lifecycle.ViewModel

class ChipManagerViewModel : ViewModel(){
    val chips: MutableSet<String> = mutableSetOf()
    var dirty: Boolean = false
}
