/*
 * Robolectric tests of FfmpegVideoUtils: the ffmpeg command built for each mirror mode and sound
 * choice, durations read through the media metadata shadow, and timestamp parsing.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FfmpegVideoUtilsTest {
   private final Context context = RuntimeEnvironment.getApplication();

   @Test
   public void eachModeRunsItsOwnFilterAndDroppedSoundAddsAn() {
      Set<String> filters = new HashSet<>();
      for (int mode = 1; mode <= 6; mode++) {
         for (boolean keepAudio : new boolean[]{true, false}) {
            // Cleared on each pass, so the check below sees this run's output and not the previous
            // one.
            FfmpegVideoUtils.lastOutputLine = null;
            List<String> command = Arrays.asList(FfmpegVideoUtils.runFfmpeg(context, 1, 2, "/nowhere/in.mp4", "/nowhere/out.mp4", mode, keepAudio, percent -> { }));
            assertEquals("/data/data/com.zenroro.videomirroreffect/ffmpeg", command.get(0));
            assertEquals(!keepAudio, command.contains("-an"));
            // Six distinct filters over twelve runs means each mode has its own filter and the
            // sound choice never changes it.
            filters.add(command.get(command.indexOf("-vf") + 1));
            assertTrue(FfmpegVideoUtils.lastOutputLine, FfmpegVideoUtils.lastOutputLine.endsWith("No such file or directory"));
         }
      }
      assertEquals(6, filters.size());
   }

   @Test
   public void videoDurationIsReadWhenAndroidHasOne() {
      Uri known = Uri.parse("/sdcard/known.mp4");
      // Metadata is registered for this source only, so the unknown path below must give 0.
      ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, known), 9, "4000");
      assertEquals(4000, FfmpegVideoUtils.getVideoDuration(context, known));
      assertEquals(0, FfmpegVideoUtils.getVideoDuration(context, Uri.parse("/sdcard/unknown.mp4")));
   }

   @Test
   public void timestampsReadAsMillis() {
      // 1 h 2 min 3.50 s is 3,600,000 + 120,000 + 3,000 + 500 = 3,723,500 ms.
      assertEquals(3723500, FfmpegVideoUtils.parseTimeToMillis("01:02:03.50"));
   }
}
