// Stand-in for Android's media provider (authority "media"), which Robolectric lacks. It keeps the
// video rows inserted into it in an SQLite table and answers queries on that table with the
// caller's projection, selection and sort order. Tests and the start command register it.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MediaProvider extends ContentProvider {
   private SQLiteDatabase db;

   @Override
   public boolean onCreate() {
      db = SQLiteDatabase.create(null);
      db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, "
            + "_display_name TEXT, bucket_display_name TEXT, _size INTEGER, duration INTEGER, "
            + "datetaken INTEGER, date_added INTEGER, album TEXT)");
      return true;
   }

   @Override
   public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
      // Every Uri reads the one video table, unlike Android's provider, which picks the table from
      // the Uri.
      return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
   }

   @Override
   public Uri insert(Uri uri, ContentValues values) {
      return ContentUris.withAppendedId(uri, db.insert("video", null, values));
   }

   @Override
   public String getType(Uri uri) {
      return null;
   }

   @Override
   public int delete(Uri uri, String selection, String[] selectionArgs) {
      // Removes nothing, unlike Android's provider, which deletes the matching rows.
      return 0;
   }

   @Override
   public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
      return 0;
   }
}
