/*
 * Plays one movie record passed in the launching intent and loads the other movie records stored
 * in the same parent folder. onCreate reads the "uri" extra as a HideMovies record, hands its new
 * path to the player, then queries the database helper for records whose parentDir matches that
 * folder's name. The helper is acquired lazily in onCreate and released in onDestroy, and playback
 * pauses whenever the activity pauses.
 */
package com.calculator.vault.applock.photovideomanager;

import android.net.Uri;
import android.os.Bundle;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.HideMovies;
import com.calculator.vault.applock.photovideomanager.videoPlayer.VideoPlayer;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import app.ads.FaceDownActivity;
import app.shared.base.core.media.PlayerControls;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;

public class MoviePlayerActivity extends FaceDownActivity implements PlayerControls.Callback {
    public HideMovies hideMovieTemp;
    public int position;
    public VideoPlayer videoPlayer;
    /**
     * Movies sharing the current file's folder; stays null when the extras check fails or the
     * query throws.
     */
    public ArrayList<HideMovies> hideMalbumDetails;
    public DatabaseHelper databaseHelper = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_player);
        getSupportActionBar().setTitle(R.string.video_player);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        videoPlayer = findViewById(R.id.player);
        bundle = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so an absent position still passes this
        // check.
        if (bundle != null
                && bundle.getInt("position") >= 0
                && getIntent().getSerializableExtra("uri") != null) {
            this.hideMovieTemp = (HideMovies) getIntent().getSerializableExtra("uri");
            this.position = bundle.getInt("position");
            videoPlayer.setCallback(this);
            getSupportActionBar().setTitle(hideMovieTemp.getTitle());
            videoPlayer.setSource(Uri.parse(this.hideMovieTemp.getNewPathUrl()));
            // For a path like /a/b/clip.mp4 this yields "b", the value matched against the
            // parentDir column.
            String parentDir = new File(hideMovieTemp.getNewPathUrl()).getParentFile().getName();
            try {
                if (null == databaseHelper) {
                    // OpenHelperManager counts helper users, so this acquisition must be matched
                    // by releaseHelper in onDestroy.
                    databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
                }
                hideMalbumDetails = (ArrayList<HideMovies>) databaseHelper.getHideMoviesDao()
                        .queryBuilder()
                        .where()
                        .eq("parentDir", parentDir)
                        .query();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releasing only when a helper was obtained keeps the manager's count balanced when
        // onCreate skipped the query.
        if (null != databaseHelper) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
