/*
 * Displays a bitmap through one Matrix under a centred crop frame, darkening everything outside
 * the frame with an even-odd mask path. reset() rebuilds the frame, the mask and a starting matrix
 * whenever the view size, frame size or bitmap changes. Pinch gestures scale the same matrix and
 * one-finger drags translate it, and after each change keepFocusCovered() shifts it so no picture
 * edge lies inside the frame. getCropBitmap() reuses the current matrix, re-based on the frame, to
 * draw the framed part into a new bitmap.
 */
package com.pelnelix.library.widget.pick.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Shows a picture under a fixed crop frame (the focus) in the middle; the picture can be moved and
 * pinch-zoomed but always covers the frame. {@link #getCropBitmap} cuts out what is in the frame.
 */
public class CropImageView extends View {

    /** Shape of the crop frame. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    /**
     * A multiple of mMinScale rather than an absolute scale: with mMinScale 0.5 the picture can
     * grow to scale 2.
     */
    private static final float MAX_SCALE = 4f;

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final RectF mFocusRect = new RectF();
    private Style mStyle = Style.RECTANGLE;
    private int mFocusWidth = 250;
    private int mFocusHeight = 250;
    /**
     * Scale at which the bitmap just covers the frame; set by reset() and used as the pinch lower
     * limit, so it stays 0 until a bitmap and a non-zero view size are both present.
     */
    private float mMinScale;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX;
    private float mLastY;
    /**
     * False when the next move must only record its position, so a change of fingers does not make
     * the picture jump.
     */
    private boolean mHasLast;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(0xAA000000);
        // EVEN_ODD turns the inner frame shape into a hole in the full-view rectangle, so only the
        // area outside the frame is filled.
        mMaskPath.setFillType(Path.FillType.EVEN_ODD);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Keeps scale × factor between mMinScale and MAX_SCALE × mMinScale. Example:
                // mMinScale 0.5, scale 1.8, detector factor 1.2: the upper bound is 4 × 0.5 / 1.8
                // ≈ 1.11, so 1.11 is used and the new scale is 2.0.
                float factor = Math.max(mMinScale / scale, Math.min(detector.getScaleFactor(), MAX_SCALE * mMinScale / scale));
                // Scaling about the fingers' focus point can pull an edge inside the frame, which
                // the next call pushes back.
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepFocusCovered();
                return true;
            }
        });
    }

    public void setFocusStyle(Style style) {
        mStyle = style;
        invalidate();
    }

    /** Size of the crop frame in pixels (made smaller, in the same ratio, when the view is smaller). */
    public void setFocusSize(int width, int height) {
        mFocusWidth = width;
        mFocusHeight = height;
        // The frame size changes both the frame and the starting scale, so any pan or zoom is
        // lost.
        reset();
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    /** Frame in the middle, picture scaled to just cover it and centred on it. */
    private void reset() {
        int w = getWidth();
        int h = getHeight();
        // Before the first layout the view has no size; onSizeChanged calls reset() again once it
        // does.
        if (w == 0 || h == 0) {
            return;
        }
        // Shrinks the frame uniformly to fit within 90% of the view, never enlarging it. Example:
        // a 250×250 frame in a 200×400 view gives min(1, 180/250, 360/250) = 0.72, a 180×180
        // frame.
        float fit = Math.min(1f, Math.min(w * 0.9f / mFocusWidth, h * 0.9f / mFocusHeight));
        float fw = mFocusWidth * fit;
        float fh = mFocusHeight * fit;
        mFocusRect.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        mMaskPath.reset();
        mMaskPath.addRect(0, 0, w, h, Path.Direction.CW);
        if (mStyle == Style.CIRCLE) {
            mMaskPath.addOval(mFocusRect, Path.Direction.CW);
        } else {
            mMaskPath.addRect(mFocusRect, Path.Direction.CW);
        }
        if (mBitmap != null) {
            // The larger ratio makes the bitmap cover the frame on both axes: a 1000×500 bitmap
            // under a 180×180 frame gives max(0.18, 0.36) = 0.36, so 360×180.
            mMinScale = Math.max(fw / mBitmap.getWidth(), fh / mBitmap.getHeight());
            mMatrix.setScale(mMinScale, mMinScale);
            mMatrix.postTranslate(mFocusRect.centerX() - mBitmap.getWidth() * mMinScale / 2,
                    mFocusRect.centerY() - mBitmap.getHeight() * mMinScale / 2);
        }
        invalidate();
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The X scale equals the Y scale here, since this class only applies uniform scales and
        // translations to the matrix.
        return values[Matrix.MSCALE_X];
    }

    /** Moves the picture back so that it covers the whole frame. */
    private void keepFocusCovered() {
        if (mBitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(image);
        float dx = 0;
        float dy = 0;
        // Each axis is corrected on one side only; because the scale never drops below mMinScale
        // the picture is at least as large as the frame, so moving one edge out cannot bring the
        // opposite edge in.
        if (image.left > mFocusRect.left) dx = mFocusRect.left - image.left;
        else if (image.right < mFocusRect.right) dx = mFocusRect.right - image.right;
        if (image.top > mFocusRect.top) dy = mFocusRect.top - image.top;
        else if (image.bottom < mFocusRect.bottom) dy = mFocusRect.bottom - image.bottom;
        mMatrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so it can track pointers even for events handled
        // below.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mHasLast = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // restart the drag from the finger(s) still down
                mHasLast = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only single-finger moves outside a pinch pan the picture.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    if (mHasLast) {
                        mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                        keepFocusCovered();
                    }
                    mLastX = event.getX();
                    mLastY = event.getY();
                    mHasLast = true;
                }
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
        }
        canvas.drawPath(mMaskPath, mMaskPaint);
        if (mStyle == Style.CIRCLE) {
            canvas.drawOval(mFocusRect, mBorderPaint);
        } else {
            canvas.drawRect(mFocusRect, mBorderPaint);
        }
    }

    /**
     * What is inside the frame, scaled to outX x outY.
     *
     * @param circle true to keep only the circle in the frame (transparent corners)
     */
    public Bitmap getCropBitmap(int outX, int outY, boolean circle) {
        if (mBitmap == null || mFocusRect.isEmpty()) {
            return null;
        }
        // Maps frame coordinates onto the output: the frame's top-left goes to 0,0 and its size to
        // outX×outY. Example: a 180×180 frame and a 360×360 output scale the displayed picture by
        // 2 more.
        Matrix toOutput = new Matrix(mMatrix);
        toOutput.postTranslate(-mFocusRect.left, -mFocusRect.top);
        toOutput.postScale(outX / mFocusRect.width(), outY / mFocusRect.height());

        Bitmap output = Bitmap.createBitmap(outX, outY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        if (circle) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Through the shader the bitmap, placed by toOutput, fills only the oval, leaving the
            // corners transparent.
            shader.setLocalMatrix(toOutput);
            paint.setShader(shader);
            canvas.drawOval(new RectF(0, 0, outX, outY), paint);
        } else {
            canvas.drawBitmap(mBitmap, toOutput, mBitmapPaint);
        }
        return output;
    }
}
