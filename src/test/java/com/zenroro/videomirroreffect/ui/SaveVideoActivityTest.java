/*
 * Robolectric tests of the editor screen, opened with a file path under "song". Helpers play the
 * device's part: prepare fires the activity's prepared callback with a shadow MediaPlayer of a set
 * length, drag sends one down-move-up gesture, and pressDone picks Done and runs the main looper
 * until the progress dialog closes. The export tests run real ffmpeg on TestMedia's clip and
 * inspect the result with ffprobe and raw frames. State is read through static fields of
 * SaveVideoActivity such as videoView, sliceSeekBar and mirrorMode, so each test opens its
 * activity before touching them.
 */
package com.zenroro.videomirroreffect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.TestMedia;
import com.android.providers.media.MediaProvider;
import com.zenroro.videomirroreffect.R;
import com.zenroro.videomirroreffect.Views.VideoSliceSeekBar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @Before
   public void registerMedia() {
      Robolectric.setupContentProvider(MediaProvider.class, "media");
   }

   private static SaveVideoActivity open(String path) {
      return Robolectric.buildActivity(SaveVideoActivity.class, new Intent().putExtra("song", path)).setup().get();
   }

   // Android's part: the VideoView's player is prepared with a clip of the given length.
   private static void prepare(String path, int durationMillis) throws Exception {
      // The media info gives the shadow player this duration for this path, and prepare then
      // reports it.
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
      MediaPlayer player = new MediaPlayer();
      player.setDataSource(path);
      player.prepare();
      // The activity's own listener is fired by hand with the prepared player, as the device would
      // do after loading the file; open must come first so that the listener exists.
      shadowOf(SaveVideoActivity.videoView).getOnPreparedListener().onPrepared(player);
   }

   private static void drag(View view, float fromX, float toX) {
      long now = SystemClock.uptimeMillis();
      float y = view.getHeight() / 2f;
      view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
      // A single move, so the held thumb jumps straight to toX; the up event then releases it.
      view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
      view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, y, 0));
   }

   private static String text(SaveVideoActivity activity, int id) {
      return ((TextView) activity.findViewById(id)).getText().toString();
   }

   @Test
   public void opensWithFileNameAndThumbnail() {
      Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
      ShadowMediaStore.setStubBitmapForThumbnails(thumbnail);
      TestMedia.addVideo("/sdcard/DCIM/beach.mp4", "beach.mp4", 4000, 1000, 1);

      SaveVideoActivity activity = open("/sdcard/DCIM/beach.mp4");

      assertEquals("beach.mp4", text(activity, R.id.textfilename));
      assertSame(thumbnail, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivScreen)).getDrawable()).getBitmap());
      assertEquals("/sdcard/DCIM/beach.mp4", shadowOf(SaveVideoActivity.videoView).getVideoPath());
   }

   @Test
   public void draggingTheThumbsCutsTheSlice() throws Exception {
      SaveVideoActivity activity = open("/sdcard/a.mp4");
      prepare("/sdcard/a.mp4", 4000);
      VideoSliceSeekBar bar = SaveVideoActivity.sliceSeekBar;
      assertEquals("00:00", text(activity, R.id.left_pointer));
      assertEquals("00:04", text(activity, R.id.right_pointer));
      assertEquals("00:04", text(activity, R.id.dTotal));

      // From x 0 the left thumb is nearer. Mid width is half the track whatever the thumb radius,
      // since (W/2 - r) / (W - 2r) = 1/2, which gives about 2000 of 4000 ms; the range leaves room
      // for rounding.
      drag(bar, 0, bar.getWidth() / 2f);
      int left = bar.getLeftProgress();
      assertTrue(left >= 1000 && left < 3000);
      assertEquals(SaveVideoActivity.formatTime(left, true), text(activity, R.id.left_pointer));
      // The slice start and the video position both follow the left thumb, so a drag also seeks
      // the preview.
      assertEquals(left, activity.videoSource.getStart());
      assertEquals(left, SaveVideoActivity.videoView.getCurrentPosition());

      // Starting at the full width picks the right thumb and pulls it back to 0.8 of the width,
      // short of 4000 but past left.
      drag(bar, bar.getWidth(), bar.getWidth() * 0.8f);
      int right = bar.getRightProgress();
      assertTrue(right > left && right < 4000);
      assertEquals(right - left, activity.videoSource.getDuration());
      assertEquals(SaveVideoActivity.formatTime(right - left, true), text(activity, R.id.dTotal));
   }

   @Test
   public void previewPlaysTheSliceAndStopsAtItsEnd() throws Exception {
      SaveVideoActivity activity = open("/sdcard/a.mp4");
      prepare("/sdcard/a.mp4", 125000);
      VideoSliceSeekBar bar = SaveVideoActivity.sliceSeekBar;
      drag(bar, 0, bar.getWidth() / 2f);
      View play = activity.findViewById(R.id.btnPlayVideo);

      play.performClick();
      // Runs the work that the click posted, so playback has begun and the current-time label
      // shows the slice start.
      shadowOf(Looper.getMainLooper()).idle();
      assertTrue(SaveVideoActivity.videoView.isPlaying());
      assertEquals(SaveVideoActivity.formatTime(bar.getLeftProgress(), true), text(activity, R.id.dCurrent));
      play.performClick();
      assertFalse(SaveVideoActivity.videoView.isPlaying());
      int left = bar.getLeftProgress();
      drag(bar, 0, 0);
      // Dragging the left thumb to 0 must leave it where it was, because pausing does not lift the
      // block on the bar.
      assertEquals("the slice stays blocked until the preview has stopped", left, bar.getLeftProgress());

      play.performClick();
      // Jumping to the slice end and giving the looper 50 ms must stop the preview there, leaving
      // it paused rather than stopped.
      SaveVideoActivity.videoView.seekTo(bar.getRightProgress());
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      assertFalse(SaveVideoActivity.videoView.isPlaying());
      assertEquals(ShadowVideoView.PAUSE, shadowOf(SaveVideoActivity.videoView).getCurrentVideoState());
   }

   @Test
   public void playAfterTheClipEndsShowsPauseWhilePlaying() throws Exception {
      SaveVideoActivity activity = open("/sdcard/a.mp4");
      prepare("/sdcard/a.mp4", 4000);
      View play = activity.findViewById(R.id.btnPlayVideo);
      play.performClick();
      // Plays the clip to its end by hand: a pause, then the completion callback that the device
      // would send.
      SaveVideoActivity.videoView.pause();
      shadowOf(SaveVideoActivity.videoView).getOnCompletionListener().onCompletion(null);
      shadowOf(Looper.getMainLooper()).idle();

      play.performClick();
      assertTrue(SaveVideoActivity.videoView.isPlaying());
      // A new click must play again and set the ic_pause background, the button's look while
      // playing.
      assertEquals(R.drawable.ic_pause, shadowOf(play.getBackground()).getCreatedFromResId());
   }

   @Test
   public void eachMirrorButtonPicksItsModeAndPreview() {
      SaveVideoActivity activity = open("/sdcard/a.mp4");
      int[] buttons = {R.id.mirror1, R.id.mirror2, R.id.mirror3, R.id.mirror4, R.id.mirror5, R.id.mirror6};
      int[] views = {R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6};
      // Button i picks mode i and shows only preview view i, with every other view GONE; each
      // click is checked against all six views.
      for (int mode = 6; mode >= 1; mode--) {
         activity.findViewById(buttons[mode - 1]).performClick();
         assertEquals(mode, SaveVideoActivity.mirrorMode);
         for (int i = 0; i < 6; i++)
            assertEquals(i == mode - 1 ? View.VISIBLE : View.GONE, activity.findViewById(views[i]).getVisibility());
      }
   }

   @Test
   public void soundButtonsDropAndKeepTheSound() {
      SaveVideoActivity activity = open("/sdcard/a.mp4");
      ViewGroup segments = (ViewGroup) activity.findViewById(R.id.segmentedMusic);
      // Segment 1 is clicked first because a click on segment 0 while it is already selected
      // returns early in RadioRealButtonGroup.select, so useAudio would not be touched.
      segments.getChildAt(1).performClick();
      assertFalse(activity.useAudio);
      segments.getChildAt(0).performClick();
      assertTrue(activity.useAudio);
   }

   @Test
   public void adLabelsHideWhenNoAdComes() {
      SaveVideoActivity activity = open("/sdcard/a.mp4");
      // With no ad delivered, the loading label and the failure label both end up hidden.
      assertEquals(View.GONE, activity.findViewById(R.id.txtLoading).getVisibility());
      assertEquals(View.GONE, activity.findViewById(R.id.loadFailed).getVisibility());
   }

   @Test
   public void playerPlaysTheFileThatTheEditorHandsOn() {
      SaveVideoActivity activity = open("/sdcard/a.mp4");
      // Set directly, as a finished export would set it, so only the hand-off to PlayerActivity is
      // tested.
      activity.outputPath = "/sdcard/MirrorVideo/out.mp4";
      activity.openPlayer();

      Intent started = shadowOf(activity).getNextStartedActivity();
      // The started intent drives a real PlayerActivity; state START means its onCreate began
      // playback.
      PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started).setup().get();
      ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.playerVideoView));
      assertEquals("/sdcard/MirrorVideo/out.mp4", video.getVideoPath());
      assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
   }

   // The test clip opened in the editor, its slice cut from about the first second to the end.
   private SaveVideoActivity editClip() throws Exception {
      File clip = TestMedia.makeClip(folder.getRoot());
      SaveVideoActivity activity = open(clip.getPath());
      prepare(clip.getPath(), 4000);
      drag(SaveVideoActivity.sliceSeekBar, 0, SaveVideoActivity.sliceSeekBar.getWidth() * 0.3f);
      return activity;
   }

   // Picks Done and waits for the export, noting each message that the progress dialog shows.
   private static List<String> pressDone(SaveVideoActivity activity) throws Exception {
      // Done is picked through the options menu, which opens the progress dialog read below.
      shadowOf(activity).clickMenuItem(R.id.menu_videodone);
      ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
      List<String> messages = new ArrayList<>();
      // Polls every 20 ms for up to 60 seconds; each idle delivers the progress updates posted to
      // the main looper, and the loop ends once the dialog is dismissed.
      for (long end = System.currentTimeMillis() + 60000; dialog.isShowing() && System.currentTimeMillis() < end; Thread.sleep(20)) {
         shadowOf(Looper.getMainLooper()).idle();
         messages.add(shadowOf(dialog).getMessage().toString());
      }
      return messages;
   }

   private static String probe(File video) throws Exception {
      // default=nw=1 prints bare key=value lines such as "width=64", which the tests search as
      // text.
      return new String(TestMedia.run("ffprobe", "-v", "error", "-show_entries",
            "stream=codec_type,width,height:format=duration", "-of", "default=nw=1", video.getPath()));
   }

   /**
    * Samples of the export's first frame match the clip's: the first half as it is, the second
    * half as the first reflected, bottom from top (vertical) or right from left.
    */
   private static void assertMirrored(File clip, File out, boolean vertical) throws Exception {
      byte[] in = TestMedia.firstFrame(clip), got = TestMedia.firstFrame(out);
      // Samples every eighth pixel from (2, 2), which gives 6 rows by 8 columns of the 64x48
      // frame.
      for (int y = 2; y < 48; y += 8) {
         for (int x = 2; x < 64; x += 8) {
            // Outside the mirrored half each sample reads the same spot; inside it, x 34 reads
            // column 29 (63 - 34), and for vertical, y 26 reads row 21 (47 - 26).
            int fromX = vertical || x < 32 ? x : 63 - x;
            int fromY = !vertical || y < 24 ? y : 47 - y;
            for (int c = 0; c < 3; c++)
               assertEquals(in[(fromY * 64 + fromX) * 3 + c] & 255, got[(y * 64 + x) * 3 + c] & 255, 24);
         }
      }
   }

   @Test
   public void doneExportsTheMirroredSliceAndOpensThePlayer() throws Exception {
      SaveVideoActivity activity = editClip();
      // Mode 1 is the vertical mirror checked at the end, with the bottom half taken from the top.
      activity.findViewById(R.id.mirror1).performClick();

      List<String> messages = pressDone(activity);
      String last = messages.get(messages.size() - 1);
      // The last message is "Mirror Video...", then a number, two spaces and %; the range 90 to
      // 110 lets the final report fall a little short of 100 or go past it.
      assertTrue(last, last.matches("Mirror Video\\.\\.\\.\\d+  %"));
      int percent = Integer.parseInt(last.replaceAll("\\D", ""));
      assertTrue(last, percent >= 90 && percent <= 110);

      File out = new File(activity.outputPath);
      // The export lands in the folder_name folder under external storage, named Mirror_clip_ plus
      // digits for clip.mp4.
      assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.folder_name)), out.getParentFile());
      assertTrue(out.getName(), out.getName().matches("Mirror_clip_\\d+\\.mp4"));
      String probe = probe(out);
      // The size stays 64x48 and, with the sound left as opened, an audio stream is present.
      assertTrue(probe, probe.contains("width=64") && probe.contains("height=48") && probe.contains("codec_type=audio"));
      double seconds = Double.parseDouble(probe.replaceAll("(?s).*duration=([0-9.]+).*", "$1"));
      // The slice in whole seconds, by integer division, must equal the file's rounded duration.
      assertEquals(activity.videoSource.getDuration() / 1000, Math.round(seconds));
      assertMirrored(new File(activity.videoSource.getPath()), out, true);

      // The finishing dialog's delete_ok button opens PlayerActivity on the exported file.
      ShadowDialog.getLatestDialog().findViewById(R.id.delete_ok).performClick();
      Intent started = shadowOf(activity).getNextStartedActivity();
      assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
      assertEquals(out.getPath(), started.getStringExtra("song"));
   }

   @Test
   public void droppedSoundExportsTheMirroredPictureAlone() throws Exception {
      SaveVideoActivity activity = editClip();
      activity.findViewById(R.id.mirror3).performClick();
      ((ViewGroup) activity.findViewById(R.id.segmentedMusic)).getChildAt(1).performClick();

      pressDone(activity);
      File out = new File(activity.outputPath);
      assertFalse(probe(out).contains("codec_type=audio"));
      assertMirrored(new File(activity.videoSource.getPath()), out, false);
   }

   @Test
   public void emptySliceIsRefused() throws Exception {
      SaveVideoActivity activity = open("/sdcard/a.mp4");
      prepare("/sdcard/a.mp4", 4000);
      // The left thumb is dragged to the far end and stops at the right thumb less any minimum
      // gap, which leaves a slice that Done must refuse.
      drag(SaveVideoActivity.sliceSeekBar, 0, SaveVideoActivity.sliceSeekBar.getWidth());

      shadowOf(activity).clickMenuItem(R.id.menu_videodone);
      assertEquals("Select Duration Wrong..", ShadowToast.getTextOfLatestToast());
      assertNull(ShadowDialog.getLatestDialog());
   }

   @Test
   public void exportThatLeavesNoFileIsReported() throws Exception {
      String missing = folder.getRoot() + "/missing.mp4";
      SaveVideoActivity activity = open(missing);
      // The source never exists, so no output appears; the export must report that with a toast
      // and leave outputPath naming no file.
      prepare(missing, 4000);

      pressDone(activity);
      assertEquals("Something Wrong try again !.", ShadowToast.getTextOfLatestToast());
      assertFalse(new File(activity.outputPath).exists());
   }
}
