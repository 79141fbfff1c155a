/*
 * Stores the signed-in user's id in a one-column SQLite table that is created on first open; reads
 * take the first row, and deletes clear every row.
 */
package com.lorlarex.mjtv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorlarex.mjtv.model.User;

/**
 * Holds the signed-in user in the user table.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "mjtv.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (user_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public User getUserData() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT user_id FROM user", null);
        String userId = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        // An empty table still gives a User object, so a missing user shows as a null id rather
        // than a null User.
        return new User(userId);
    }

    public void deleteUserData() {
        getWritableDatabase().delete("user", null, null);
    }
}
