/*
 * Plays one file: onCreate takes the path from the "song" extra, sets it on the VideoView and
 * starts playback at once.
 */
package com.zenroro.videomirroreffect.ui;

import android.os.Bundle;
import android.widget.VideoView;

import com.BaseActivity;
import com.zenroro.videomirroreffect.R;

public class PlayerActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);

		VideoView videoView = (VideoView) findViewById(R.id.playerVideoView);
		videoView.setVideoPath(getIntent().getStringExtra("song"));
		videoView.start();
	}
}
