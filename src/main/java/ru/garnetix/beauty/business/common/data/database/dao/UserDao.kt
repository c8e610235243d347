/*
 * Room DAO for the user table: it reads the rows as one User or as a raw Cursor, and deletes them
 * all.
 */
package ru.garnetix.beauty.business.common.data.database.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Query
import ru.garnetix.beauty.business.common.entity.User

@Dao
abstract class UserDao : AbsDao<User> {
    @Query("SELECT * FROM user")
    abstract fun getUser(): User

    @Query("SELECT * FROM user")
    abstract fun getUserCursor(): Cursor

    @Query("DELETE FROM user")
    abstract fun deleteAll()
}
