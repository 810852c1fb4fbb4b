/*
 * Shows album folders as a grid of cells, one per entry of whichever photo, movie or trash list
 * was given. Each cell shows the entry's folder name, a thumbnail from its path, and a count found
 * by querying the database for every row with the same parentDir. These queries run again each
 * time a cell binds, and each stores its result in a shared field that the next bind overwrites.
 * Tapping a thumbnail opens PhotoActivity for that folder through one of three click listeners,
 * which pass the list kind and folder name.
 */
package app.media.gallery.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.HideMovies;
import com.calculator.vault.applock.data.HidePhotos;
import com.calculator.vault.applock.data.Trash;

import java.sql.SQLException;
import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public RecyclerView recyclerView;
    public ArrayList<HidePhotos> photos;
    public ArrayList<HideMovies> movies;
    public ArrayList<Trash> trash;
    public DatabaseHelper databaseHelper = null;
    /**
     * photoList, movieList and trashList hold only the latest folder query, read right after it
     * runs; trashList starts empty while the other two start null.
     */
    public ArrayList<HidePhotos> photoList;
    public ArrayList<HideMovies> movieList;
    public ArrayList<Trash> trashList = new ArrayList<>();

    /**
     * The lists are kept by reference, so changes the caller makes to them show at the next count
     * or bind.
     */
    public AlbumAdapter(Context context, ArrayList<HidePhotos> photos, ArrayList<HideMovies> movies, ArrayList<Trash> trash, RecyclerView recyclerView, DatabaseHelper databaseHelper) {
        this.context = context;
        this.databaseHelper = databaseHelper;
        this.movies = movies;
        this.photos = photos;
        this.trash = trash;
        this.recyclerView = recyclerView;
    }

    /**
     * Glide loads the path as a drawable and center-crops it to fill the thumbnail, whatever the
     * image's aspect ratio.
     */
    public final void loadThumbnail(String url, ImageView thumbnail) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).asDrawable();
        requestBuilder = requestBuilder.load(url);
        requestBuilder.apply(new RequestOptions().centerCrop()).into(thumbnail);
    }

    /**
     * The count comes from the first non-null list, in the order photos, movies, trash. If all
     * three are null, the last call throws a NullPointerException, so at least one list must be
     * given.
     */
    @Override
    public int getItemCount() {
        if (this.photos != null) {
            return this.photos.size();
        }
        if (this.movies != null) {
            return this.movies.size();
        }
        return this.trash.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        View view = viewHolder.itemView;
        // Cell height is the list's measured width divided by the column count from resources,
        // using integer division. For example, a width of 1080 with 3 columns gives cells 360
        // pixels tall.
        int width = this.recyclerView.getMeasuredWidth() / this.recyclerView.getResources().getInteger(R.integer.num_columns_albums);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
        HidePhotos photo = null;
        HideMovies movie;
        Trash trash;
        // Binding checks movies before photos, so when both lists are present the cell shows a
        // movie entry.
        if (this.movies != null) {
            movie = this.movies.get(position);
            trash = null;
        } else {
            if (this.photos != null) {
                photo = this.photos.get(position);
                trash = null;
                movie = null;
            } else {
                trash = this.trash.get(position);
                movie = null;
            }
        }
        if (photo != null) {
            viewHolder.nameView.setText(photo.getParentDir());
            loadThumbnail(photo.getNewPathUrl(), viewHolder.thumbnail);
            String parentPath = photo.getParentDir();
            try {
                // A SQLException or IllegalStateException is only printed. photoList then keeps
                // whatever the previous bind stored, and that value is shown as this folder's
                // count.
                this.photoList = (ArrayList) this.databaseHelper.getHidePicturesDao().queryBuilder().where().eq("parentDir", parentPath).query();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
            // The count text and the click listener are set only when a list is available.
            if (this.photoList != null) {
                // The size is turned into text, so a folder with 12 rows shows "12".
                viewHolder.countView.setText(new StringBuilder("").append(this.photoList.size()).toString());
                viewHolder.thumbnail.setOnClickListener(new PhotoFolderClickListener(this, photo));
            }
            // Photo cells hide the video icon; movie cells show it.
            viewHolder.iconView.setVisibility(View.GONE);
        } else if (movie != null) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(movie.getParentDir());
            loadThumbnail(movie.getNewPathUrl(), viewHolder.thumbnail);
            String parentPath = movie.getParentDir();
            try {
                // The movie count uses the same parentDir match, but against the hidden-movies
                // table.
                this.movieList = (ArrayList) this.databaseHelper.getHideMoviesDao().queryBuilder().where().eq("parentDir", parentPath).query();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
            if (this.movieList != null) {
                viewHolder.countView.setText(new StringBuilder("").append(this.movieList.size()).toString());
                viewHolder.thumbnail.setOnClickListener(new MovieFolderClickListener(this, movie));
            }
        } else if (this.trash != null && trash != null) {
            String whichVault = trash.getWhichVault();
            if (whichVault.equals("Photo")) {
                viewHolder.iconView.setVisibility(View.GONE);
            } else {
                viewHolder.iconView.setVisibility(View.VISIBLE);
            }
            viewHolder.nameView.setText(trash.getParentDir());
            // Trash thumbnails load from the trash path, not from the new-path URL used for photos
            // and movies.
            loadThumbnail(trash.getTrashPath(), viewHolder.thumbnail);
            String parentPath = trash.getParentDir();
            try {
                this.trashList = (ArrayList) this.databaseHelper.getTrashDao().queryBuilder().where().eq("parentDir", parentPath).query();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalStateException exception) {
                exception.printStackTrace();
            }
            if (this.trashList != null) {
                viewHolder.countView.setText(new StringBuilder("").append(this.trashList.size()).toString());
                viewHolder.thumbnail.setOnClickListener(new TrashFolderClickListener(this, trash));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with attachToRoot false, because RecyclerView attaches each cell
        // to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.element_album, parent, false);
        return new AlbumViewHolder(view);
    }

    /**
     * Looks up the cell's views by id once per inflated layout, so later binds reuse them.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView countView;
        public final TextView nameView;
        public final ImageView iconView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.album_thumbnail);
            this.countView = itemView.findViewById(R.id.album_count);
            this.nameView = itemView.findViewById(R.id.album_name);
            RelativeLayout imageLayout = itemView.findViewById(R.id.album_detail_layout);
            this.iconView = itemView.findViewById(R.id.image_video_icon);
        }
    }
}
