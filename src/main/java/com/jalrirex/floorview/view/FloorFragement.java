/*
 * A support-library Fragment that supplies no layout of its own: onCreateView returns null, so the
 * fragment has no view.
 */
package com.jalrirex.floorview.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FloorFragement extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}
}
