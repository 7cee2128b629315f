package com.evberio.clm.ui;

import android.app.Activity;

/**
 * The launcher activity.
 */
public class MainActivity extends Activity {
}
