/*
 * Requests the soft keyboard for replyEditText with no flags; "input_method" is the value of
 * Context.INPUT_METHOD_SERVICE.
 */
package com.bravivia.sportsonline;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final ReplyMeActivity activity;

    ShowKeyboardRunnable(ReplyMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.activity.replyEditText, 0);
    }
}
