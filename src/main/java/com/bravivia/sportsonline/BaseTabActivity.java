package com.bravivia.sportsonline;

import android.app.TabActivity;

/**
 * Common base of the app's tab screens.
 */
public class BaseTabActivity extends TabActivity {
}
