/*
 * Converts between Project objects and rows of the Projects table, reaching BeautyContentProvider
 * only through the application's ContentResolver and PROJECTS_URI. Writes build ContentValues from
 * a Project. Reads request the ALL_PROJECT_PROPERTIES columns, hand each cursor row to the Project
 * constructor and then close the cursor. One shared instance is reached through getInstance.
 */
package ru.garnetix.beauty.business.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;

import java.util.ArrayList;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.model.Project;
import ru.garnetix.beauty.business.preferences.Preferences;

public class ProjectsDao {

    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_FREELANCER = "freelancer";
    public static final String KEY_ACCESS = "access";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_ACTIVE = "active";
    public static final String KEY_HOUSE = "house";
    public static final String KEY_STREET = "street";
    public static final String KEY_WORKER_ID = "worker_id";
    public static final String KEY_WORKER = "worker";
    public static final String KEY_SMS_BALANCE = "sms_balance";
    public static final String KEY_CURRENCY = "currency";
    public static final String KEY_JOURNAL = "journal";
    public static final String KEY_REVIEW = "review";
    public static final String KEY_MODERATION = "moderation";
    public static final String KEY_RESERVE_1 = "reserve_1";
    public static final String KEY_RESERVE_2 = "reserve_2";
    /**
     * Appended to a column name to form a bound selection such as "id=?", with the value passed
     * separately in selectionArgs.
     */
    private static final String EQUALS = "=?";
    /**
     * Projection used by every read here, so Project(cursor) always receives cursors with these
     * columns in this order; the V2 column named key is not among them.
     */
    public static final String[] ALL_PROJECT_PROPERTIES = {KEY_ID, KEY_NAME, KEY_FREELANCER, KEY_ACCESS, KEY_IMAGE,
            KEY_ACTIVE, KEY_HOUSE, KEY_STREET, KEY_WORKER_ID, KEY_WORKER, KEY_MODERATION, KEY_SMS_BALANCE, KEY_CURRENCY,
            KEY_JOURNAL, KEY_REVIEW, KEY_RESERVE_1, KEY_RESERVE_2};
    private static ProjectsDao instance;

    public static ProjectsDao getInstance() {
        // Created on the first call and reused afterwards; the instance holds no fields of its
        // own.
        return (instance == null) ? instance = new ProjectsDao() : instance;
    }

    public void addProject(Project project) {
        // The returned URI is ignored. Because the values carry the project's id, inserting an id
        // that already exists makes the provider return null and nothing is stored.
        getContentResolver().insert(BeautyContentProvider.PROJECTS_URI, makeProjectContentValues(project));
    }

    public ArrayList<Project> getAllFilteredProject() {
        return extractProjectFromCursor(getContentResolver()
                .query(BeautyContentProvider.PROJECTS_URI, ALL_PROJECT_PROPERTIES, null, null, null));
    }

    /**
     * Builds the selection "id=?" with the id as its argument, so id 7 becomes "7". Returns null
     * when the provider gives no cursor or no row matches.
     */
    public Project getProjectByID(int id) {
        Project project = null;
        Cursor cursor = getContentResolver().query(BeautyContentProvider.PROJECTS_URI, ALL_PROJECT_PROPERTIES,
                KEY_ID + EQUALS, new String[]{String.valueOf(id)}, null);
        if (cursor == null) {
            return project;
        }

        if (cursor.moveToFirst()) {
            project = makeProjectFromCursor(cursor);
        }
        cursor.close();

        return project;
    }

    public Project getCheckedProject() {
        // The selected project's id is kept in Preferences; if no row has that id, the result is
        // null.
        return getProjectByID(Preferences.getInstance().getCheckedProjectID());
    }

    public boolean deleteAllProjects() {
        return getContentResolver()
                .delete(BeautyContentProvider.PROJECTS_URI, null, null) == 1;
    }

    /**
     * The id is the primary key, so at most one row can match, and the result is true only when
     * that row exists.
     */
    public boolean updateProject(Project project) {
        return getContentResolver()
                .update(BeautyContentProvider.PROJECTS_URI, makeProjectContentValues(project),
                        KEY_ID + EQUALS, new String[]{String.valueOf(project.getID())}) == 1;
    }

    /*
        Private methods
     */

    private ArrayList<Project> extractProjectFromCursor(Cursor cursor) {
        ArrayList<Project> list = new ArrayList<>();
        if (cursor == null) {
            return list;
        }
        if (cursor.moveToFirst()) {
            do {
                try {
                    // A CursorIndexOutOfBoundsException ends the loop early but keeps the projects
                    // already built; the cursor is still closed below.
                    list.add(makeProjectFromCursor(cursor));
                } catch (CursorIndexOutOfBoundsException e) {
                    break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    private ContentValues makeProjectContentValues(Project project) {
        ContentValues values = new ContentValues();
        // The id is written too, so an insert uses the project's own id as the primary key and an
        // update rewrites it with the same value.
        values.put(KEY_ID, project.getID());
        values.put(KEY_NAME, project.getProjectName());
        // Boolean flags are stored as the text "true" or "false" in TEXT columns.
        values.put(KEY_FREELANCER, String.valueOf(project.isFreelancer()));
        values.put(KEY_MODERATION, project.getModeration());
        values.put(KEY_CURRENCY, project.getCurrency().toString());
        values.put(KEY_ACCESS, project.accessToString());
        values.put(KEY_ACTIVE, String.valueOf(project.isActive()));
        values.put(KEY_IMAGE, project.getImage());
        values.put(KEY_WORKER, String.valueOf(project.isWorker()));
        values.put(KEY_WORKER_ID, project.getWorkerID());
        values.put(KEY_STREET, project.getStreet());
        values.put(KEY_JOURNAL, project.getJournalCount());
        values.put(KEY_REVIEW, project.getReview());
        values.put(KEY_SMS_BALANCE, project.getSmsBalance());
        values.put(KEY_HOUSE, project.getHouse());
        values.put(KEY_RESERVE_1, project.getFileStorage());
        return values;
    }

    private Project makeProjectFromCursor(Cursor cursor) {
        return new Project(cursor);
    }

    private ContentResolver getContentResolver() {
        // Uses the application context from Beauty rather than any activity, so callers never pass
        // a context in.
        return Beauty.getAppContext().getContentResolver();
    }
}
