/*
 * Room DAO for the projects table that adds id lookups, a full listing and a bulk delete to the
 * shared writes.
 */
package ru.garnetix.beauty.business.common.data.database.dao

import androidx.room.Dao
import androidx.room.Query
import ru.garnetix.beauty.business.common.entity.Project

@Dao
abstract class ProjectDao : AbsDao<Project> {

    /**
     * Shares its query with findByIdOrNull; choose that one when the row may be absent.
     */
    @Query("SELECT * FROM projects WHERE id = :projectId")
    abstract fun findById(projectId: Long): Project

    @Query("SELECT * FROM projects WHERE id = :projectId")
    abstract fun findByIdOrNull(projectId: Long): Project?


    @Query("SELECT * FROM projects")
    abstract fun getAll(): List<Project>

    @Query("DELETE FROM projects")
    abstract fun deleteAll()


}
