package com.lorrolor.lorrolor.tabsandcontent

/**
 * Log tag for messages from this file.
 */
private const val TAG = "ContentFragment"
