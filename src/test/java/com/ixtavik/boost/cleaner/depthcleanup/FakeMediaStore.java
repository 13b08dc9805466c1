/*
 * A ContentProvider that stands in for MediaStore in tests, backed by an in-memory SQLite table.
 * The second path segment of each uri picks a media_type, which insert writes and query, delete
 * and update add to the selection, so typed uris see only their own rows. install() must run
 * before add() or count(), because the resolver routes media uris to whichever provider is
 * registered; add() also writes a real file, so a screen's file deletion and row deletion can both
 * be checked.
 */
package com.ixtavik.boost.cleaner.depthcleanup;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test MediaStore: one "files" table behind content://media/external/{images,video,audio}/media
 * (filtered by media_type) and content://media/external/file (all rows).
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * Opened in onCreate; each install builds a new provider, so every registration starts from an
     * empty table.
     */
    private SQLiteDatabase db;

    /** Registers the provider under the "media" authority. */
    public static void install() {
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Writes a real file of the given size under external storage and inserts its row. */
    public static File add(ContentResolver resolver, Uri uri, String name, int size, long modified) throws IOException {
        // The name is a path relative to external storage, such as "DCIM/a.jpg"; missing parent
        // folders are created first.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so the file's length on disk equals the _size column.
            out.write(new byte[size]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, size);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        // media_type is not set here: the provider fills it in from the uri.
        resolver.insert(uri, values);
        return file;
    }

    public static int count(ContentResolver resolver, Uri uri) {
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Override
    public boolean onCreate() {
        // A null path opens a database that lives only in memory.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER,"
                + " date_modified INTEGER, media_type INTEGER, title TEXT)");
        return true;
    }

    /** media_type of the uri's table, or null for the Files table. */
    private static String type(Uri uri) {
        switch (uri.getPathSegments().get(1)) {
            case "images": return "1";
            case "audio": return "2";
            case "video": return "3";
            default: return null;
        }
    }

    /**
     * Example: the images uri with "_size>?" gives "media_type=1 AND (_size>?)"; the Files uri
     * with no selection gives null, which matches every row. The parentheses keep an OR in the
     * caller's selection inside the type filter.
     */
    private static String where(Uri uri, String selection) {
        String type = type(uri);
        String typeWhere = type == null ? null : "media_type=" + type;
        if (selection == null || selection.isEmpty()) return typeWhere;
        return typeWhere == null ? "(" + selection + ")" : typeWhere + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("files", projection, where(uri, selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String type = type(uri);
        // Rows inserted through the Files uri get type 0, so typed queries never return them; the
        // caller's ContentValues is changed in place.
        values.put("media_type", type == null ? "0" : type);
        // The new row id from db.insert is appended to the uri that was passed in.
        return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete("files", where(uri, selection), args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, where(uri, selection), args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
