/*
 * Draws a vertical A-to-Z index ending in "#", highlights the touched letter, and reports each
 * newly touched letter to an OnTouchingLetterChangedListener and an optional TextView that echoes
 * it. Drawing and touch handling both split the height into 27 equal rows with the same
 * arithmetic, so row i is drawn and hit in the same place. Lifting or cancelling the touch clears
 * the highlight and hides the TextView.
 */
package com.pelnelix.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {

    public String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Index of the highlighted letter, -1 when none; each new hit is compared with it so callbacks
     * fire only on change.
     */
    private int choose = -1;//选中
    private Paint paint = new Paint();

    /**
     * Optional view, made visible with the current letter while touching and set INVISIBLE on
     * release.
     */
    private TextView mTextDialog;


    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }


    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();//控件高度
        int width = getWidth();//控件宽度
        // With a 540px view each row is 20px; the remainder of the division is left unused at the
        // bottom.
        int singleHeight = height / 27;//每个字母的高度

        int half;
        int wordsLength = LETTERS.length;
        // 27 letters is odd, so the count rounds up to 28 and half is 14; 14 - half then cancels
        // and the baseline of row i is (i + 1) * singleHeight.
        if (wordsLength % 2 != 0) {
            wordsLength = wordsLength + 1;
        }
        half = wordsLength / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            // Style is set on every pass because paint.reset() at the end clears it, which also
            // stops the selected colour from carrying over to later letters.
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(40);
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            // Centres each letter by subtracting half its measured width from the middle.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = (14 - half + i + 1) * singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            paint.reset();//重置画笔
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();//点击y坐标
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // c is only logged; the hit row comes from idx below.
        final int c = (int) (y / getHeight() * LETTERS.length);//点击y坐标所占总高度的比例*letter数组的长度就等于点击letter的位置

        int singleHeight = getHeight() / 27;//每个字母的高度
        int half;
        int wordsLength = LETTERS.length;
        if (wordsLength % 2 != 0) {
            wordsLength = wordsLength + 1;
        }
        half = wordsLength / 2;

        // With half 14, sHeight is 0, hHeight is 14 rows and eHeight 27 rows. On 20px rows, y = 45
        // gives 14 - (280 - 45) / 20 = 2.25, so idx 2, "C"; y = 300 gives 14 + 20 / 20 = 15, "P".
        int sHeight = (14 - half) * singleHeight;
        int eHeight = (14 - half + LETTERS.length) * singleHeight;
        int hHeight = 14 * singleHeight;
        int idx = -1;
        // A touch outside 0..eHeight leaves idx at -1; y exactly at eHeight yields 27, which the
        // range check below rejects.
        if ((y >= sHeight && y <= hHeight)) {
            idx = (int) (half - (hHeight - y) / singleHeight);
        } else if (y > hHeight && y <= eHeight) {
            idx = (int) (half + (y - hHeight) / singleHeight);
        }
        System.out.println("---------dispatchTouchEvent: singleHeight=" + singleHeight +
            "; singleHalf=" + 14 + "; half=" + half);
        System.out.println("---------dispatchTouchEvent: sHeight=" + sHeight +
            "; eHeight=" + eHeight + "; hHeight=" + hHeight);
        System.out.println("---------dispatchTouchEvent: height=" + getHeight() + "; y=" + y +
            "; idx=" + idx);
        System.out.println(
            "---------dispatchTouchEvent: char=" + c + "; idx=" + idx);
        // Every action other than up and cancel, including down and move, runs the default branch.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //默认是透明
                setBackground(new ColorDrawable(0x00000000));
                // Resetting to -1 makes the next touch report its letter even if it is the same
                // one as before.
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;


            default:
                // Nothing happens while the finger stays in one row or is outside the letters;
                // choose keeps the last valid row.
                if (oldChoose != idx) {
                    if (idx >= 0 && idx < LETTERS.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(LETTERS[idx]);
                        }

                        if (mTextDialog != null) {
                            mTextDialog.setText(LETTERS[idx]);
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = idx;
                        invalidate();
                    }
                }

                break;
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }
}
