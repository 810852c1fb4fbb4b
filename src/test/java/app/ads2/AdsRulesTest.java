/*
 * Runs VaultUtils' moveFile, getMimeType and formatSize against real files in the app's files
 * directory under Robolectric, checking results, file contents and whether files exist.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The VaultUtils file rules the vault jobs rest on (plain Application: the rules need no App).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsRulesTest {

    /**
     * Returns the file so that it can be written and passed on in one expression.
     */
    private static File write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void moveFileKeepsAnExistingTargetAndCreatesMissingFolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getFilesDir();
        File from = write(new File(dir, "a.jpg"), "new");
        File existing = write(new File(dir, "b.jpg"), "old");
        try {
            // Moving onto an existing file must throw IOException and leave both files as they
            // were.
            VaultUtils.moveFile(from, existing, context);
            fail();
        } catch (IOException expected) {
            // both files stay as they were
        }
        assertEquals("new", read(from));
        assertEquals("old", read(existing));

        File source = write(new File(dir, "c.jpg"), "photo");
        // The nested hidden folders do not exist yet; moveFile must create them, return the target
        // and remove the source.
        File target = new File(dir, ".CalculatorVault/.photos/Camera/c.jpg");
        assertEquals(target, VaultUtils.moveFile(source, target, context));
        assertFalse(source.exists());
        assertEquals("photo", read(target));
    }

    @Test
    public void getMimeTypeFollowsTheExtension() {
        // Spaces in the path do not matter, and with several dots only the last extension counts
        // ("a.b.pdf" is a PDF); an unknown extension or none at all gives null.
        assertEquals("image/jpeg", VaultUtils.getMimeType("/storage/DCIM/Camera/IMG 1.jpg"));
        assertEquals("video/mp4", VaultUtils.getMimeType("/storage/Movies/clip.mp4"));
        assertEquals("application/pdf", VaultUtils.getMimeType("/storage/Download/a.b.pdf"));
        assertNull(VaultUtils.getMimeType("/storage/Download/notes.qqq"));
        assertNull(VaultUtils.getMimeType("/storage/Download/README"));
    }

    @Test
    public void formatSizeUsesTheNextUnitOnlyAbove1024() {
        // Exactly 1024 stays in bytes; above that the next unit is used, for example 1536 / 1024 =
        // 1.5 KB, 2359296 / 1048576 = 2.25 MB and 1610612736 / 1073741824 = 1.5 GB, with two
        // trailing spaces.
        assertEquals("512 B", VaultUtils.formatSize(512));
        assertEquals("1024 B", VaultUtils.formatSize(1024));
        assertEquals("1.5 KB  ", VaultUtils.formatSize(1536));
        assertEquals("2.25 MB  ", VaultUtils.formatSize(2359296));
        assertEquals("1.5 GB  ", VaultUtils.formatSize(1610612736L));
    }
}
