package com.lorrolor.lorrolor.tabsandcontent

/**
 * Private to this file, so it does not clash with the activity's TAG.
 */
private const val TAG = "TabsListFragment"
