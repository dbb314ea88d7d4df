/*
 * Reads one cursor column; getColumnIndexOrThrow throws IllegalArgumentException when the result
 * lacks "_id".
 */
package com;

import android.database.Cursor;

public class CursorUtils {
   // The current row's "_id" column as a String, ready to append to a content Uri.
   public static String getVideoId(Cursor cursor) {
      return cursor.getString(cursor.getColumnIndexOrThrow("_id"));
   }
}
