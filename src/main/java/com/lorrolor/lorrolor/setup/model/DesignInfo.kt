/*
 * Design settings: one colour pair and the list of tabs.
 */
package com.lorrolor.lorrolor.setup.model

data class DesignInfo(
        val colors: Colors ,
        val tabs: List<DesignTab>
) {
}
