/*
 * Declares the Room database over three entity tables and keeps one instance, built when the
 * companion is loaded. That instance allows queries on the main thread and, when the schema
 * version does not match, drops and recreates the tables. If Beauty.appContext is null at load
 * time, the instance stays null, because getInstance never rebuilds it.
 */
package ru.garnetix.beauty.business.common.data.database

import androidx.room.Room
import androidx.room.RoomDatabase
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.data.database.dao.ProjectDao
import ru.garnetix.beauty.business.common.data.database.dao.UserDao

@androidx.room.Database(
    entities = [
        ProjectBean::class, CalendarBean::class, HourBean::class
    ], version = 4, exportSchema = false)
abstract class Database : RoomDatabase() {

	abstract val userDao: UserDao
	abstract val projectsDao: ProjectDao



    companion object {

        private const val DB_NAME = "Beauty.sqlite"

        // Built once when the class is loaded
        @Volatile
        private var INSTANCE: Database? = create()

        init {
            INSTANCE?.openHelper
        }

        @Synchronized
        fun getInstance(): Database? {
            return INSTANCE
        }

        @Synchronized
        private fun create(): Database? {
            return Beauty.appContext?.let { context ->
                Room.databaseBuilder(context, Database::class.java, DB_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }
    }
}
