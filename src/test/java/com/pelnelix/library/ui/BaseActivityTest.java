/*
 * Checks that BaseActivity.showSoftKeyboard makes the input method show its keyboard, read back
 * through Robolectric's shadow of the InputMethodManager.
 */
package com.pelnelix.library.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void showSoftKeyboardShowsIt() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EditText edit = new EditText(activity);
        activity.setContentView(edit);
        // A keyboard only opens for a focused editor, so the EditText is set as content and
        // focused before the call.
        edit.requestFocus();

        activity.showSoftKeyboard();
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }
}
