/*
 * Robolectric tests of the video list: rows newest first with formatted duration and size, a tap
 * that opens the editor on that file, and an empty list when no video is stored.
 */
package com.zenroro.videomirroreffect.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.TestMedia;
import com.android.providers.media.MediaProvider;
import com.zenroro.videomirroreffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Also the README's start command: the app launched from its launcher entry over the media stand-in.
@RunWith(RobolectricTestRunner.class)
public class ChooseVideoActivityTest {
   @Before
   public void registerMedia() {
      // Registered before each test, so TestMedia.addVideo and the activity's query reach the same
      // MediaProvider.
      Robolectric.setupContentProvider(MediaProvider.class, "media");
   }

   private Activity launch() throws Exception {
      Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage("com.zenroro.videomirroreffect");
      // The start activity is read from the launcher intent, so the test follows the manifest
      // instead of naming a class.
      Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
      // setup() takes the activity through create, start, resume and visible, so the list has
      // laid-out rows to read.
      return Robolectric.buildActivity(cls, launcher).setup().get();
   }

   private static String text(ListView list, int row, int id) {
      return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
   }

   @Test
   public void listsVideosNewestFirstAndOpensTheTappedOne() throws Exception {
      TestMedia.addVideo("/sdcard/DCIM/old.mp4", "old.mp4", 65000, 1500, 1000);
      // datetaken 2000 beats 1000, so new.mp4 leads; 2,500,000 and 1500 bytes read as 2.5 MB and
      // 1.5 kB, and 5000 and 65000 ms read as 00:05 and 01:05.
      TestMedia.addVideo("/sdcard/DCIM/new.mp4", "new.mp4", 5000, 2500000, 2000);
      Activity activity = launch();

      ListView list = (ListView) activity.findViewById(R.id.videoList);
      assertEquals(2, list.getChildCount());
      assertEquals("new.mp4", text(list, 0, android.R.id.text1));
      assertEquals("00:05  2.5 MB", text(list, 0, android.R.id.text2));
      assertEquals("old.mp4", text(list, 1, android.R.id.text1));
      assertEquals("01:05  1.5 kB", text(list, 1, android.R.id.text2));

      list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals(SaveVideoActivity.class.getName(), started.getComponent().getClassName());
      assertEquals("/sdcard/DCIM/old.mp4", started.getStringExtra("song"));
   }

   @Test
   public void noVideosGiveAnEmptyList() throws Exception {
      ListView list = (ListView) launch().findViewById(R.id.videoList);
      // getCount asks the adapter, so it holds even before any row is drawn.
      assertEquals(0, list.getCount());
   }
}
