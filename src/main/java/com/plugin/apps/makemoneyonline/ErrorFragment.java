/*
 * Gives the error message as a fragment view, so it can appear inside an activity's container
 * instead of opening a new screen.
 */
package com.plugin.apps.makemoneyonline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Put into MainActivity's containerView by WebNews when sharing fails: says that the page could
 * not be loaded.
 */
public class ErrorFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// False because the fragment manager adds this view to container itself; attaching it here
		// as well would give the view two parents.
		return inflater.inflate(R.layout.error, container, false);
	}
}
