/*
 * Pairs a username with a last page number defaulting to zero.
 */
package com.lorrolor.lorrolor.setup.model

class LastCompleted(
        val username: String,
        var lastPage: Int = 0)
