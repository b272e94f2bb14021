/*
 * Shows the camera's video in a TextureView that can be pinch-zoomed and, while zoomed, panned
 * with one finger. The scale detector and onTouchEvent both change the one shared matrix. After
 * each change, apply clamps the matrix's translation so the scaled picture still covers the view,
 * then sets it as the transform. mScale tracks the total zoom, which the clamp and the pan check
 * both read.
 */
package com.pelnelix.petkits.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

/**
 * TextureView for the camera's video that can be pinch-zoomed (1x to 4x) and, when zoomed, moved
 * with one finger; the picture always fills the view.
 */
public class ScaleTextureView extends TextureView {
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;
    private boolean mHasLast;

    public ScaleTextureView(Context context) {
        this(context, null);
    }

    public ScaleTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new total is limited to the range 1 to 4 before it is applied. For example,
                // at 3.5 with a gesture factor of 1.5 the total becomes 4, and the matrix is
                // scaled by 4 / 3.5, about 1.14.
                float scale = Math.max(1f, Math.min(mScale * detector.getScaleFactor(), MAX_SCALE));
                float factor = scale / mScale;
                mScale = scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so pinches are seen alongside the single-finger
        // handling below.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mHasLast = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A finger added or lifted shifts event.getX, so the last point is dropped;
                // otherwise the next move would jump the picture.
                mHasLast = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    // At scale 1 nothing pans, but the point is still updated so a later pan
                    // starts from the finger.
                    if (mHasLast && mScale > 1f) {
                        mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                        apply();
                    }
                    mLastX = event.getX();
                    mLastY = event.getY();
                    mHasLast = true;
                }
                break;
            default:
                break;
        }
        // Returning true keeps the following events of the gesture coming to this view.
        return true;
    }

    /** Keeps the zoomed picture over the whole view, then shows it. */
    private void apply() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // A 1000-pixel-wide view at scale 2 allows X translations from -1000 to 0. At scale 1 both
        // limits are 0, so zooming back out also re-centres the picture.
        float minX = getWidth() - getWidth() * mScale;
        float minY = getHeight() - getHeight() * mScale;
        values[Matrix.MTRANS_X] = Math.max(minX, Math.min(0, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.max(minY, Math.min(0, values[Matrix.MTRANS_Y]));
        mMatrix.setValues(values);
        setTransform(mMatrix);
    }
}
