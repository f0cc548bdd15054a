package com.lorrolor.lorrolor.setup.model

/**
 * 1000 × 60 × 60 = 3,600,000, which fits in Int.
 */
const val HR_IN_MILLIS = 1000 * 60 * 60 //Hour converted to millis
