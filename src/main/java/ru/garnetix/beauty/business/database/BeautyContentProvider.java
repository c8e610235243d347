/*
 * Exposes one SQLite table, Projects, through a content provider at a single URI, backed by a
 * DatabaseHelper created in onCreate. Every data call first maps the URI to a table name with
 * getTableName, and returns null or 0 when it does not match. Query, insert, delete and update are
 * synchronized on the provider instance, so they run one at a time. Writes that change rows notify
 * observers of the same URI through the content resolver.
 */
package ru.garnetix.beauty.business.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;

public class BeautyContentProvider extends ContentProvider {

    public final static String PROJECTS_TABLE = "Projects";
    /**
     * Base authority URI; PROJECTS_URI is this base with the projects path appended, and
     * getTableName compares incoming URIs against it as a string.
     */
    private static final Uri PROVIDER_URI = Uri.parse("content://ru.garnetix.beauty.business.contentprovider/");
    public static final Uri PROJECTS_URI = Uri.parse(PROVIDER_URI + "projects");
    /**
     * Name of an optional URI query parameter passed to SQLite as the LIMIT clause: PROJECTS_URI
     * with limit=10 returns at most ten rows, and without the parameter the limit is null and
     * every matching row comes back.
     */
    public static final String QUERY_PARAMETER_LIMIT = "limit";
    @SuppressWarnings("FieldCanBeLocal")
    private SQLiteOpenHelper garnetixDatabase;

    @Override
    public boolean onCreate() {
        garnetixDatabase = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public synchronized Cursor query(@NonNull Uri uri,
                                    String[] projection,
                                    String selection,
                                    String[] selectionArgs,
                                    String sortOrder) {
        final String tableName = getTableName(uri);

        if (tableName == null) {
            return null;
        }

        // A failure to open or read the database becomes a null cursor instead of an exception, so
        // callers must handle null.
        try {
            return garnetixDatabase.getReadableDatabase()
                    .query(tableName, projection, selection, selectionArgs, null, null,
                            sortOrder, uri.getQueryParameter(QUERY_PARAMETER_LIMIT));
        } catch (SQLiteException e) {
            return null;
        }

    }

    @Override
    public synchronized Uri insert(@NonNull Uri uri, ContentValues values) {
        final String tableName = getTableName(uri);

        if (tableName == null) {
            return null;
        }

        // SQLiteDatabase.insert returns -1 on failure, for example when the values carry an id
        // that already exists as the primary key.
        long rowId = garnetixDatabase.getWritableDatabase().insert(tableName, null, values);
        if (rowId != -1) {
            getContext().getContentResolver().notifyChange(uri, null);
            // The result is the table name and row id joined by '#', so row 5 gives "Projects#5";
            // getTableName does not map that string back to a table.
            return Uri.parse(tableName + "#" + rowId);
        } else {
            return null;
        }
    }

    @Override
    public synchronized int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        final String tableName = getTableName(uri);

        if (tableName == null) {
            return 0;
        }

        int rowsDeleted = garnetixDatabase.getWritableDatabase()
                .delete(tableName, selection, selectionArgs);

        // Observers are only notified when rows were actually removed, so a delete that matches
        // nothing stays silent.
        if (rowsDeleted > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsDeleted;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public synchronized int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final String tableName = getTableName(uri);
        int rowsUpdated;

        if (tableName == null) {
            return 0;
        }

        rowsUpdated = garnetixDatabase.getWritableDatabase()
                .update(tableName, values, selection, selectionArgs);

        if (rowsUpdated > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return rowsUpdated;
    }

    private String getTableName(Uri uri) {
        // Only a match with PROJECTS_URI, ignoring the query string, maps to the table. An added
        // path segment gives null.
        if (uri.buildUpon().clearQuery().build().toString().equals(PROJECTS_URI.toString())) {
            return PROJECTS_TABLE;
        }
        return null;
    }
}
