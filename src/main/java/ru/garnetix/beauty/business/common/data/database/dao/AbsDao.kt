/*
 * Declares the shared write operations that Room implements for any DAO extending it, each for a
 * single entity or a list.
 */
package ru.garnetix.beauty.business.common.data.database.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update

interface AbsDao<T> {
    @Insert
    fun insert(item: T)

    @Insert
    fun insert(items: List<T>)

    @Update
    fun update(item: T)

    @Update
    fun update(items: List<T>)

    @Delete
    fun delete(item: T)
}
