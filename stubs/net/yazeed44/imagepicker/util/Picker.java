// Stand-in for net.yazeed44.imagepicker.util.Picker (the app's fork of yazeed44's MultiImagePicker,
// served by no registry): builds the pick request and opens PickerActivity, which hands the ticked
// files to the PickListener.
package net.yazeed44.imagepicker.util;

import android.content.Context;
import android.content.Intent;

import net.yazeed44.imagepicker.model.ImageEntry;
import net.yazeed44.imagepicker.ui.PickerActivity;

import java.util.ArrayList;

public class Picker {
    public enum PickMode { SINGLE_IMAGE, MULTIPLE_IMAGES }

    public interface PickListener {
        void onPickedSuccessfully(ArrayList<ImageEntry> images);

        void onCancel();
    }

    /** The request being shown; PickerActivity reads it. */
    public static Picker current;

    public final Context context;
    public final PickListener pickListener;
    public final int themeResId;
    public PickMode pickMode = PickMode.SINGLE_IMAGE;
    public boolean videosEnabled;
    public boolean imagesEnabled = true;
    public boolean backBtnInMainActivity;
    public boolean faceDownEnabled;
    public int faceDownType;
    public String faceDownString;

    Picker(Builder builder) {
        context = builder.context;
        pickListener = builder.pickListener;
        themeResId = builder.themeResId;
        pickMode = builder.pickMode;
        videosEnabled = builder.videosEnabled;
        imagesEnabled = builder.imagesEnabled;
        backBtnInMainActivity = builder.backBtnInMainActivity;
    }

    /** Opens the picker; the face-down settings make it act like the app's screens when the phone is turned over. */
    public void startActivity(boolean faceDownEnabled, int faceDownType, String faceDownString) {
        this.faceDownEnabled = faceDownEnabled;
        this.faceDownType = faceDownType;
        this.faceDownString = faceDownString;
        current = this;
        context.startActivity(new Intent(context, PickerActivity.class));
    }

    public static class Builder {
        final Context context;
        final PickListener pickListener;
        final int themeResId;
        PickMode pickMode = PickMode.SINGLE_IMAGE;
        boolean videosEnabled;
        boolean imagesEnabled = true;
        boolean backBtnInMainActivity;

        public Builder(Context context, PickListener pickListener, int themeResId) {
            this.context = context;
            this.pickListener = pickListener;
            this.themeResId = themeResId;
        }

        public Builder setPickMode(PickMode pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder setVideosEnabled(boolean videosEnabled) {
            this.videosEnabled = videosEnabled;
            return this;
        }

        public Builder setImagesEnabled(boolean imagesEnabled) {
            this.imagesEnabled = imagesEnabled;
            return this;
        }

        public Builder setBackBtnInMainActivity(boolean backBtnInMainActivity) {
            this.backBtnInMainActivity = backBtnInMainActivity;
            return this;
        }

        public Picker build() {
            return new Picker(this);
        }
    }
}
