/*
 * Shows a slideshow of the hidden photos passed in by the caller, moving to the next image every
 * 2.5 seconds with a fade-in. onCreate reads the photo list and a start index from the intent,
 * then a Timer thread posts one Runnable to a main-thread Handler on each tick. That Runnable
 * loads the photo at nextIndex through Glide, records it in lastPosition and advances nextIndex,
 * wrapping back to the first photo. A back press or a tap on the image returns lastPosition with
 * result code 101 and stops the timer, and onDestroy stops it as well.
 */
package com.calculator.vault.applock.photovideomanager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.HidePhotos;

import app.ads.FaceDownActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PhotoSlideShowActivity extends FaceDownActivity {

    /**
     * Null when the intent carries no list; in that case no timer is started and the screen stays
     * blank.
     */
    public ArrayList<HidePhotos> lockImages;
    public ImageView slideImageView;
    public Timer slideTimer;
    public int lastPosition;
    public int initialPosition;

    public static final int START_INDEX = 0;
    /**
     * Index the next tick will show; lastPosition trails it by one step.
     */
    public int nextIndex = START_INDEX;

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // Index of the image last put on screen, so the caller can page to it; stays the starting
        // index if no tick has run yet.
        returnIntent.putExtra("position", lastPosition);
        // Code 101 is the request code PhotosPagerActivity checks to move its pager to the
        // returned index.
        setResult(101, returnIntent);
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_slide_show);
        getSupportActionBar().hide();

        final Handler handler = new Handler();
        slideImageView = (ImageView) findViewById(R.id.img_slider);
        if (getIntent().getExtras() != null) {
            if (getIntent().getSerializableExtra("lock_image_array") != null) {
                lockImages = (ArrayList<HidePhotos>) getIntent().getSerializableExtra("lock_image_array");
                // The caller is expected to send "position" along with the list, because it is
                // unboxed straight to an int.
                initialPosition = (Integer) getIntent().getSerializableExtra("position");
            }
        }
        // A start of 0 needs no change, since both indexes already begin at START_INDEX.
        if (initialPosition > 0) {
            lastPosition = nextIndex = initialPosition;
        }
        if (lockImages != null) {
            // Create runnable for posting
            final Runnable slideRunnable = new Runnable() {
                public void run() {
                    // showing the next image with some elegant animation
                    PhotoSlideShowActivity activity = PhotoSlideShowActivity.this;
                    try {
                        RequestBuilder<Bitmap> bigRequest = Glide.with(activity).asBitmap();
                        bigRequest.load(lockImages.get(nextIndex).getNewPathUrl());
                        bigRequest.into(slideImageView);
                        // lastPosition is set as soon as the load is requested, before Glide has
                        // drawn the image.
                        lastPosition = nextIndex;
                        nextIndex++;
                        // coming to first image
                        if (lockImages.size() == nextIndex) {
                            // With 3 photos, showing index 2 makes nextIndex 3, which equals the
                            // size, so the next tick shows index 0 again.
                            nextIndex = START_INDEX;
                        }
                        Animation animation = AnimationUtils.loadAnimation(PhotoSlideShowActivity.this,
                                R.anim.fade_in);
                        slideImageView.startAnimation(animation);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            };
            // schedule repeating task
            slideTimer = new Timer();
            // TimerTask runs off the main thread, so it only posts to the Handler made in
            // onCreate; the views are touched on the main thread. The first image comes after 500
            // ms, then one every 2500 ms.
            slideTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // post a runnable to the handler
                    handler.post(slideRunnable);
                }
            }, 500, 2500);
        }
        // A tap ends the slideshow the same way the back button does.
        slideImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("position", lastPosition);
                setResult(101, returnIntent);
                if (slideTimer != null) {
                    slideTimer.cancel();
                }
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // A rotation or a finish by the system ends the slideshow too, so its timer stops here.
        if (slideTimer != null) {
            slideTimer.cancel();
        }
        super.onDestroy();
    }
}
