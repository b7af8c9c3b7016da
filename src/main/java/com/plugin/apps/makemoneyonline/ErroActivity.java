/*
 * Inflates the error layout and does nothing more; it reads no extras, so every caller gets the
 * same screen.
 */
package com.plugin.apps.makemoneyonline;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened by WebNews when a page fails to load: says that it could not be loaded.
 */
public class ErroActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.error);
	}
}
