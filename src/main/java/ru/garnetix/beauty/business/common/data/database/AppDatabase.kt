/*
 * Declares the Room database for the Project and User tables at schema version 10 and keeps one
 * shared instance, built on the first read of instance. Callers reach the two DAOs through that
 * instance. When the version rises and no migration exists, the old tables are dropped and created
 * again instead of being migrated.
 */
package ru.garnetix.beauty.business.common.data.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.data.database.dao.ProjectDao
import ru.garnetix.beauty.business.common.data.database.dao.UserDao
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.User

@Database(
    entities = [Project::class, User::class], version = 10,
)
abstract class AppDatabase : RoomDatabase() {
    abstract val projectsDao: ProjectDao
    abstract val userDao: UserDao

    companion object {

        private const val DB_NAME = "Beauty.sqlite"

        /**
         * Volatile and the synchronized getter together make concurrent first reads build at most
         * one database. Every later read returns the cached object.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null
        val instance: AppDatabase
            get() {
                synchronized(this) {
                    return INSTANCE ?: create().also { INSTANCE = it }
                }
            }
        private fun create(): AppDatabase {
            // allowMainThreadQueries lets the DAO calls run on the calling thread, and
            // DatabaseManager calls them directly with no dispatcher.
            return Room.databaseBuilder(App.appContext, AppDatabase::class.java, DB_NAME)
                .allowMainThreadQueries()
                /*
                Если версия базы данных увеличится без реализации миграции, то созданная база данных будет уничтожена.
                в нашем случае это правильно.
                */
                .fallbackToDestructiveMigration(false)
                .build()
        }
    }
}
