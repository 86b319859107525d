package com.tallevia.ramayan_mahabharat;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the image of the video whose id comes in "yt_id", in place of playing it.
 */
public class ActivityDisplayImage extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        ImageView imageView = findViewById(R.id.imageView);
        Glide.with(this).load("https://img.youtube.com/vi/" + getIntent().getStringExtra("yt_id") + "/hqdefault.jpg").into(imageView);
    }
}
