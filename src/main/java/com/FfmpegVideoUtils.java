/*
 * Trims a video and applies one of six mirror filters by running an ffmpeg executable kept in the
 * app's data directory; it also lists device videos and reads a video's length. runFfmpeg builds
 * one argument array from mirrorMode and keepAudio, starts the process and reads its merged output
 * line by line. It turns each "time=" value into a percentage for the ProgressListener and returns
 * the array it ran. getVideos queries the media store into the shared videoList, and
 * getVideoDuration and parseTimeToMillis turn metadata and ffmpeg timestamps into milliseconds.
 * The static fields lastOutputLine and videoList are shared by every caller and are overwritten by
 * each run or query.
 */
package com;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TimeFormatException;

import com.zenroro.videomirroreffect.ui.ChooseVideoActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FfmpegVideoUtils {
   /**
    * Holds the most recent line ffmpeg printed. It keeps the final line after runFfmpeg returns
    * and is replaced only by the next run's output.
    */
   public static String lastOutputLine;
   /**
    * Each getVideos call replaces this with a new list, so a list from an earlier call is no
    * longer this field's value.
    */
   public static ArrayList<VideoItem> videoList;

   /**
    * Blocks the calling thread until ffmpeg closes its output, then returns the argument array it
    * built. mirrorMode must be 1 to 6. Any other value leaves the array empty, and
    * ProcessBuilder.start then throws IndexOutOfBoundsException, which is not an IOException and
    * so reaches the caller.
    */
   public static String[] runFfmpeg(
         Context context,
         float startSeconds,
         float durationSeconds,
         String inputPath,
         String outputPath,
         int mirrorMode,
         boolean keepAudio,
         ProgressListener listener) {
      String[] empty = new String[0];
      getVideoDuration(context, Uri.parse(inputPath));
      String[] command;
      // The keepAudio and no-audio branches build the same arrays for each mode. The only
      // difference is that the no-audio arrays add "-an" before "-preset", so ffmpeg drops the
      // audio stream.
      if (keepAudio) {
         if (mirrorMode == 1) {
            // Every array seeks with "-ss" before "-i", limits the length with "-t", and passes
            // "-y" so an existing outputPath is overwritten without a prompt. The floats become
            // text through Float.toString, so 2.5f gives "2.5" and 10f gives "10.0". In mode 1 the
            // top half is cropped, flipped upside down and laid over the bottom half: for
            // 1920x1080 the crop is 1920x540 from y=0, placed at y=540.
            command = new String[]{
                  "/data/data/" + context.getPackageName() + "/ffmpeg",
                  "-y",
                  "-ss",
                  startSeconds + "",
                  "-t",
                  durationSeconds + "",
                  "-i",
                  inputPath,
                  "-vf",
                  "split [main][tmp]; [tmp] crop=iw:ih/2:0:0, vflip [flip]; [main][flip] overlay=0:H/2",
                  "-preset",
                  "ultrafast",
                  outputPath
            };
         } else if (mirrorMode == 2) {
            // Mode 2 copies the top half onto the bottom half but flips it left to right, so the
            // lower half is not upside down.
            command = new String[]{
                  "/data/data/" + context.getPackageName() + "/ffmpeg",
                  "-y",
                  "-ss",
                  startSeconds + "",
                  "-t",
                  durationSeconds + "",
                  "-i",
                  inputPath,
                  "-vf",
                  "split [main][tmp]; [tmp] crop=iw:ih/2:0:0, hflip [flip]; [main][flip] overlay=0:H/2",
                  "-preset",
                  "ultrafast",
                  outputPath
            };
         } else if (mirrorMode == 3) {
            // Mode 3 keeps the left half. The crop feeds split; one copy is padded to twice its
            // width, and the other is flipped left to right and overlaid at W/2. For 1920x1080 the
            // crop is 960x1080, the pad restores 1920x1080, and the mirror fills x=960 onward.
            command = new String[]{
                  "/data/data/" + context.getPackageName() + "/ffmpeg",
                  "-y",
                  "-ss",
                  startSeconds + "",
                  "-t",
                  durationSeconds + "",
                  "-i",
                  inputPath,
                  "-vf",
                  "crop=iw/2:ih:0:0,split[tmp],pad=2*iw[left]; [tmp]hflip[right]; [left][right] overlay=W/2",
                  "-preset",
                  "ultrafast",
                  outputPath
            };
         } else if (mirrorMode == 4) {
            // Mode 4 builds the same side-by-side frame as mode 3, but the right half is the left
            // half flipped upside down.
            command = new String[]{
                  "/data/data/" + context.getPackageName() + "/ffmpeg",
                  "-y",
                  "-ss",
                  startSeconds + "",
                  "-t",
                  durationSeconds + "",
                  "-i",
                  inputPath,
                  "-vf",
                  "crop=iw/2:ih:0:0,split[tmp],pad=2*iw[left]; [tmp]vflip[right]; [left][right] overlay=W/2",
                  "-preset",
                  "ultrafast",
                  outputPath
            };
         } else if (mirrorMode == 5) {
            // Mode 5 repeats the left half on the right without flipping it.
            command = new String[]{
                  "/data/data/" + context.getPackageName() + "/ffmpeg",
                  "-y",
                  "-ss",
                  startSeconds + "",
                  "-t",
                  durationSeconds + "",
                  "-i",
                  inputPath,
                  "-vf",
                  "crop=iw/2:ih:0:0,split[tmp],pad=2*iw[left]; [tmp]copy[right]; [left][right] overlay=W/2",
                  "-preset",
                  "ultrafast",
                  outputPath
            };
         } else if (mirrorMode == 6) {
            // Mode 6 repeats the top half on the bottom without flipping it.
            command = new String[]{
                  "/data/data/" + context.getPackageName() + "/ffmpeg",
                  "-y",
                  "-ss",
                  startSeconds + "",
                  "-t",
                  durationSeconds + "",
                  "-i",
                  inputPath,
                  "-vf",
                  "split [main][tmp]; [tmp] crop=iw:ih/2:0:0, copy [flip]; [main][flip] overlay=0:H/2",
                  "-preset",
                  "ultrafast",
                  outputPath
            };
         } else {
            command = empty;
         }
      } else if (mirrorMode == 1) {
         // Without keepAudio, the filters for modes 1 to 5 match those above, with only "-an"
         // added.
         command = new String[]{
               "/data/data/" + context.getPackageName() + "/ffmpeg",
               "-y",
               "-ss",
               startSeconds + "",
               "-t",
               durationSeconds + "",
               "-i",
               inputPath,
               "-vf",
               "split [main][tmp]; [tmp] crop=iw:ih/2:0:0, vflip [flip]; [main][flip] overlay=0:H/2",
               "-an",
               "-preset",
               "ultrafast",
               outputPath
         };
      } else if (mirrorMode == 2) {
         command = new String[]{
               "/data/data/" + context.getPackageName() + "/ffmpeg",
               "-y",
               "-ss",
               startSeconds + "",
               "-t",
               durationSeconds + "",
               "-i",
               inputPath,
               "-vf",
               "split [main][tmp]; [tmp] crop=iw:ih/2:0:0, hflip [flip]; [main][flip] overlay=0:H/2",
               "-an",
               "-preset",
               "ultrafast",
               outputPath
         };
      } else if (mirrorMode == 3) {
         command = new String[]{
               "/data/data/" + context.getPackageName() + "/ffmpeg",
               "-y",
               "-ss",
               startSeconds + "",
               "-t",
               durationSeconds + "",
               "-i",
               inputPath,
               "-vf",
               "crop=iw/2:ih:0:0,split[tmp],pad=2*iw[left]; [tmp]hflip[right]; [left][right] overlay=W/2",
               "-an",
               "-preset",
               "ultrafast",
               outputPath
         };
      } else if (mirrorMode == 4) {
         command = new String[]{
               "/data/data/" + context.getPackageName() + "/ffmpeg",
               "-y",
               "-ss",
               startSeconds + "",
               "-t",
               durationSeconds + "",
               "-i",
               inputPath,
               "-vf",
               "crop=iw/2:ih:0:0,split[tmp],pad=2*iw[left]; [tmp]vflip[right]; [left][right] overlay=W/2",
               "-an",
               "-preset",
               "ultrafast",
               outputPath
         };
      } else if (mirrorMode == 5) {
         command = new String[]{
               "/data/data/" + context.getPackageName() + "/ffmpeg",
               "-y",
               "-ss",
               startSeconds + "",
               "-t",
               durationSeconds + "",
               "-i",
               inputPath,
               "-vf",
               "crop=iw/2:ih:0:0,split[tmp],pad=2*iw[left]; [tmp]copy[right]; [left][right] overlay=W/2",
               "-an",
               "-preset",
               "ultrafast",
               outputPath
         };
      } else {
         // Mode 6 without audio is reached through this nested check, and every other value keeps
         // the empty array.
         command = empty;
         if (mirrorMode == 6) {
            command = new String[]{
                  "/data/data/" + context.getPackageName() + "/ffmpeg",
                  "-y",
                  "-ss",
                  startSeconds + "",
                  "-t",
                  durationSeconds + "",
                  "-i",
                  inputPath,
                  "-vf",
                  "split [main][tmp]; [tmp] crop=iw:ih/2:0:0, copy [flip]; [main][flip] overlay=0:H/2",
                  "-an",
                  "-preset",
                  "ultrafast",
                  outputPath
            };
         }
      }

      Process process = null;
      try {
         // ffmpeg prints its progress lines to stderr. Merging stderr into stdout lets one reader
         // see those lines and keeps the process from stalling on a full, unread stderr pipe.
         process = new ProcessBuilder(command)
               .redirectErrorStream(true)
               .start();
         // Uses the platform default charset, and each readLine call waits until ffmpeg prints a
         // whole line or closes its output.
         BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
         Log.v("DD", "---Starting FFMPEG---");

         while (true) {
            String line = reader.readLine();
            // A null line means ffmpeg closed its output, which ends the read loop.
            if (line == null) {
               Log.v("DD", "---Ending FFMPEG---");
               break;
            }

            lastOutputLine = line;

            try {
               // Progress is derived from the "time=HH:MM:SS.xx" field of ffmpeg's output.
               try {
                  // Takes the 11 characters after the last "time=", which fits the HH:MM:SS.xx
                  // form. On a line with no "time=", lastIndexOf gives -1, so the slice covers
                  // characters 4 to 14. A shorter line throws StringIndexOutOfBoundsException, and
                  // text that is not three colon-separated numbers throws from parseTimeToMillis.
                  // Both are caught below, and no progress is sent for that line.
                  long elapsedMillis = parseTimeToMillis(
                        line.substring(
                              line.lastIndexOf("time=") + 5,
                              line.lastIndexOf("time=") + 16
                        )
                  );
                  // Gives the percentage of the requested durationSeconds, truncated toward zero:
                  // time=00:00:05.00 with durationSeconds 10 gives 5000 / 10000 * 100 = 50.
                  // Nothing clamps it, so it can pass 100. A durationSeconds of 0 yields
                  // Integer.MAX_VALUE, or 0 when the time is also 0.
                  int percent = (int) (elapsedMillis / (durationSeconds * 1000.0D) * 100.0D);
                  // Runs on the thread that runs runFfmpeg, once per line that parses. A null
                  // listener throws NullPointerException, which the RuntimeException handler below
                  // absorbs, so the run still completes.
                  listener.onProgress(percent);
               } catch (StringIndexOutOfBoundsException e) {
                  e.printStackTrace();
               } catch (TimeFormatException e) {
                  e.printStackTrace();
               } catch (RuntimeException e) {
                  e.printStackTrace();
               }

               // Echoes every ffmpeg line to standard output, whether or not a time value was
               // found.
               System.out.println("DD->" + lastOutputLine);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (IOException e) {
         // Reached when the executable cannot be started or reading fails; the method still
         // returns the command array.
         e.printStackTrace();
      }

      // process stays null when start failed. Otherwise destroy ends ffmpeg if it is still
      // running, such as after a read error.
      if (process != null) {
         process.destroy();
      }

      return command;
   }

   /**
    * Rows come newest first because of the datetaken DESC order, and the returned list is the same
    * object stored in videoList. Each VideoItem gets the file path from _data, plus the duration
    * (milliseconds in the media store) and the size formatted for display. Every item also gets
    * the same collection URI string, not one per video.
    */
   public static ArrayList<VideoItem> getVideos(Context context) {
      videoList = new ArrayList<>();
      Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
      String[] projection = new String[]{"_data", "bucket_display_name", "_display_name", "_size", "duration"};
      Cursor cursor = context.getContentResolver().query(uri, projection, null, null, "datetaken DESC");

      while (cursor.moveToNext()) {
         String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
         long duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
         String displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
         long size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
         videoList.add(new VideoItem(displayName, uri.toString(), path, FormatUtils.formatDuration(duration), ChooseVideoActivity.formatFileSize(size, true), null));
      }
      cursor.close();

      return videoList;
   }

   /**
    * Returns the length in milliseconds, or 0 when the source cannot be opened or has no duration,
    * so a failure looks the same as a zero-length video.
    */
   public static long getVideoDuration(Context context, Uri uri) {
      long duration;
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
         retriever.setDataSource(context, uri);
         // The duration is in milliseconds. Missing metadata makes parseLong throw, so every
         // failure returns 0.
         duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
      } catch (Exception e) {
         e.printStackTrace();
         duration = 0L;
      } finally {
         // release runs in finally, on success and failure alike, so the retriever is freed even
         // after the catch above sets 0.
         try {
            retriever.release();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      return duration;
   }

   // Converts an "HH:MM:SS.xx" timestamp into milliseconds.
   public static long parseTimeToMillis(String time)
   {
      // Expects hours, minutes and seconds fields: "00:01:05.50" gives 0 + 1 * 60000 + 5.5 * 1000
      // = 65500. Fewer than three parts throws ArrayIndexOutOfBoundsException, and a part that is
      // not a number throws NumberFormatException. Extra parts are ignored, and the cast drops any
      // fraction of a millisecond.
      String[] parts = time.split(":");
      return (long)(Double.parseDouble(parts[0].trim()) * 60.0D * 60.0D * 1000.0D + Double.parseDouble(parts[1].trim()) * 60.0D * 1000.0D + Double.parseDouble(parts[2].trim()) * 1000.0D);
   }

   /**
    * Receives the percentages computed in runFfmpeg. They need not rise by one, skip lines without
    * a time, and are not capped at 100.
    */
   public interface ProgressListener {
      void onProgress(int progress);
   }
}
