// Stand-in for Google Places' AutocompleteSupportFragment (com.google.android.libraries.places,
// not served): a plain fragment that keeps the fields wanted and the selection listener. It shows
// no search field of its own, so nothing is ever selected through it.
package com.google.android.libraries.places.widget;

import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class AutocompleteSupportFragment extends Fragment {

    private List<Place.Field> placeFields = new ArrayList<>();
    private PlaceSelectionListener placeSelectionListener;

    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = new ArrayList<>(placeFields);
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.placeSelectionListener = listener;
    }
}
