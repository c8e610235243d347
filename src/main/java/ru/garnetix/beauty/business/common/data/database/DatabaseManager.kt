package ru.garnetix.beauty.business.common.data.database

import android.database.Cursor
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.User
import ru.garnetix.beauty.business.common.preferences.Preferences

/**
 * There is one shared manager, reached through getInstance. Every call goes straight to the Room
 * database on the caller's thread.
 */
class DatabaseManager private constructor() : DatabaseQueryInterface  {
    /**
     * Get AppDatabase instance for SQL queries
     */
    private val dbInstance: AppDatabase

    //    ========================================= RoomQuery FOR Project Table ===============================================//
    init {
        // This takes the shared AppDatabase, so even separate managers would use one database.
        dbInstance = AppDatabase.instance
    }
    /**
     * This method allows you to make query to get a list of all Project
     * from instance of local database
     */
    override fun getAll(): List<Project> {
        return dbInstance.projectsDao.getAll()
    }

    /**
     * this method allows you to get selected Project from database
     *
     * @return Project by Id or null if Project with this id don't exist in database
     */
    override fun getProjectById(id: Long): Project? {
        return dbInstance.projectsDao.findByIdOrNull(id)
    }

    /**
     * this method allows you to get Checked Project from database
     */
    override fun getCheckedProject(): Project =
        dbInstance.projectsDao.findById(Preferences.getInstance().checkedProjectID.toLong())

    /**
     * this method allows you to get Checked Project from database
     * @return Project by Id or null if Project with this id don't exist in database
     */
    override fun getCheckedProjectOrNull(): Project? {
        // Unlike checkedProject, this returns null when the id stored in Preferences has no
        // matching row.
        return dbInstance.projectsDao.findByIdOrNull(Preferences.getInstance().checkedProjectID.toLong())
    }

    /**
     * this method allows you to update the selected Project from database
     */
    override fun updateProject(project: Project) {
        dbInstance.projectsDao.update(project)
    }

    /**
     * this method allows you to insert the selected Project to database
     */
    override fun insertProject(project: Project) {
        dbInstance.projectsDao.insert(project)
    }

    /**
     * This method allows you insert new list of Projects into database
     * but must be used after deleteAll method to avoid duplicate project
     * into database
     */
    override fun insertAll(projects: List<Project>) {
        // Because Project is keyed by rowId, re-inserting a project already stored adds another
        // row with the same id unless its rowId matches an existing row. That is why
        // deleteAllProjects should come first.
        dbInstance.projectsDao.insert(projects)
    }

    /**
     * this method allows you to delete all Project from Database
     */
    override fun deleteAllProjects() {
        dbInstance.projectsDao.deleteAll()
    }

    /**
     * This method allows you to delete project by id
     *
     * @param id is the id of project in database
     */
    override fun deleteProjectById(id: Long) {
        // An unknown id does nothing. The delete matches the fetched row's key, so only that
        // single row is removed even if others share the id.
        getProjectById(id)?.let { project -> dbInstance.projectsDao.delete(project) }
    }

    //    ========================================= RawQuery FOR User Table ===============================================//
    /**
     * This method let you to save the current user in database
     *
     * @param user is the instance of current user
     */
    override fun saveUserToDB(user: User) {
        dbInstance.userDao.insert(user)
    }

    /**
     * This method let you to get the current user information from database
     */
    override fun getDBUser(): User? {
        return dbInstance.userDao.getUser()
    }

    /**
     * The caller receives an open Cursor and must close it.
     * This method allows you to retrieves the entire contents of the User table
     */
    override fun getUserCursor(): Cursor = dbInstance.userDao.getUserCursor()

    /**
     * This method allows you to delete the current user information from database.
     */
    override fun deleteUser() {
        dbInstance.userDao.deleteAll()
    }

    //    ========================================= Methods to get Instance to execute request ===============================================//
    companion object {
        @Volatile
        private var instance: DatabaseManager? = null

        /**
         * Singleton to avoid multiple instance of database while performing operation
         *
         * @return [.instance]
         */
        fun getInstance(): DatabaseManager {
            return instance ?: DatabaseManager().also { instance = it }
        }
    }
}
