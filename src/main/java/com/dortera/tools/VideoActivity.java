/*
 * Builds a video screen from the videoview layout, points its VideoView at a packaged raw resource
 * and lets either the end of playback or the button call finish(). The activity keeps no state
 * beyond its views.
 */
package com.dortera.tools;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.VideoView;

import com.raldelix.sy4399.R;

/**
 * Plays the intro video (raw theme) once; its end or the skip button closes the screen.
 */
public class VideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoview);
		VideoView video = (VideoView) findViewById(R.id.VideoView01);
		// An android.resource URI built from the package name and the numeric resource id, so the
		// player reads the clip from inside the app.
		video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.theme));
		video.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		findViewById(R.id.button1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		video.start();
	}
}
