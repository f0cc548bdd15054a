/*
 * Room data access for stored auth tokens, looked up by username.
 */
package com.lorrolor.lorrolor.setup.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface AuthHeaderModelDao {
    /**
     * Returns null when no row has that username.
     */
    @Query("Select * From AuthHeaderModel Where username = :name")
    fun getByUsername(name: String?): AuthHeaderModel?

    @Insert
    fun insert(mdl: AuthHeaderModel)

    /**
     * Room matches the row to update by its primary key, username.
     */
    @Update
    fun update(mdl: AuthHeaderModel)
}
