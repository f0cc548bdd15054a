/*
 * Immutable holder of password failure, last change and login counts.
 */
package com.lorrolor.lorrolor.profile.model

data class PasswordDetail(val incorrect_count: Int, val last_change_date: String?, val logins_count: Int)
