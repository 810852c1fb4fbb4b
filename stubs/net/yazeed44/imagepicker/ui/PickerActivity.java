// Stand-in for the picker screen of net.yazeed44.imagepicker (the app's fork of yazeed44's
// MultiImagePicker, served by no registry): lists the image (or video) files found on external
// storage, newest first, lets the user tick them (one or several) and hands them to the
// Picker's PickListener when "Done" is pressed; Back cancels.
package net.yazeed44.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.util.Picker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PickerActivity extends AppCompatActivity implements SensorEventListener {
    static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v");

    public Picker picker;
    public final ArrayList<File> files = new ArrayList<>();
    public ListView listView;
    public Button doneButton;
    SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        picker = Picker.current;
        if (picker.themeResId != 0) setTheme(picker.themeResId);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(picker.backBtnInMainActivity);
        setTitle(picker.videosEnabled && !picker.imagesEnabled ? "Pick videos" : "Pick images");

        collect(Environment.getExternalStorageDirectory());
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        ArrayList<String> names = new ArrayList<>();
        for (File f : files) names.add(f.getParentFile().getName() + "/" + f.getName());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(picker.pickMode == Picker.PickMode.MULTIPLE_IMAGES
                ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, picker.pickMode == Picker.PickMode.MULTIPLE_IMAGES
                ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, names));
        TextView empty = new TextView(this);
        empty.setText("No files found");
        root.addView(empty, new LinearLayout.LayoutParams(-1, -2));
        listView.setEmptyView(empty);
        root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1f));
        doneButton = new Button(this);
        doneButton.setText(android.R.string.ok);
        doneButton.setOnClickListener(v -> done());
        root.addView(doneButton, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    /** Walks a folder, skipping hidden ones, and keeps the files of the enabled kinds. */
    void collect(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File f : children) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                collect(f);
            } else if ((picker.imagesEnabled && IMAGE_TYPES.contains(extension(f)))
                    || (picker.videosEnabled && VIDEO_TYPES.contains(extension(f)))) {
                files.add(f);
            }
        }
    }

    static String extension(File f) {
        String name = f.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    /** The file's row id in the media store, or 0 when it is not indexed there. */
    int mediaId(File f, boolean video) {
        Uri table = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{f.getPath()}, null)) {
            return c != null && c.moveToFirst() ? c.getInt(0) : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void done() {
        ArrayList<ImageEntry> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked != null && checked.get(i)) {
                File f = files.get(i);
                boolean video = VIDEO_TYPES.contains(extension(f));
                picked.add(new ImageEntry(mediaId(f, video), f.getPath(), video));
            }
        }
        finish();
        if (picked.isEmpty()) picker.pickListener.onCancel();
        else picker.pickListener.onPickedSuccessfully(picked);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        picker.pickListener.onCancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (picker.faceDownEnabled) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    /** Phone turned face down: open the chosen app (type 1) or web address (type 2) and leave. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values[2] >= -5.0) return;
        Intent intent = null;
        if (picker.faceDownType == 1) {
            intent = getPackageManager().getLaunchIntentForPackage(picker.faceDownString);
        } else if (picker.faceDownType == 2) {
            String url = picker.faceDownString;
            if (!url.startsWith("https://") && !url.startsWith("http://")) url = "http://" + url;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        if (intent != null) startActivity(intent);
        finishAffinity();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
