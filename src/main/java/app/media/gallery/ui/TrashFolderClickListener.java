/*
 * Opens PhotoActivity for the tapped trash album, passing the kind "trash" and the entry's
 * parentDir under the keys that the album listeners share.
 */
package app.media.gallery.ui;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.photovideomanager.PhotoActivity;

public class TrashFolderClickListener implements View.OnClickListener {
    public final AlbumAdapter adapter;
    public final Trash trash;

    public TrashFolderClickListener(AlbumAdapter adapter, Trash trash) {
        this.adapter = adapter;
        this.trash = trash;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, PhotoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // PhotoActivity receives "trash" here instead of "photo" or "movie", and this value is the
        // only thing that tells it which list to show.
        intent.putExtra("image_file_path", "trash");
        intent.putExtra("parent_dir", trash.getParentDir());
        adapter.context.startActivity(intent);
    }
}
