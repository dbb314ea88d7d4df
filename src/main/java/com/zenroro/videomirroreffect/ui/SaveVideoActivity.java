/*
 * Lets the user trim and mirror a chosen video, then render the result and open it in a player.
 * onCreate reads the source path, and the VideoView's prepared callback sizes the slice seek bar
 * to the clip, so slice edits update the VideoSource and the start and duration fields. The menu
 * action starts MirrorTask, which builds an output path under external storage and passes the
 * slice, the static mirror mode and the audio choice to FfmpegVideoUtils off the UI thread. Once
 * the output file exists, a result dialog leads to PlayerActivity, after an interstitial ad if one
 * has loaded. PlaybackHandler polls the VideoView so that preview stops at the slice's right edge.
 */
package com.zenroro.videomirroreffect.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.FfmpegVideoUtils;
import com.VideoSource;
import com.zenroro.videomirroreffect.R;
import com.zenroro.videomirroreffect.Views.VideoSliceSeekBar;
import com.zenroro.videomirroreffect.radiobutton.RadioRealButton;
import com.zenroro.videomirroreffect.radiobutton.RadioRealButtonGroup;
import com.zenroro.videomirroreffect.widget.Button;
import com.BaseActivity;
import com.CursorUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SaveVideoActivity extends BaseActivity implements OnClickListener
{
	public VideoSource videoSource = new VideoSource();
	/**
	 * Static, so togglePlayback, PlaybackHandler and the listeners reach these views without an
	 * activity reference; bindViews must run before any of them.
	 */
	public static VideoSliceSeekBar sliceSeekBar;
	public static VideoView videoView;
	public static View playButton;
	public PlaybackHandler playbackHandler = new PlaybackHandler();

	public static Boolean isPlaying = false;
	public ImageView ivScreen;
	public MediaPlayer mp = new MediaPlayer();
	/**
	 * Static, so the last chosen mode (1 to 6) carries over to later instances in the same
	 * process; it is read when MirrorTask renders.
	 */
	public static int mirrorMode = 1;
	/**
	 * Set in milliseconds by slice changes, then overwritten in whole seconds by
	 * MirrorTask.onPreExecute before rendering.
	 */
	public int startSec, durationSec;
	public Menu menu;
	public Context context;
	public TextView textfileName, leftPointer, rightPointer, total;

	public InterstitialAd mInterstitialAd;
	public NativeBannerAd nativeBannerAd;

	public void loadInterstitialAd(Context context) {
		// Loads at most one interstitial per activity; later calls do nothing while the field is
		// set.
		if (mInterstitialAd == null) {

			mInterstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interestial_id));
			InterstitialAdListener adListener = new InterstitialAdListener() {
				@Override
				public void onInterstitialDisplayed(Ad ad) {

				}
				@Override
				public void onAdClicked(Ad ad) {

				}
				@Override
				public void onLoggingImpression(Ad ad) {
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					// Closing the ad is what opens the player, so the result dialog's OK path
					// reaches PlayerActivity whether or not an ad is shown.
					openPlayer();
				}

				@Override
				public void onError(Ad ad, AdError adError) {
				}
				@Override
				public void onAdLoaded(Ad ad) {
				}
			};
			mInterstitialAd.setAdListener(adListener);
			mInterstitialAd.loadAd();
		}
	}

	public final void bindViews() {
		leftPointer = (TextView) findViewById(R.id.left_pointer);
		rightPointer = (TextView) findViewById(R.id.right_pointer);
		total = (TextView) findViewById(R.id.dTotal);
		sliceSeekBar = (VideoSliceSeekBar) findViewById(R.id.seekBar1);
		videoView = (VideoView) findViewById(R.id.videoView1);
		ivScreen = (ImageView) findViewById(R.id.ivScreen);
		playButton = findViewById(R.id.btnPlayVideo);


		findViewById(R.id.mirror1).setOnClickListener(this);
		findViewById(R.id.mirror2).setOnClickListener(this);
		findViewById(R.id.mirror3).setOnClickListener(this);
		findViewById(R.id.mirror4).setOnClickListener(this);
		findViewById(R.id.mirror5).setOnClickListener(this);
		findViewById(R.id.mirror6).setOnClickListener(this);

	}

	/**
	 * Finds the newest MediaStore video whose DATA column contains the path and shows its mini
	 * thumbnail in ivScreen. If nothing matches, the image is left unchanged.
	 */
	public void loadThumbnail(Context ctx, String path)
	{
		Uri uri = null;
		String[] projection = {MediaStore.Video.Media._ID,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.DATE_ADDED,
				MediaStore.Video.Media.ALBUM};

		// The path is wrapped in % wildcards, so any stored path containing it as a substring
		// matches; ordering by _ID DESC makes the first row the most recently indexed match.
		String[] selectionArgs = new String[] { "%" + path + "%" };
		Cursor cursor = managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DATA + "  like ?", selectionArgs, MediaStore.Video.Media._ID + " DESC");
		if (cursor.moveToFirst()) {
			uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, CursorUtils.getVideoId(cursor));
			String str = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
			final Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)), MediaStore.Video.Thumbnails.MINI_KIND, null);
			ivScreen.setImageBitmap(thumbnail);
		}
	}

	public final void loadNativeAd() {
		nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner));
		NativeAdListener nativeAdListener = new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {

			}
			// On failure both placeholder views are hidden, leaving the ad container empty.
			@Override
			public void onError(Ad ad, AdError adError) {

				try {
					findViewById(R.id.txtLoading).setVisibility(View.GONE);
					findViewById(R.id.loadFailed).setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onAdLoaded(Ad ad) {
				// An invalidated ad is not rendered, and the loading text stays visible.
				if (ad.isAdInvalidated()) {
					return;
				}
				try {
					findViewById(R.id.txtLoading).setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				View adView = NativeBannerAdView.render(SaveVideoActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50);
				LinearLayout nativeAdContainer = (LinearLayout)findViewById(R.id.native_ad_container);
				nativeAdContainer.addView(adView);
			}
			@Override
			public void onAdClicked(Ad ad) {
			}
			@Override
			public void onLoggingImpression(Ad ad) {
			}
		};
		nativeBannerAd.setAdListener(nativeAdListener);
		nativeBannerAd.loadAd();
	}

	public void setupMusicSegment()
	{
		RadioRealButtonGroup group = (RadioRealButtonGroup) findViewById(R.id.segmentedMusic);
		group.setOnPositionChangedListener(new RadioRealButtonGroup.OnPositionChangedListener() {
			@Override
			public void onPositionChanged(RadioRealButton button, int currentPosition, int lastPosition) {

				// Position 0 keeps audio and position 1 drops it. The flag is only read when
				// MirrorTask passes it to runFfmpeg.
				switch (currentPosition) {
					case 0:
					{
						useAudio = true;
						break;
					}
					case 1:
					{
						useAudio = false;
						break;
					}
				}
			}
		});
	}


	public final void setupVideoPlayer() {

		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mediaPlayer)
			{
				ivScreen.setVisibility(View.VISIBLE);
				playButton.setBackgroundResource(R.drawable.ic_play);
				isPlaying = false;
			}

		});

		videoView.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(final MediaPlayer mediaPlayer)
			{
				// The slice listener is attached only once the media is prepared, because the seek
				// bar's range comes from the player's duration.
				sliceSeekBar.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
					@Override
					public void onSliceChanged(int leftProgress, int rightProgress)
					{
						// Seeking follows the left thumb only while thumb 1 is being dragged, so
						// the preview frame tracks the slice start.
						if (sliceSeekBar.getSelectedThumb() == 1) {
							videoView.seekTo(sliceSeekBar.getLeftProgress());
						}
						leftPointer.setText(formatTime(leftProgress, true));
						rightPointer.setText(formatTime(rightProgress, true));
						videoSource.setStart(leftProgress);
						videoSource.setEnd(rightProgress);
						total.setText(formatTime(rightProgress - leftProgress, true));
						startSec = leftProgress;
						// For example, a slice from 2000 to 7500 ms gives startSec 2000 and
						// durationSec 5500, and the total label shows 00:05.
						durationSec = rightProgress - leftProgress;

					}
				});

				// The full clip is selected at first: left 0, right equal to the duration, with no
				// minimum gap between the thumbs.
				sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
				sliceSeekBar.setLeftProgress(0);
				sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
				sliceSeekBar.setProgressMinDiff(0);

				// The placeholder player made at field initialisation is released, and the
				// VideoView's prepared player is kept in mp.
				mp.release();
				mp = mediaPlayer;

			}

		});


		videoView.setVideoPath(videoSource.getPath());

		playButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view) {

				// isPlaying only drives the icon and the thumbnail overlay; togglePlayback decides
				// by asking the VideoView itself whether it is playing.
				if (isPlaying)
				{
					ivScreen.setVisibility(View.VISIBLE);
					playButton.setBackgroundResource(R.drawable.ic_play);
					isPlaying = false;
				}
				else
				{
					ivScreen.setVisibility(View.GONE);
					playButton.setBackgroundResource(R.drawable.ic_pause);
					isPlaying = true;
				}

				onPlayToggle(SaveVideoActivity.this);
			}
		});


		// VideoView keeps a single completion listener, so this one takes the place of the one set
		// above; on completion the play icon and the playing flag are reset.
		videoView.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mediaPlayer)
			{
				playButton.setBackgroundResource(R.drawable.ic_play);
				isPlaying = false;
			}

		});
	}

	/**
	 * Sends the rendered file's path as the "song" extra with state "1". outputPath must already
	 * hold the final file path, which MirrorTask sets.
	 */
	public void openPlayer()
	{
		Intent playerIntent = new Intent(context, PlayerActivity.class);
		playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		playerIntent.putExtra("song", outputPath);
		playerIntent.putExtra("state", "1");
		playerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(playerIntent);
	}

	/**
	 * Renders the selected slice with the current mirror mode on a worker thread and shows a
	 * blocking progress dialog until it finishes.
	 */
	public class MirrorTask extends AsyncTask<Void, Integer, Boolean> {

		public ProgressDialog dialogBox;
		public String mirrorPath;

		@Override
		public void onPreExecute() {

			loadInterstitialAd(SaveVideoActivity.this);

			File moviesDir = Environment.getExternalStorageDirectory();
			// outputPath first holds the folder path so the folder can be created, and is
			// reassigned to the file path below.
			outputPath = moviesDir.getAbsoluteFile() + "/" + getResources().getString(R.string.folder_name);
			File folder = new File(outputPath);
			if (!folder.exists())
				folder.mkdirs();

			String sourceVideo = getVideoSource(SaveVideoActivity.this).getPath();
			String sname = "Vid";
			try {
				File f = new File(sourceVideo);
				// Strips the listed extensions from the source name, so "clip.mp4" gives "clip".
				// If anything throws, the default "Vid" is kept.
				sname = f.getName().replaceAll(".mp4", "").replaceAll(".mkv", "").replaceAll(".3gp", "").replaceAll(".avi", "").replaceAll(".vob", "");
			} catch (Exception e1) {
			}

			// For example, ".../<folder>/Mirror_clip_1700000000000.mp4"; the millisecond timestamp
			// keeps repeated renders of one source from sharing a name.
			outputPath = folder.getAbsolutePath() + "/Mirror_" + sname + "_" + System.currentTimeMillis() + ".mp4";
			mirrorPath = sourceVideo;
			// Milliseconds from VideoSource are truncated to whole seconds, so a start of 2500 ms
			// becomes 2.
			startSec = getVideoSource(SaveVideoActivity.this).getStart() / 1000;
			durationSec = getVideoSource(SaveVideoActivity.this).getDuration() / 1000;

			System.out.println("DD-" + startSec);
			System.out.println("Dd-" + durationSec);
			dialogBox = new ProgressDialog(SaveVideoActivity.this);
			dialogBox.getWindow().setGravity(Gravity.TOP);
			dialogBox.setMessage("Mirror Video.");
			dialogBox.setIndeterminate(true);
			// The dialog cannot be cancelled, so the user cannot leave it while the render is
			// running.
			dialogBox.setCancelable(false);
			dialogBox.getWindow().setGravity(Gravity.CENTER);
			dialogBox.show();
		}

		@Override
		public Boolean doInBackground(Void... params) {

			// Progress callbacks are forwarded through publishProgress so the dialog text is
			// updated on the UI thread.
			FfmpegVideoUtils.runFfmpeg(SaveVideoActivity.this, startSec, durationSec, mirrorPath, outputPath, mirrorMode, useAudio,
					new FfmpegVideoUtils.ProgressListener() {
						@Override
						public void onProgress(int percent) {
							System.out.println("DD->>" + percent);
							publishProgress(percent);
						}
					});

			// The result is always true; success is judged in onPostExecute by whether the output
			// file exists.
			return true;
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			System.out.println("DDD-->" + values[0]);
			dialogBox.setMessage("Mirror Video..." + values[0] + "  %");
		}

		@Override
		public void onPostExecute(Boolean result)
		{
			dialogBox.dismiss();
			File f = new File(outputPath);
			// A missing output file is the only failure signal; it leads to a short toast instead
			// of the result dialog.
			if (f.exists())
				showResultDialog();
			else
				Toast.makeText(context, "Something Wrong try again !.", Toast.LENGTH_SHORT).show();

		}

	}

	public void showResultDialog()
	{

		final Dialog dlog = new Dialog(SaveVideoActivity.this, android.R.style.Theme_Translucent);
		dlog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlog.setContentView(R.layout.dialog_ok);
		dlog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Touching outside dismisses the dialog without opening the player.
		dlog.setCanceledOnTouchOutside(true);
		Button okButton = (Button) dlog.findViewById(R.id.delete_ok);
		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {


				// With a loaded interstitial, the player opens from onInterstitialDismissed;
				// otherwise it opens at once.
				if (mInterstitialAd != null && mInterstitialAd.isAdLoaded()) {
					mInterstitialAd.show();
				} else {
					openPlayer();
				}
				dlog.dismiss();
		}
		});

		dlog.show();

	}

	public static VideoSource getVideoSource(SaveVideoActivity activity)
	{
		return activity.videoSource;
	}

	public static TextView getLeftPointer(SaveVideoActivity activity)
	{
		return activity.leftPointer;
	}

	public static TextView getRightPointer(SaveVideoActivity activity)
	{
		return activity.rightPointer;
	}
	public static TextView getTotalView(SaveVideoActivity activity)
	{
		return activity.total;
	}

	public static void onPlayToggle(SaveVideoActivity activity) {
		activity.togglePlayback();
	}

	/**
	 * Pausing blocks slice edits and clears the play marker. Starting always restarts from the
	 * slice's left edge and begins the polling loop that ends at the right edge.
	 */
	public final void togglePlayback() {
		if (videoView.isPlaying()) {
			videoView.pause();
			sliceSeekBar.setSliceBlocked(true);
			sliceSeekBar.clearPlayingProgress();
		} else {
			videoView.seekTo(sliceSeekBar.getLeftProgress());
			videoView.start();
			sliceSeekBar.setPlayingProgress(sliceSeekBar.getLeftProgress());
			playbackHandler.scheduleUpdate();
		}
	}
	
	
	// Keeps the seek bar and current time in step while the selected slice plays, and stops at its end.
	public class PlaybackHandler extends Handler {
		/**
		 * Guards against queuing a second update message while one is pending; handleMessage
		 * clears it.
		 */
		public boolean scheduled = false;

		public Runnable progressRunnable = new Runnable() {
			@Override
			public void run() {
				// Runs after the 50 ms delay and re-enters scheduleUpdate, so the loop repeats
				// about 20 times a second while playback lasts.
				scheduleUpdate();
			}
		};


		public final void scheduleUpdate() {
			if (!scheduled) {
				scheduled = true;
				this.sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			scheduled = false;

			sliceSeekBar.setPlayingProgress(videoView.getCurrentPosition());

			// The loop goes on only while the video plays and has not reached the slice's right
			// edge; otherwise playback is stopped and slice editing is unblocked.
			if (videoView.isPlaying() && videoView.getCurrentPosition() < sliceSeekBar.getRightProgress()) {
				try {
					// The current-time label is optional; if it is missing, the exception is
					// ignored and polling goes on.
					TextView playTime = (TextView) findViewById(R.id.dCurrent);
					playTime.setText(formatTime(videoView.getCurrentPosition(), true));
				} catch (Exception e1) {

				}
				this.postDelayed(progressRunnable, 50);
			} else {
				if (videoView.isPlaying()) {
					videoView.pause();
					playButton.setVisibility(View.VISIBLE);
					playButton.setBackgroundResource(R.drawable.ic_play);
					isPlaying = false;
				}
				sliceSeekBar.setSliceBlocked(false);
				sliceSeekBar.clearPlayingProgress();
			}
		}
	}

	@SuppressLint("NewApi")
	public static String formatTime(long millis, boolean containHour) {

		return String.format("%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(millis),
				TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
	}

	/**
	 * Hides all six mirror previews and then shows only the one for the chosen mode.
	 */
	public void showMirrorView(int viewID)
	{
		findViewById(R.id.view1).setVisibility(View.GONE);
		findViewById(R.id.view2).setVisibility(View.GONE);
		findViewById(R.id.view3).setVisibility(View.GONE);
		findViewById(R.id.view4).setVisibility(View.GONE);
		findViewById(R.id.view5).setVisibility(View.GONE);
		findViewById(R.id.view6).setVisibility(View.GONE);
		findViewById(viewID).setVisibility(View.VISIBLE);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_savevideo);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		isPlaying = false;
		context = this;

		textfileName = (TextView) findViewById(R.id.textfilename);
		bindViews();
		
		// On a configuration change the previous VideoSource is reused; otherwise the path comes
		// from the "song" extra, which must be present.
		Object vs = getLastNonConfigurationInstance();
		if (vs != null) {
			videoSource = (VideoSource) vs;

		} else {

			Bundle b = getIntent().getExtras();
			videoSource.setPath(b.getString("song"));
			String[] sourcePath = b.getString("song").split("/");
			// Shows the last path segment, so "/storage/DCIM/a.mp4" gives "a.mp4".
			textfileName.setText(sourcePath[sourcePath.length - 1]);
		}

		// Must follow bindViews, because the player setup uses the static views that bindViews
		// assigns.
		setupVideoPlayer();

		setupMusicSegment();

		// A failed thumbnail query is logged and does not stop the screen from opening.
		try {
			loadThumbnail(getApplicationContext(), videoSource.getPath());

		} catch (Exception e) {
			e.printStackTrace();
		}

		loadNativeAd();

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		getMenuInflater().inflate(R.menu.menu_done, menu);
		return true;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (nativeBannerAd != null) {
			nativeBannerAd.destroy();
		}
		if (mInterstitialAd != null) {
			mInterstitialAd.destroy();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {

			case android.R.id.home:
				finish();
				return true;
			case R.id.menu_videodone:

				// Preview is paused before rendering starts.
				if (videoView != null)
					if (videoView.isPlaying())
						videoView.pause();

				// durationSec is positive only after a slice change leaves the right thumb past
				// the left one.
				if (durationSec > 0) {

					new MirrorTask().execute();

				} else {
					Toast.makeText(context, "Select Duration Wrong..", Toast.LENGTH_SHORT).show();
				}
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The try covers the case where the options menu is not yet created and menu is still
		// null; the play icon and the flag are reset before that point.
		try {

			playButton.setBackgroundResource(R.drawable.ic_play);
			isPlaying = false;
			menu.findItem(R.id.menu_videodone).setVisible(true);

		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		// Stays 0 for any other view id, so unrelated clicks change nothing.
		int viewID = 0;
		switch(view.getId()) {
			case R.id.mirror1: mirrorMode = 1; viewID = R.id.view1; break;
			case R.id.mirror2: mirrorMode = 2; viewID = R.id.view2; break;
			case R.id.mirror3: mirrorMode = 3; viewID = R.id.view3; break;
			case R.id.mirror4: mirrorMode = 4; viewID = R.id.view4; break;
			case R.id.mirror5: mirrorMode = 5; viewID = R.id.view5; break;
			case R.id.mirror6: mirrorMode = 6; viewID = R.id.view6; break;
		}
		if (viewID != 0)
			showMirrorView(viewID);
	}

	/**
	 * Chosen through the music segment and read by MirrorTask; it starts true, so audio is kept by
	 * default.
	 */
	public boolean useAudio = true;
	/**
	 * Holds the rendered file's path after MirrorTask.onPreExecute; openPlayer and onPostExecute
	 * both depend on it.
	 */
	public String outputPath;

}
