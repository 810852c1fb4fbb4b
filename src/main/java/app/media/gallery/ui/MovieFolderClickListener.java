/*
 * Opens PhotoActivity for the tapped movie album. It passes "movie" as the list kind in
 * "image_file_path" and the folder in "parent_dir", the same keys that the photo and trash
 * listeners use.
 */
package app.media.gallery.ui;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.data.HideMovies;
import com.calculator.vault.applock.photovideomanager.PhotoActivity;

public class MovieFolderClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final HideMovies movies;

    public MovieFolderClickListener(AlbumAdapter adapter, HideMovies movies) {
        this.adapter = adapter;
        this.movies = movies;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PhotoActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity's onUserLeaveHint from running
        // for this switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("image_file_path", "movie");
        intent.putExtra("parent_dir", movies.getParentDir());
        adapter.context.startActivity(intent);
    }
}
