/*
 * Handles a tap on an image grid cell. In selection state the tap toggles that item through
 * ImageAdapter. Otherwise a photo opens the pager and a movie opens the player, while trash items
 * open nothing. The position is fixed when the listener is created at bind time.
 */
package app.media.gallery.ui;

import android.content.Intent;
import android.view.View;

import com.calculator.vault.applock.photovideomanager.MoviePlayerActivity;
import com.calculator.vault.applock.photovideomanager.PhotoActivity;
import com.calculator.vault.applock.photovideomanager.PhotosPagerActivity;

public class ImageItemClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final int position;
    public final ImageAdapter.ImageViewHolder holder;

    public ImageItemClickListener(ImageAdapter adapter, int position, ImageAdapter.ImageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectionState.booleanValue()) {
            if (position >= 0 || position < adapter.photos.size() || position < adapter.movies.size() || position < adapter.trash.size()) {
                ImageAdapter.toggleSelection(adapter, holder, position);
            }
        } else if (adapter.trash == null) {
            if (adapter.photos != null) {
                Intent intent = new Intent(adapter.context, PhotosPagerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // The pager receives the photo's folder and its index in the list. It is started
                // for a result with request code 1250, so PhotoActivity gets the result back.
                intent.putExtra("image_file_path", adapter.photos.get(position).getParentDir());
                intent.putExtra("position", position);
                ((PhotoActivity) adapter.context).startActivityForResult(intent, 1250);
            }
            if (adapter.movies != null) {
                Intent intent = new Intent(adapter.context, MoviePlayerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("position", position);
                // The movie entry itself is put in the "uri" extra, with the position alongside.
                // Unlike photos, no result is requested.
                intent.putExtra("uri", adapter.movies.get(position));
                adapter.context.startActivity(intent);
            }
        }
    }
}
