/*
 * Opens PhotoActivity for the tapped photo album. The list kind "photo" goes in "image_file_path"
 * and the album's folder in "parent_dir".
 */
package app.media.gallery.ui;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.data.HidePhotos;
import com.calculator.vault.applock.photovideomanager.PhotoActivity;

public class PhotoFolderClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final HidePhotos photos;

    public PhotoFolderClickListener(AlbumAdapter adapter, HidePhotos photos) {
        this.adapter = adapter;
        this.photos = photos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PhotoActivity.class);
        // The flag stops this switch from counting as a user leaving the current activity, so its
        // onUserLeaveHint does not run.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.putExtra("image_file_path", "photo");
        intent.putExtra("parent_dir", photos.getParentDir());
        adapter.context.startActivity(intent);
    }
}
