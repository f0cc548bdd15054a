/*
 * Room entity that stores a user's token and its creation time, keyed by username.
 */
package com.lorrolor.lorrolor.setup.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class AuthHeaderModel(
        @PrimaryKey val username: String,
        val token: String,
        val time: Long = System.currentTimeMillis()
) {
    /**
     * Returns true once more than 50 minutes (3,600,000 − 600,000 ms) have passed since time. For
     * example, after 55 minutes, 3,300,000 > 3,000,000 gives true.
     */
    fun timeToRenew() : Boolean {
        val timeNow = System.currentTimeMillis() - time
        return timeNow > HR_IN_MILLIS
                || timeNow > (HR_IN_MILLIS - 600000)
    }
}
