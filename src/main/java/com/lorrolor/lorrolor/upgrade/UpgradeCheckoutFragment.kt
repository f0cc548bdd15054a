package com.lorrolor.lorrolor.upgrade

/**
 * Keep distinct from other request codes in the same host.
 */
private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 991
