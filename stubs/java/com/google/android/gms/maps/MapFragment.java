/*
 * Stand-in for Google Maps' MapFragment (not the real library, which can't be had here): a plain
 * platform Fragment whose view is an empty frame and whose getMap() hands out one GoogleMap
 * stand-in that keeps what the app gives it.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.frame = new FrameLayout(getActivity());
        return map.frame;
    }

    public GoogleMap getMap() {
        return map;
    }
}
