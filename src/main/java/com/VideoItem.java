/*
 * Value object for one list row; ChooseVideoActivity displays displayName, duration and size and
 * passes path on to the editor.
 */
package com;

import android.graphics.Bitmap;

/**
 * One row of the device's video list; duration and size are already formatted for display.
 */
public class VideoItem {
   public final String displayName;
   public final String uri;
   public final String path;
   public final String duration;
   public final String size;
   public final Bitmap thumbnail;

   /**
    * Every field is final and set only here, so a row cannot change once built.
    */
   public VideoItem(String displayName, String uri, String path, String duration, String size, Bitmap thumbnail) {
      this.displayName = displayName;
      this.uri = uri;
      this.path = path;
      this.duration = duration;
      this.size = size;
      this.thumbnail = thumbnail;
   }
}
