/*
 * Lists the device's videos and opens the editor on the tapped one. onCreate loads the VideoItems
 * once through FfmpegVideoUtils.getVideos and shows each as a two-line row. A tap starts
 * SaveVideoActivity with that item's path under the "song" extra.
 */
package com.zenroro.videomirroreffect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.BaseActivity;
import com.FfmpegVideoUtils;
import com.VideoItem;
import com.zenroro.videomirroreffect.R;

import java.util.List;

public class ChooseVideoActivity extends BaseActivity
{
	public static String formatFileSize(long bytes, boolean si)
	{
		// si counts in powers of 1000 (kB, MB), otherwise in powers of 1024 (KiB, MiB).
		int unit = si ? 1000 : 1024;
		if (bytes < unit)
			return bytes + " B";
		// exp is the largest power of unit not above bytes: 2,500,000 with si gives exp 2, prefix
		// "M" and "2.5 MB", while 1500 gives exp 1 and "1.5 kB".
		int exp = (int) (Math.log(bytes) / Math.log(unit));
		String prefix = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
		return String.format("%.1f %sB", bytes / Math.pow(unit, exp), prefix);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_video);

		final List<VideoItem> videos = FfmpegVideoUtils.getVideos(this);
		ListView list = (ListView) findViewById(R.id.videoList);
		list.setAdapter(new ArrayAdapter<VideoItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, videos) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// ArrayAdapter fills text1 with the item's toString, so both texts are overwritten
				// here.
				View row = super.getView(position, convertView, parent);
				VideoItem video = getItem(position);
				((TextView) row.findViewById(android.R.id.text1)).setText(video.displayName);
				((TextView) row.findViewById(android.R.id.text2)).setText(video.duration + "  " + video.size);
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent edit = new Intent(ChooseVideoActivity.this, SaveVideoActivity.class);
				// position indexes the same list that the adapter shows.
				edit.putExtra("song", videos.get(position).path);
				startActivity(edit);
			}
		});
	}
}
