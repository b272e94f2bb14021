/*
 * On create it shows the grid and, once read permission is granted, loads MediaStore pictures on a
 * background thread into mPictures. Tapping a picture or taking a photo leads either straight to
 * finishWith or, when the picker crops, to showCrop. showCrop decodes an upright, scaled bitmap
 * and swaps the content to the crop layout; its OK button saves the crop to the cache dir and
 * finishes. The grid and the crop page share this one activity: mCropView is non-null only on the
 * crop page, and returning to the grid re-inflates its layout. Camera photos are written to a
 * cache file shared through the app's FileProvider.
 */
package com.pelnelix.library.widget.pick.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.library.R;
import com.pelnelix.library.widget.pick.ImagePicker;
import com.pelnelix.library.widget.pick.bean.ImageItem;
import com.pelnelix.library.widget.pick.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one picture: a grid of the device's pictures (newest first, the camera first when the picker
 * shows it), then, when the picker crops, a crop page. Finishes with
 * {@link ImagePicker#RESULT_CODE_ITEMS} and an {@code ArrayList<ImageItem>} under
 * {@link ImagePicker#EXTRA_RESULT_ITEMS} whose item is the picked (cropped) file.
 */
public class ImageGridActivity extends AppCompatActivity {
    /**
     * Both permission codes are told apart in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    private static final int REQUEST_PERMISSION_CAMERA = 2;
    private static final int REQUEST_CAMERA = 1001;
    /**
     * Also divides the screen width to size the square cells.
     */
    private static final int COLUMNS = 4;
    /** Longest side of the picture decoded for cropping. */
    private static final int MAX_DECODE_SIZE = 2048;

    private ImagePicker mPicker;
    private final List<Picture> mPictures = new ArrayList<>();
    /**
     * One adapter is kept across showGrid calls, so the loaded list survives going back from the
     * crop page without a reload.
     */
    private final GridAdapter mAdapter = new GridAdapter();
    /**
     * Target of the latest camera intent, read back in onActivityResult.
     */
    private File mTakeImageFile;
    /**
     * Non-null only while the crop page is showing; onBackPressed relies on this.
     */
    private CropImageView mCropView;

    /** A picture of the grid: its content uri and, where MediaStore has it, its file. */
    private static class Picture {
        final Uri uri;
        /**
         * Null when MediaStore gives no DATA column; such a picture can only be used through its
         * uri.
         */
        final String path;

        Picture(Uri uri, String path) {
            this.uri = uri;
            this.path = path;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPicker = ImagePicker.getInstance();
        // The grid is shown before the permission check, so it stays empty until loadPictures
        // delivers.
        showGrid();
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadPictures();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        }
    }

    private static String readPermission() {
        // From API level TIRAMISU on, image reads need READ_MEDIA_IMAGES; below it,
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request asks for a single permission, so only the first result matters; an empty
        // array from an interrupted request counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (granted) {
                loadPictures();
            } else {
                Toast.makeText(this, R.string.picker_no_permission_storage, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_CAMERA) {
            if (granted) {
                takePicture();
            } else {
                Toast.makeText(this, R.string.picker_no_permission_camera, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showGrid() {
        mCropView = null;
        // Re-inflating replaces every view; re-attaching mAdapter brings back the current list.
        setContentView(R.layout.activity_image_grid);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        recycler.setAdapter(mAdapter);
    }

    /** Queries MediaStore off the main thread, newest first. */
    private void loadPictures() {
        // The query runs off the UI thread; the results are handed back through runOnUiThread,
        // because mPictures and the adapter are only touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Picture> pictures = new ArrayList<>();
                String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                if (cursor != null) {
                    try {
                        // _ID is required and throws if absent; getColumnIndex returns -1 for a
                        // missing DATA column, which yields a null path below.
                        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                        int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        while (cursor.moveToNext()) {
                            // The content uri is built from the row id, so it works even when
                            // there is no readable file path.
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn));
                            pictures.add(new Picture(uri, dataColumn < 0 ? null : cursor.getString(dataColumn)));
                        }
                    } finally {
                        // Closed in finally, so the cursor is released even when reading a row
                        // throws.
                        cursor.close();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is replaced wholesale, and a full-set change is announced
                        // because the old and new sizes may differ.
                        mPictures.clear();
                        mPictures.addAll(pictures);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void onPictureClick(Picture picture) {
        // Cropping reads the uri, so pictures without a path can still be cropped; with crop off,
        // a picture without a path does nothing when tapped.
        if (mPicker.isCrop()) {
            showCrop(picture.uri);
        } else if (picture.path != null) {
            finishWith(picture.path);
        }
    }

    private void takePicture() {
        // Asks for camera permission first; onRequestPermissionsResult calls takePicture again
        // once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
            return;
        }
        // mkdirs' result is not checked; an already existing directory is fine.
        File dir = new File(getCacheDir(), "camera");
        dir.mkdirs();
        mTakeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match the FileProvider declared in the manifest, and the cache
        // "camera" directory must be within its configured paths, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mTakeImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These flags let the camera app write the photo to the provider uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // The camera is started only when some activity handles the capture intent; otherwise the
        // tap does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK
                && mTakeImageFile != null && mTakeImageFile.length() > 0) {
            if (mPicker.isCrop()) {
                // A file uri is enough here, since this app's own content resolver opens its own
                // cache file.
                showCrop(Uri.fromFile(mTakeImageFile));
            } else {
                finishWith(mTakeImageFile.getAbsolutePath());
            }
        }
    }

    private void showCrop(Uri uri) {
        Bitmap bitmap = decode(uri);
        if (bitmap == null) {
            // On a decode failure a toast is shown and the current page stays as it is.
            Toast.makeText(this, R.string.picker_crop_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        setContentView(R.layout.activity_image_crop);
        mCropView = findViewById(R.id.cv_crop_image);
        mCropView.setFocusStyle(mPicker.getStyle());
        mCropView.setFocusSize(mPicker.getFocusWidth(), mPicker.getFocusHeight());
        mCropView.setImageBitmap(bitmap);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back on the crop page discards the crop and re-inflates the grid.
                showGrid();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    private void saveCrop() {
        // A circle is saved only for the CIRCLE style without saveRectangle, as PNG so the
        // transparent corners survive; JPEG has no alpha.
        boolean circle = mPicker.getStyle() == CropImageView.Style.CIRCLE && !mPicker.isSaveRectangle();
        Bitmap cropped = mCropView.getCropBitmap(mPicker.getOutPutX(), mPicker.getOutPutY(), circle);
        File dir = new File(getCacheDir(), "crop");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + (circle ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG; PNG ignores it.
            cropped.compress(circle ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | RuntimeException e) {
            // Any write or runtime failure shows a toast and leaves the crop page open, so the
            // user can press OK again.
            Toast.makeText(this, R.string.picker_crop_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        finishWith(file.getAbsolutePath());
    }

    private void finishWith(String path) {
        ArrayList<ImageItem> items = new ArrayList<>();
        // Always a one-item list; ImageItem is Serializable, so the ArrayList fits in the intent
        // extra.
        items.add(new ImageItem(path));
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        // Uses the picker's own result code rather than RESULT_OK.
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** The picture upright (EXIF orientation applied), no larger than MAX_DECODE_SIZE; null if unreadable. */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits: 6000x4000 gives 6000, then
            // 3000, then 1500, so inSampleSize ends at 4 and the image decodes to about 1500x1000.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            // The stream is reopened because the bounds pass consumed the first one.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int degrees;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                // A third stream is opened for the EXIF data; getRotationDegrees gives 0, 90, 180
                // or 270.
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // Makes a rotated, filtered copy; a rotation of 90 or 270 swaps width and height.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException | RuntimeException e) {
            // Any read or parse failure gives null, which showCrop reports with a toast.
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // On the crop page, back returns to the grid instead of closing the activity.
        if (mCropView != null) {
            showGrid();
        } else {
            super.onBackPressed();
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_PICTURE = 1;

        /**
         * The camera cell takes position 0 when shown, shifting the pictures by one: with the
         * camera shown, position 3 maps to mPictures[2].
         */
        private int offset() {
            return mPicker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position < offset() ? TYPE_CAMERA : TYPE_PICTURE;
        }

        @Override
        public int getItemCount() {
            return mPictures.size() + offset();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The square side is the screen width split into COLUMNS, e.g. 1080 px gives 270 px
            // cells.
            int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
            View cell;
            if (viewType == TYPE_CAMERA) {
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText(R.string.picker_camera);
                camera.setGravity(android.view.Gravity.CENTER);
                camera.setBackgroundResource(R.color.picker_camera_bg);
                camera.setTextColor(getResources().getColor(R.color.picker_camera_text));
                cell = camera;
            } else {
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundResource(R.color.picker_cell_bg);
                cell = image;
            }
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The camera cell gets only a click listener; it has no picture to bind.
            if (getItemViewType(position) == TYPE_CAMERA) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePicture();
                    }
                });
                return;
            }
            final Picture picture = mPictures.get(position - offset());
            // The cell's own square size is passed to the loader as the decode size.
            int size = holder.itemView.getLayoutParams().width;
            // The uri string is passed rather than the path, so pictures without a file path still
            // display.
            mPicker.getImageLoader().displayImage(ImageGridActivity.this, picture.uri.toString(),
                    (ImageView) holder.itemView, size, size);
            // The listener is set on every bind, so a recycled cell always opens its current
            // picture.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPictureClick(picture);
                }
            });
        }
    }
}
