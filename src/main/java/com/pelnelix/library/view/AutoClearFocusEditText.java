/*
 * Drops focus in two cases. The first is when a back key release reaches the view before the
 * keyboard handles it. The second is when the editor action is Done, and there the keyboard is
 * hidden first. Both paths still call the superclass, so the normal back and editor-action
 * handling keeps running.
 */
package com.pelnelix.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that gives up its focus when the soft keyboard is closed (back key) or editing is done.
 */
public class AutoClearFocusEditText extends AppCompatEditText {

    public AutoClearFocusEditText(Context context) {
        super(context);
    }

    public AutoClearFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClearFocusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme sees the back key before the keyboard takes it; checking only ACTION_UP
        // clears focus once per press, and returning super's result leaves the keyboard's own back
        // handling intact.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onEditorAction(int actionCode) {
        // super runs first so the default handling of the action happens before focus is dropped.
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Flags 0 adds no condition to the hide request, using this view's window token.
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
            clearFocus();
        }
    }
}
