/*
 * Plays the video named by the "Video_Path" extra in a VideoView with the standard MediaController
 * playback bar anchored to it. The path is parsed as a URI, so it may be any location the platform
 * player can open.
 */
package com.meldadex.PostPages;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.meldadex.R;

public class PlayVidActivity extends AppCompatActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vid);

        videoView = findViewById(R.id.videoView);

        //Intent Parsing
        String Video_Path = getIntent().getStringExtra("Video_Path");

        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(Video_Path));
        videoView.start();
    }

}
