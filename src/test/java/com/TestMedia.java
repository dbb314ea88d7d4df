/*
 * Test helpers: makeClip and firstFrame run this machine's ffmpeg through run, and addVideo
 * inserts a row into whichever provider answers the external video Uri. A test must therefore
 * register MediaProvider under "media" before calling addVideo.
 */
package com;

import android.content.ContentValues;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

// What the tests need of the device: real clips made by ffmpeg and rows in the media stand-in.
public class TestMedia {
   /**
    * A still clip of four seconds at 64x48 with a sine tone. Red grows from left to right and
    * green from top to bottom, so each pixel tells where it came from in a mirrored frame.
    */
   public static File makeClip(File dir) throws Exception {
      File clip = new File(dir, "clip.mp4");
      // Red is X*4, from 0 to 252 across 64 columns, and green is Y*5, from 0 to 235 down 48 rows;
      // -y overwrites a clip already in the folder.
      run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "nullsrc=s=64x48:d=4,geq=r='X*4':g='Y*5':b=128",
            "-f", "lavfi", "-i", "sine=d=4", "-pix_fmt", "yuv420p", clip.getPath());
      return clip;
   }

   // The first frame of a video as rgb24 bytes.
   public static byte[] firstFrame(File video) throws Exception {
      // "-" sends the frame to stdout, which run returns: 64 * 48 * 3 = 9216 bytes for the test
      // clip.
      return run("ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
   }

   public static void addVideo(String path, String name, long durationMillis, long size, long taken) {
      ContentValues values = new ContentValues();
      values.put("_data", path);
      values.put("_display_name", name);
      values.put("duration", durationMillis);
      values.put("_size", size);
      values.put("datetaken", taken);
      RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
   }

   // Runs a command of this machine and returns what it printed on stdout.
   public static byte[] run(String... command) throws IOException, InterruptedException {
      // stderr goes straight to the console, so only stdout is piped and has to be drained.
      Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (InputStream in = process.getInputStream()) {
         // Read to the end before waitFor, since waiting first could stall the process once the
         // pipe fills.
         in.transferTo(out);
      }
      if (process.waitFor() != 0)
         throw new IOException(String.join(" ", command) + " failed");
      return out.toByteArray();
   }
}
