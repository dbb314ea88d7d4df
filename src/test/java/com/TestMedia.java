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
    * A clip of four seconds at 64x48 with a sine tone; its quarters are red (top left), green
    * (top right), blue (bottom left) and black (bottom right), so each mirror shows in a frame.
    */
   public static File makeClip(File dir) throws Exception {
      File clip = new File(dir, "clip.mp4");
      run("ffmpeg", "-y", "-v", "error",
            "-f", "lavfi", "-i", "color=red:s=32x24:d=4", "-f", "lavfi", "-i", "color=lime:s=32x24:d=4",
            "-f", "lavfi", "-i", "color=blue:s=32x24:d=4", "-f", "lavfi", "-i", "color=black:s=32x24:d=4",
            "-f", "lavfi", "-i", "sine=d=4",
            "-filter_complex", "[0][1]hstack[top];[2][3]hstack[bottom];[top][bottom]vstack[v]",
            "-map", "[v]", "-map", "4", "-pix_fmt", "yuv420p", clip.getPath());
      return clip;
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
      Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (InputStream in = process.getInputStream()) {
         in.transferTo(out);
      }
      if (process.waitFor() != 0)
         throw new IOException(String.join(" ", command) + " failed");
      return out.toByteArray();
   }
}
