/*
 * Creates and migrates the local database "Beauty.sqlite" that holds the Projects table served by
 * BeautyContentProvider. Schema changes are kept as an ordered list of Patch objects, each with an
 * apply step and a revert step. onCreate applies every patch in order, onUpgrade applies the
 * patches between the old and new versions, and onDowngrade reverts them backwards. Column names
 * come from the ProjectsDao constants, so both classes must use the same names.
 */
package ru.garnetix.beauty.business.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import static ru.garnetix.beauty.business.database.BeautyContentProvider.PROJECTS_TABLE;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_ACCESS;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_ACTIVE;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_CURRENCY;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_FREELANCER;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_HOUSE;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_ID;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_IMAGE;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_JOURNAL;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_MODERATION;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_NAME;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_RESERVE_1;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_RESERVE_2;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_REVIEW;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_SMS_BALANCE;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_STREET;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_WORKER;
import static ru.garnetix.beauty.business.database.ProjectsDao.KEY_WORKER_ID;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Beauty.sqlite";
    /**
     * onUpgrade indexes migrationsList up to this value minus one, so raising it without adding a
     * patch would index past the end of the list.
     */
    public static final int DATABASE_VERSION = 2;
    /*
        Don't forget to change the version of the database
        if you have added something new to the structure or content,
        otherwise these changes will not appear.
     */
    private static final String
            CREATE_PROJECTS_V1 =
            "CREATE TABLE " + PROJECTS_TABLE + " (" +
                    "[" + KEY_ID + "] INTEGER NOT NULL PRIMARY KEY," +
                    "[" + KEY_NAME + "] TEXT NOT NULL," +
                    "[" + KEY_FREELANCER + "] TEXT NULL," +
                    "[" + KEY_ACCESS + "] TEXT NOT NULL," +
                    "[" + KEY_IMAGE + "] TEXT NULL," +
                    "[" + KEY_ACTIVE + "] TEXT NOT NULL," +
                    "[" + KEY_HOUSE + "] TEXT NULL," +
                    "[" + KEY_STREET + "] TEXT NULL," +
                    "[" + KEY_WORKER_ID + "] TEXT NULL," +
                    "[" + KEY_WORKER + "] TEXT NOT NULL);",

            CREATE_PROJECTS_V2 =
                    "CREATE TABLE " + PROJECTS_TABLE + " (" +
                            "[" + KEY_ID + "] INTEGER NOT NULL PRIMARY KEY," +
                            "[" + KEY_NAME + "] TEXT NOT NULL," +
                            "[" + KEY_FREELANCER + "] TEXT NULL," +
                            "[" + KEY_ACCESS + "] TEXT NOT NULL," +
                            "[" + KEY_IMAGE + "] TEXT NULL," +
                            "[" + KEY_ACTIVE + "] TEXT NOT NULL," +
                            "[" + KEY_HOUSE + "] TEXT NULL," +
                            "[" + KEY_STREET + "] TEXT NULL," +
                            "[" + KEY_WORKER_ID + "] TEXT NULL," +
                            "[" + KEY_WORKER + "] TEXT NOT NULL," +
                            "[key] TEXT NULL," +
                            "[" + KEY_SMS_BALANCE + "] TEXT NULL," +
                            "[" + KEY_CURRENCY + "] TEXT NULL," +
                            "[" + KEY_JOURNAL + "] TEXT NULL," +
                            "[" + KEY_REVIEW + "] TEXT NULL," +
                            "[" + KEY_MODERATION + "] TEXT NULL," +
                            "[" + KEY_RESERVE_1 + "] TEXT NULL," +
                            "[" + KEY_RESERVE_2 + "] TEXT NULL);";

    /**
     * Used by both steps of the V2 patch. The V1 and V2 CREATE statements above differ only in the
     * eight nullable text columns that V2 appends; one of them, key, is written literally rather
     * than through a ProjectsDao constant.
     */
    @SuppressWarnings("SpellCheckingInspection")
    private static final String DROP_TABLE_PROJECTS = "DROP TABLE " + PROJECTS_TABLE;

    /**
     * A patch's position is the version it upgrades from: index 0 builds version 1 from nothing,
     * and index 1 turns version 1 into version 2. This initializer runs inside the constructor,
     * before SQLiteOpenHelper can call onCreate or onUpgrade on first open.
     */
    private final ArrayList<Patch> migrationsList = new ArrayList<Patch>() {{
        add(createV1Patch());
        add(createV2Patch());
    }};

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    private Patch createV1Patch() {
        return new Patch() {
            @Override
            public void apply(SQLiteDatabase db) {
                db.execSQL(CREATE_PROJECTS_V1);
            }

            // Left empty because onDowngrade only reverts indexes at or above the target version,
            // and SQLiteOpenHelper requires a version of at least 1, so index 0 is never reverted.
            @Override
            public void revert(SQLiteDatabase db) {
            }
        };
    }

    private Patch createV2Patch() {
        return new Patch() {
            @Override
            public void apply(SQLiteDatabase db) {
                // The table is dropped and rebuilt rather than altered, so any rows stored under
                // version 1 are lost when this patch runs as an upgrade.
                db.execSQL(DROP_TABLE_PROJECTS);
                db.execSQL(CREATE_PROJECTS_V2);

            }

            @Override
            public void revert(SQLiteDatabase db) {
                // Rebuilding the V1 layout also drops all current rows.
                db.execSQL(DROP_TABLE_PROJECTS);
                db.execSQL(CREATE_PROJECTS_V1);
            }
        };
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // On a fresh database both patches run: V1 creates the table and V2 drops it and creates
        // the V2 layout at once, so a new install ends with the same schema as an upgraded one.
        for (int i = 0; i < migrationsList.size(); i++) {
            migrationsList.get(i).apply(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: oldVersion 1 and newVersion 2 run only index 1, the V2 patch. SQLiteOpenHelper
        // runs this callback inside a transaction, so a failing patch leaves the old version in
        // place.
        for (int i = oldVersion; i < newVersion; i++) {
            migrationsList.get(i).apply(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Revert the known patches from the newest one down to the target version
        for (int i = Math.min(oldVersion, migrationsList.size()) - 1; i >= newVersion; i--) {
            migrationsList.get(i).revert(db);
        }
    }

    /**
     * One schema step: apply moves the database up one version, and revert moves it back down.
     */
    abstract class Patch {
        public abstract void apply(SQLiteDatabase db);

        public abstract void revert(SQLiteDatabase db);
    }
}
