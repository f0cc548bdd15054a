/*
 * Declares the Room queries for the blogs table, scoped to an owner through the userid column.
 */
package com.lorrolor.lorrolor.blogs

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface BlogDao {
    @Insert
    fun insertAll(blogs: List<BlogListItemContent>)

    @Insert
    fun insertSingle(blogs: BlogListItemContent)

    @Query( "SELECT * FROM blogs WHERE userid = :id")

    fun allBlogsX(id: String): List<BlogListItemContent>

    @Query( "DELETE FROM blogs WHERE blogid = :id and userid = :ownerId")
    fun delete(ownerId: String, id: Int)

    @Query( "DELETE FROM blogs WHERE userid = :ownerId" )
    fun deleteAll(ownerId: String)

    /**
     * Counts the rows of every user, unlike the other queries.
     */
    @Query("SELECT COUNT(*) FROM blogs")
    fun getRowCount(): Int

    /**
     * Uses the same filter as allBlogsX, but puts the highest blogid first; allBlogsX leaves the
     * order unspecified.
     */
    @Query( "SELECT * FROM blogs WHERE userid = :id ORDER BY blogid DESC")
    fun allBlogs(id: String): List<BlogListItemContent>
}
