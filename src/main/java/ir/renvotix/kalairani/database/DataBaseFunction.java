/*
 * Serves read-only catalog queries through a DataBaseHelper: distinct parent groups from category,
 * the categories under one parent, the products of one category, and products matched by name.
 * createDatabase and open return this so they can be chained after construction. Each query asks
 * the helper for a readable database, binds its argument with a ? placeholder, and returns a
 * cursor already moved to its first row.
 */
package ir.renvotix.kalairani.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.sql.SQLException;

public class DataBaseFunction {

    protected static final String TAG = "DataAdapter";

    private final Context mContext;
    private SQLiteDatabase mDb;
    private DataBaseHelper mDbHelper;

    public DataBaseFunction(Context context) {
        this.mContext = context;
        mDbHelper = new DataBaseHelper(mContext);
    }

    public DataBaseFunction createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            // The IOException is rethrown as an Error, so callers that catch only SQLException
            // will not catch this failure.
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    public DataBaseFunction open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            // The handle opened by openDataBase is closed right away, and mDb keeps the helper's
            // readable database instead.
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    // ---retrieves parents---
    public Cursor allParent() {
        // GROUP BY parent returns one row per distinct non-null parent, and aliasing rowid as _id
        // gives the column name CursorAdapter requires.
        Cursor mCursor = mDbHelper.getReadableDatabase().rawQuery("SELECT rowid _id,* FROM category WHERE parent IS NOT NULL GROUP BY parent", null);
        if (mCursor != null) {
            // On an empty result moveToFirst returns false, so callers should check getCount
            // before reading columns.
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    // ---retrieves the categories of a parent---
    public Cursor allChild(String parent) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // Passing parent as a bound argument means the value is never spliced into the SQL text.
        Cursor mCursor = db.rawQuery("SELECT rowid _id,* FROM category WHERE parent=?", new String[]{parent});
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor allProduct(String categoryId) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        Cursor mCursor = db.rawQuery("SELECT rowid _id,* FROM product WHERE category_id=?", new String[]{categoryId});
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    // ---retrieves a particular product---
    public Cursor description(String title) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        // The product name must match exactly, and if several rows share it the cursor starts at
        // the first of them.
        Cursor mCursor = db.rawQuery("SELECT rowid _id,* FROM product WHERE product=?", new String[]{title});
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
}
