package com.lorrolor.lorrolor.categories

/**
 * Private to this file, so other files can declare their own TAG.
 */
private const val TAG = "TabsListFragment"
