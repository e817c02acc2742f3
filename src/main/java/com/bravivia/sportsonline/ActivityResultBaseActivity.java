/*
 * Supplies an empty result hook that subclasses can override; here it does nothing.
 */
package com.bravivia.sportsonline;

import android.content.Intent;

public class ActivityResultBaseActivity extends BaseActivity {
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
