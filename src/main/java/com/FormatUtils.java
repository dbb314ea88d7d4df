/*
 * Sends list durations through SaveVideoActivity.formatTime with true, so list rows and the editor
 * format time alike.
 */
package com;

import com.zenroro.videomirroreffect.ui.SaveVideoActivity;

public class FormatUtils {
   // A duration in milliseconds as "mm:ss", the form the editor shows; 65,000 ms gives "01:05".
   public static String formatDuration(long millis) {
      return SaveVideoActivity.formatTime(millis, true);
   }
}
