/*
 * Room access for cached projects: a Flow of all rows, a lookup by id, a bulk replace-insert, an
 * update and deletes.
 */
package com.lorrolor.lorrolor.projects.model

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ProjectDao {
    @Query("SELECT * from project")
    fun all(): Flow<List<Project>>

    /**
     * LIKE has no wildcard here, so it matches the id exactly; LIMIT 1 gives one row, or null when
     * none matches.
     */
    @Query("SELECT * FROM project WHERE projectid LIKE :id LIMIT 1")
    fun getById(id: Int): Project?

    @Insert(entity = Project::class,onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(prj: List<Project>)

    @Update
    fun update(currentProject: Project)

    @Query("DELETE from project WHERE projectid LIKE :id")
    fun deleteById(id: Int)

    @Query("DELETE FROM project")
    fun deleteAll()
}
