/*
 * The screen that sign-out opens; it adds nothing to Activity.
 */
package com.lorlarex.mjtv.ui.activity;

import android.app.Activity;

public class LoginChooserActivity extends Activity {
}
