/*
 * Request code that marks photo-pick results within the setup package.
 */
package com.lorrolor.lorrolor.setup

const val PICK_PHOTOS_REQUEST_CODE = 553
