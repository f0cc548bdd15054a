/*
 * Holds one tab slot's key, description, icon and display name.
 */
package com.lorrolor.lorrolor.tabsandcontent

data class UsedTab(
    var tab: String? = "",
    var tabDesc: String? = "",
    var tabIcon: String? = "",
    var tabName: String? = ""
) : java.io.Serializable
