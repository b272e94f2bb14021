/*
 * Starts ImageGridActivity against a content provider for the media authority that returns one
 * image row. The row's data path is a 300×200 red PNG written in setUp, and the row's content URI
 * serves that file's bytes. The test waits until the grid holds two entries, taps the picture,
 * confirms, and reads the result intent. The returned item's path must be an existing 1000×1000
 * image, so the output size decides the result, not the source's size.
 */
package com.pelnelix.library.widget.pick.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.library.R;
import com.pelnelix.library.app.AppLibrary;
import com.pelnelix.library.widget.pick.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;

import testing.Loop;

/** The picker as the app starts it: pick the device's picture in the grid, crop it, get the file back. */
@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    /** The device's pictures: one, with id 7 (its content is the file the test writes, see setUp). */
    public static class Pictures extends ContentProvider {
        /**
         * Static so setUp can set the file before the provider, which Robolectric builds, is
         * queried.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Any query, whatever its URI or selection, returns this same single row of id and
            // file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{7L, picture.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLibrary.onCreate(app);
        // Both read permissions are granted, so the grid can load under either the newer or the
        // older media permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        Pictures.picture = new File(app.getCacheDir(), "dog.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(Pictures.picture)) {
            // The file only has to decode; PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under the media authority, so MediaStore queries from the activity reach this
        // provider.
        Robolectric.setupContentProvider(Pictures.class, "media");
        // Queries give a path, but opening the content URI needs a stream; this supplier serves
        // the file written above for id 7.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 7), () -> {
                    try {
                        return new FileInputStream(Pictures.picture);
                    } catch (FileNotFoundException e) {
                        throw new UncheckedIOException(e);
                    }
                });
    }

    @Test
    @SuppressWarnings("unchecked")
    public void picksAndCropsAPictureToTheOutputSize() {
        ActivityController<ImageGridActivity> controller = Robolectric.buildActivity(ImageGridActivity.class).setup();
        ImageGridActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // the camera, then the picture
        Loop.until(() -> grid.getAdapter().getItemCount() == 2);

        // Position 1 is the picture; position 0 is the camera entry.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the work posted by the click before the confirm button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(1004, shadowOf(activity).getResultCode());
        // The result carries the picked items as a serializable ArrayList under this extra key,
        // hence the unchecked cast.
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("extra_result_items");
        File cropped = new File(items.get(0).path);
        assertTrue(cropped.exists());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the dimensions, without allocating pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), bounds);
        assertEquals(1000, bounds.outWidth);
        assertEquals(1000, bounds.outHeight);
    }
}
