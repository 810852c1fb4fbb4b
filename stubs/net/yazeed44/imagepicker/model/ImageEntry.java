// Stand-in for net.yazeed44.imagepicker.model.ImageEntry (the app's fork of yazeed44's
// MultiImagePicker, served by no registry): one picked file with its media id and its path.
package net.yazeed44.imagepicker.model;

import java.io.Serializable;

public class ImageEntry implements Serializable {
    public final int imageId;
    public final String path;
    public final boolean isVideo;

    public ImageEntry(int imageId, String path, boolean isVideo) {
        this.imageId = imageId;
        this.path = path;
        this.isVideo = isVideo;
    }
}
