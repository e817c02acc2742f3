/*
 * Keeps the activity only to reach the input method service, and keeps the field to pass to
 * showSoftInput with flags 0.
 */
package com.bravivia.sportsonline;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows the soft keyboard for the given field when posted to run later.
 */
class PostDetailShowKeyboardRunnable implements Runnable{
    private final EditText editText;

    final PostDetailActivity activity;

    PostDetailShowKeyboardRunnable(PostDetailActivity postdetailactivity, EditText edittext) {
        activity = postdetailactivity;
        editText = edittext;
    }

    /**
     * The service is looked up by its literal name, which is the value of
     * Context.INPUT_METHOD_SERVICE.
     */
    public void run() {
        ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(editText, 0);
    }
}
