package com.calculator.vault.applock.photovideomanager.videoPlayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import app.shared.base.core.media.PlayerControls;

/**
 * Plays one video file with the PlayerControls attached; playback starts as soon as the source is
 * set.
 */
public class VideoPlayer extends VideoView {
    public PlayerControls.Callback callback;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        PlayerControls controls = new PlayerControls(context);
        controls.setAnchorView(this);
        setMediaController(controls);
    }

    public void setCallback(PlayerControls.Callback callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        setVideoURI(source);
        start();
    }
}
