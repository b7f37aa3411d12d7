/*
 * Opens a prebuilt SQLite database. Both getters first copy the asset of the same name into the
 * app's database path when no file exists there, then let SQLiteOpenHelper open that file. Because
 * schema and data come from the asset, onCreate and onUpgrade do nothing.
 */
package com.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SQLiteOpenHelper over a ready-made database shipped in the assets under the same name
 * (e.g. conjugation.db): the asset is copied to the app's database folder before the first open.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    private final String name;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
        this.name = name;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        copyFromAssets();
        return super.getReadableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        copyFromAssets();
        return super.getWritableDatabase();
    }

    private void copyFromAssets() {
        File dbFile = context.getDatabasePath(name);
        // An existing file is never overwritten, so a newer asset is not copied over a database
        // already on the device.
        if (dbFile.exists()) {
            return;
        }
        // The databases folder may not exist yet on a fresh install.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // The partial copy is removed so the next open retries the copy instead of opening a
            // truncated file.
            dbFile.delete();
            throw new RuntimeException("Could not copy the database " + name + " from the assets", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
