/*
 * Shows one image full screen in a zoomable view. The image address and the title come from the
 * launching intent's url and title extras. Glide loads the image into ivZoom and shows the logo
 * drawable as a thumbnail until the image arrives, and the back icon closes the screen.
 */
package com.meldadex.General;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meldadex.Helpers.TouchImageView;
import com.meldadex.Helpers.Utils;
import com.meldadex.R;
import com.bumptech.glide.Glide;

public class ZoomImageActivity extends Activity {
    TextView tvTitle;
    TouchImageView ivZoom;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_img);
        Utils.setStatusBarWhite(this);


        tvTitle = findViewById(R.id.tvTitle);
        ivZoom = findViewById(R.id.ivZoom);

        url = getIntent().getStringExtra("url");
        String Title = getIntent().getStringExtra("title");

        tvTitle.setText(Title);
        Glide
                .with(this)
                .load(url)
                .thumbnail(Glide.with(this).load(R.drawable.logo))
                .into(ivZoom);

        findViewById(R.id.ivBack).setOnClickListener(view -> onBackPressed());
    }
}
