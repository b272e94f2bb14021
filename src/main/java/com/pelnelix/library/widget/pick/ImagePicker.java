/*
 * A process-wide settings holder read by ImageGridActivity. showCamera adds the camera cell. crop
 * chooses between returning the picked file directly and going through the crop page. style, the
 * focus size and the output size configure CropImageView and the saved crop. saveRectangle keeps a
 * rectangular JPEG even under the circle style. Values persist for the life of the process because
 * the instance is static.
 */
package com.pelnelix.library.widget.pick;

import com.pelnelix.library.widget.pick.loader.ImageLoader;
import com.pelnelix.library.widget.pick.view.CropImageView;

/**
 * Settings of the image picker ({@link com.pelnelix.library.widget.pick.ui.ImageGridActivity}),
 * set once by AppLibrary. The grid picks one image, as in the single mode AppLibrary sets (multiMode
 * and selectLimit are stored, but no multi-select grid reads them); with crop on, that image is cropped
 * to the output size before it is returned.
 */
public class ImagePicker {
    /**
     * The grid sets this result code instead of RESULT_OK, so callers compare against it.
     */
    public static final int RESULT_CODE_ITEMS = 1004;
    /**
     * Key of the ArrayList<ImageItem> in the result intent.
     */
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker sInstance;

    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean multiMode = false;
    private boolean saveRectangle = false;
    private int selectLimit = 1;
    /**
     * With CIRCLE and saveRectangle false, the saved crop is a circular PNG; otherwise it is a
     * JPEG.
     */
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * Passed with focusHeight to CropImageView.setFocusSize as the crop frame size.
     */
    private int focusWidth = 280;
    private int focusHeight = 280;
    /**
     * Passed with outPutY to getCropBitmap as the size of the saved image.
     */
    private int outPutX = 800;
    private int outPutY = 800;

    public static ImagePicker getInstance() {
        if (sInstance == null) {
            synchronized (ImagePicker.class) {
                // Checked again inside the lock, so a thread that waited on the lock does not
                // create a second instance.
                if (sInstance == null) {
                    sInstance = new ImagePicker();
                }
            }
        }
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Must be set before the grid binds a picture, since the grid calls getImageLoader() without a
     * null check.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
