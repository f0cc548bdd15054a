/*
 * Sets the JVM class name for this file's top-level declarations.
 */
@file:JvmName("ReferralViewModelKt")

package com.lorrolor.lorrolor.referral

/**
 * Private to this file.
 */
private const val TAG = "ReferralViewModel"
