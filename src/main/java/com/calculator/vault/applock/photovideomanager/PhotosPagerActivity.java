/*
 * Pages full-screen through the hidden photos of one folder, with buttons to unhide, delete to
 * trash, rotate, share and start a slideshow. onCreate loads the folder's photo rows from the
 * database and opens at the requested index. After that, onPageSelected keeps currentPhoto and the
 * title in step with the pager, and every button acts on currentPhoto. Unhide and delete update
 * the file, its database row and the in-memory list, then call onBackPressed. That returns the
 * folder to the caller with RESULT_OK and empties the temporary share folder. The slideshow is
 * started for result 101, its last index moves the pager, and onDestroy requests a backup.
 */
package com.calculator.vault.applock.photovideomanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.calculator.vault.applock.R;
import com.calculator.vault.applock.data.DatabaseHelper;
import com.calculator.vault.applock.data.HidePhotos;
import com.calculator.vault.applock.data.Trash;
import com.calculator.vault.applock.receiver.BackupFilesIntentService;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import app.ads.FaceDownActivity;
import app.lock.ui.PhotoPagerAdapter;
import app.ads2.VaultUtils;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

public class PhotosPagerActivity extends FaceDownActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final int DEFAULT_FLAG = 0;
    public ViewPager imagesPager;
    public PhotoPagerAdapter pagerAdapter;
    /**
     * Stays null until a non-empty folder is loaded; each action checks it before touching a
     * photo.
     */
    public HidePhotos currentPhoto = null;
    public LinearLayout actionLayout;
    public ImageView slideShowButton, unhideButton, rotateButton, deleteButton, shareButton;
    public int startPosition;

    /**
     * Rows of the current folder in database order; the pager index is used directly as an index
     * into this list.
     */
    public ArrayList<HidePhotos> photos;
    public Handler handler = new Handler();
    public DatabaseHelper databaseHelper = null;
    public Runnable hideActionsRunnable;
    /**
     * Vault file of the last photo shared.
     */
    public File tempFile;
    /**
     * Folder name from the intent; it selects the rows and is handed back to the caller on exit.
     */
    public String parentDir;

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        returnIntent.putExtra("image_file_path", true);
        // The caller gets the folder back so it can reload its view after an unhide or delete.
        returnIntent.putExtra("parent_dir", parentDir);
        setResult(RESULT_OK, returnIntent);

        // Copies made for sharing are kept here, so they are removed when the viewer is left with
        // back.
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/.CalculatorVault/.temp");
        if (cacheDir.isDirectory()) {
            String[] children = cacheDir.list();
            int count = children.length;
            if (count > 0) {
                for (int i = 0; i < children.length; i++) {
                    new File(cacheDir, children[i]).delete();
                }
            }
        }
        // The result must be set before this call, because the activity finishes here.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagesPager = (ViewPager) findViewById(R.id.images_pager);
        actionLayout = (LinearLayout) findViewById(R.id.layout_action);
        slideShowButton = (ImageView) findViewById(R.id.img_slideShow);
        unhideButton = (ImageView) findViewById(R.id.img_unhide);
        rotateButton = (ImageView) findViewById(R.id.img_rotate);
        deleteButton = (ImageView) findViewById(R.id.img_delete);
        shareButton = (ImageView) findViewById(R.id.img_share);

        slideShowButton.setOnClickListener(this);
        unhideButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        hideActionsRunnable = new Runnable() {
            @Override
            public void run() {
                actionLayout.setVisibility(View.GONE);
            }
        };

        databaseHelper = VaultUtils.getDatabaseHelper(this);
        if (getIntent().getExtras() != null) {
            parentDir = getIntent().getStringExtra("image_file_path");
            try {
                // If the query fails, photos stays null and no adapter is set, so the pager shows
                // nothing.
                photos = (ArrayList<HidePhotos>) databaseHelper.getHidePicturesDao().queryBuilder().where().eq("parentDir", parentDir).query();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            // "position" must accompany the folder extra, because it is unboxed straight to an
            // int.
            startPosition = (Integer) getIntent().getSerializableExtra("position");
            if (photos != null && photos.size() > 0) {
                pagerAdapter = new PhotoPagerAdapter(this, photos);
                imagesPager.setAdapter(pagerAdapter);
                // The page listener is added only at the end of this block, so this first page
                // gets its title and currentPhoto set by hand just below.
                imagesPager.setCurrentItem(startPosition);
                showPagePosition(startPosition);
                if (photos != null) {
                    currentPhoto = photos.get(startPosition);
                }
                imagesPager.addOnPageChangeListener(this);
            }
        }
    }

    /**
     * Builds the title by replacing every "%" in the resource string with the 1-based position and
     * every "$" with the photo count. For index 2 of 5 photos, "3" and "5" go in those places.
     */
    public final void showPagePosition(int position) {
        String positionFormat = getResources().getString(R.string.image_position_in_view_pager);
        positionFormat = positionFormat.replace("%", (position + 1) + "");
        positionFormat = positionFormat.replace("$", photos.size() + "");
        getSupportActionBar().setTitle(positionFormat);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Code 101 is the slideshow's result, and its extra is the last index it showed.
            // Changing the page fires onPageSelected, which updates the title and currentPhoto.
            int position = data.getIntExtra("position", 0);
            imagesPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // currentPhoto follows the visible page, so the buttons act on the photo being shown.
        currentPhoto = photos.get(position);
        showPagePosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v == unhideButton) {
            // Unhide asks first; only "yes" moves the photo back out of the vault.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.move_image_album)
                    .setIcon(R.mipmap.ic_launcher)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (currentPhoto != null) {
                                // This is the file's location inside the vault, and the old path
                                // is where it came from.
                                File newPath = new File(currentPhoto.getNewPathUrl());
                                if (newPath.exists()) {
                                    File oldPath = new File(currentPhoto.getOldPathUrl());
                                    // A rename works only within one file system, and would replace
                                    // a file now at the old path; otherwise moveFile is used.
                                    if (!oldPath.exists() && newPath.renameTo(oldPath)) {
                                        try {
                                            // The row is removed and the list entry dropped only
                                            // after the file has been renamed back.
                                            databaseHelper.getHidePicturesDao().deleteById(currentPhoto.imageId);
                                            photos.remove(currentPhoto);
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                        // The restored file is added back to the media store so
                                        // that other apps can see it.
                                        VaultUtils.insertPhotoIntoMediaStore(currentPhoto, PhotosPagerActivity.this);
                                    } else {
                                        try {
                                            // If the move throws, the row and list entry stay, so
                                            // the photo remains hidden.
                                            VaultUtils.moveFile(newPath, oldPath, PhotosPagerActivity.this);
                                            databaseHelper.getHidePicturesDao().deleteById(currentPhoto.imageId);
                                            photos.remove(currentPhoto);
                                            VaultUtils.insertPhotoIntoMediaStore(currentPhoto, PhotosPagerActivity.this);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } catch (SQLException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // The vault file is already gone, so only its row and list
                                    // entry are removed.
                                    try {
                                        databaseHelper.getHidePicturesDao().deleteById(currentPhoto.imageId);
                                        photos.remove(currentPhoto);
                                    } catch (SQLException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            if (pagerAdapter != null) {
                                pagerAdapter.notifyDataSetChanged();
                            }
                            // The viewer closes after every confirmed unhide, handing the folder
                            // back so the caller can refresh.
                            onBackPressed();
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    dialog.dismiss();
                }
            }).show();
        } else if (v == slideShowButton) {
            try {
                // Sends the whole list and the visible index, so the slideshow starts on the photo
                // being viewed.
                Intent slideShowIntent = new Intent(PhotosPagerActivity.this, PhotoSlideShowActivity.class);
                slideShowIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                slideShowIntent.putExtra("lock_image_array", photos);
                slideShowIntent.putExtra("position", imagesPager.getCurrentItem());
                startActivityForResult(slideShowIntent, 101);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        } else if (v == rotateButton) {
            try {
                if (currentPhoto != null) {
                    // Finds the current page's image view by the tag "view_tag" plus its index;
                    // the adapter's views must carry that tag for rotation to work.
                    SubsamplingScaleImageView subsamplingScaleImageView = (SubsamplingScaleImageView)imagesPager.findViewWithTag("view_tag"+imagesPager.getCurrentItem());
                    // Turns the image a quarter turn and keeps the angle within 0 to 270, so 270
                    // plus 90 gives 0.
                    subsamplingScaleImageView.setOrientation((subsamplingScaleImageView.getOrientation() + 90)%360);
                    // The view's resulting angle is copied to the photo, so the list and the
                    // database hold the same value.
                    currentPhoto.orientation = subsamplingScaleImageView.getOrientation();

                    UpdateBuilder<HidePhotos, Integer> updateBuilder;
                    updateBuilder = databaseHelper.getHidePicturesDao().updateBuilder();
                    updateBuilder.updateColumnValue("orientation", currentPhoto.orientation);
                    updateBuilder.where().eq("id", currentPhoto.getId());
                    // The new angle is stored with the photo, so the viewer shows it again.
                    updateBuilder.update();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == deleteButton) {
            if (currentPhoto != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name);
                builder.setMessage(R.string.delete_photo);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Delete moves the vault file into the trash folder for the same parent
                        // folder, instead of removing it.
                        File filePath = new File(currentPhoto.getNewPathUrl());
                        if (filePath.exists()) {
                            File newPath = VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.trash/photos" + File.separator + currentPhoto.getParentDir());
                            if (newPath != null && newPath.exists()) {
                                File newLocation = new File(newPath.getPath() + File.separator + filePath.getName());
                                try {
                                    VaultUtils.moveFile(filePath, newLocation, PhotosPagerActivity.this);
                                    // The trash entry is written and the photo row deleted only
                                    // once the file is at its trash location; otherwise the photo
                                    // stays as it was.
                                    if (newLocation.exists()) {
                                        // The trash record copies the photo's paths and details
                                        // and adds the trash location, the vault kind "Photo" and
                                        // the move time in milliseconds, so it can be restored or
                                        // purged later.
                                        Trash trash = new Trash();
                                        trash.setId(currentPhoto.getId());
                                        trash.setBeyondGroupId(currentPhoto.getBeyondGroupId());
                                        trash.setNewPathUrl(currentPhoto.getNewPathUrl());
                                        trash.setTrashPath(newLocation.getPath());
                                        trash.setOldPathUrl(currentPhoto.getOldPathUrl());
                                        trash.setParentDir(currentPhoto.getParentDir());
                                        trash.setMimeType(currentPhoto.getMimeType());
                                        trash.setSize(currentPhoto.getSize());
                                        trash.setTitle(currentPhoto.getTitle());
                                        trash.setDisplayName(currentPhoto.getDisplayName());
                                        trash.setWhichVault("Photo");
                                        trash.setMoveDate(new Date().getTime());
                                        VaultUtils.addToTrash(trash);
                                        databaseHelper.getHidePicturesDao().deleteById(currentPhoto.imageId);
                                        photos.remove(currentPhoto);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // pagerAdapter is always set here, because currentPhoto is assigned only
                        // after the adapter has been created.
                        pagerAdapter.notifyDataSetChanged();
                        onBackPressed();
                    }
                });
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setTitle(R.string.app_name);
                dialog.show();
            } else {
                // Runs only when currentPhoto is null, so the delete inside it never executes; an
                // empty or unloaded folder has no adapter either.
                try {
                    Dao<HidePhotos, Integer> photosDao = databaseHelper.getHidePicturesDao();
                    if (currentPhoto != null) {
                        photosDao.deleteById(currentPhoto.imageId);
                        photos.remove(currentPhoto);
                    }
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                    onBackPressed();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } else if (v == shareButton) {
            if (currentPhoto != null) {
                // Sharing sends a copy in the temp folder rather than the vault file itself.
                tempFile = new File(currentPhoto.getNewPathUrl());
                if (tempFile.exists()) {
                    try {
                        File cacheDir = VaultUtils.getOrCreateExternalDir("/.CalculatorVault/.temp");
                        if (cacheDir != null && cacheDir.exists()) {
                            //write the bytes in file
                            File copiedFile = copyIntoDirectory(tempFile, cacheDir);
                            if (copiedFile != null) {
                                Intent share = new Intent();
                                share.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                share.setAction(Intent.ACTION_SEND);
                                share.setType("image/*");

                                Uri photoURI;

                                // From Android 7.0 a content URI from FileProvider is required,
                                // and its authority must match the provider the app declares.
                                // Older versions take a plain file URI.
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    photoURI = FileProvider.getUriForFile(this,
                                            getApplicationContext()
                                                    .getPackageName() + ".provider.fileprovider", copiedFile);
                                } else {
                                    photoURI = Uri.fromFile(copiedFile);
                                }

                                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                                // Lets the receiving app read the content URI without holding
                                // storage permission.
                                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(share);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Copies file into destination and returns the copy, choosing its name from the decoded image
     * type. Returns null only when file is null.
     */
    public final File copyIntoDirectory(final File file, File destination) throws IOException {
        if (file == null || file.getName() == null)
            return null;
        String mime = "";
        Uri fileUri = Uri.fromFile(file);

        // Read only the image bounds to learn its MIME type
        if (fileUri != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image header is read, so no pixels are loaded; outMimeType stays null if
            // the file cannot be decoded.
            options.inJustDecodeBounds = true;
            InputStream stream = getContentResolver().openInputStream(fileUri);
            BitmapFactory.decodeStream(stream, null, options);
            if (stream != null) stream.close();
            mime = options.outMimeType;
        }

        String name = null;
        if (file.getName() != null) name = file.getName();
        // Build destination file, adding an extension from the MIME type unless the name is already a JPEG
        // or the type is unknown
        File newFile = null;
        // A name containing ".jpg" or ".jpeg" anywhere, or of a type the decoder cannot tell, is
        // kept; otherwise the subtype is added, so "abc" with image/png becomes "abc.png".
        if (name != null && (name.contains(".jpg") || name.contains(".jpeg") || mime == null))
            newFile = new File(destination + File.separator + name);
        else
            newFile = new File(destination + File.separator + name + "." + mime.substring(mime.indexOf("/") + 1, mime.length()));

        InputStream in = new FileInputStream(file);
        OutputStream out = new FileOutputStream(newFile);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // Copies in 1 KB chunks until read returns -1 at end of file.
        while ((len = in.read(buf)) > 0)
            out.write(buf, 0, len);

        in.close();
        out.close();
        destination.renameTo(newFile);
        // The copy keeps or extends the source's name, so sharing the same photo again overwrites
        // the earlier copy.
        return newFile;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity directly, so unlike back it sets no result and leaves the temp
        // folder as it is.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy, including rotation, so each change made here is queued for
        // backup.
        BackupFilesIntentService.requestBackup(this);
        super.onDestroy();
    }

}
