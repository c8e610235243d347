package ru.garnetix.beauty.business.common.data.database;

import android.database.Cursor;

import java.util.List;

import ru.garnetix.beauty.business.common.entity.Project;
import ru.garnetix.beauty.business.common.entity.User;

/**
 * This is the local storage contract for projects and the single current user. getCheckedProject
 * and getCheckedProjectOrNull both resolve the id saved in Preferences. Only the OrNull form
 * promises null when that project is absent. insertAll does not replace earlier rows, so call
 * deleteAllProjects before it to avoid duplicate projects.
 */
public interface DatabaseQueryInterface {
    //    ========================================= RoomQuery FOR Project Table ===============================================//
    /**
     * This method allows you to make query to get a list of all Project
     * from instance of local database
     */
    List<Project> getAll();

    /**
     * this method allows you to get selected Project from database
     *
     * @return Project by Id or null if Project with this id don't exist in database
     */
    Project getProjectById(long id);

    /**
     * this method allows you to get Checked Project from database
     */
    Project getCheckedProject();

    /**
     * this method allows you to get Checked Project from database
     * @return Project by Id or null if Project with this id don't exist in database
     */
    Project getCheckedProjectOrNull();

    /**
     * this method allows you to update the selected Project from database
     */
    void updateProject(Project project);

    /**
     * this method allows you to insert the selected Project to database
     */
    void insertProject(Project project);

    /**
     * This method allows you insert new list of Projects into database
     * but must be used after deleteAll method to avoid duplicate project
     * into database
     */
    void insertAll(List<Project> projects);

    /**
     * this method allows you to delete all Project from Database
     */
    void deleteAllProjects();

    /**
     * This method allows you to delete project by id
     *
     * @param id is the id of project in database
     */
    void deleteProjectById(long id);

    //    ========================================= RawQuery FOR User Table ===============================================//
    /**
     * This method let you to save the current user in database
     *
     * @param user is the instance of current user
     */
    void saveUserToDB(User user);

    /**
     * This method let you to get the current user information from database
     */
    User getDBUser();

    Cursor getUserCursor();

    /**
     * This method allows you to delete the current user information from database.
     */
    void deleteUser();
}
