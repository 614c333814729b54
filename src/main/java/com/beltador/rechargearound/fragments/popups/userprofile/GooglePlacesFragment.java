/*
 * Specializes the Places autocomplete widget fragment so that, once its view exists, it requests
 * only the ID and name of a chosen place. It then logs either the picked place or the error status
 * under TAG. Nothing is handed back to a caller, so log output is the listener's only effect.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.util.Arrays;

public class GooglePlacesFragment extends AutocompleteSupportFragment
{
   private static final String        TAG                    = "GOOGLE PLACES FRAGMENT";
   
   // --------------------------------------------------------------------------------------------------------------------------------------------
   // Lifecycle
   // --------------------------------------------------------------------------------------------------------------------------------------------
   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState)
   {
      // The superclass has to build the widget's view first; the field list and listener are
      // applied to that widget afterwards.
      super.onViewCreated(view, savedInstanceState);

      // Specify the types of place data to return.
      setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME));
   
      // Listen for the result.
      setOnPlaceSelectedListener(new PlaceSelectionListener() {
         @Override
         public void onPlaceSelected(Place place) {
            // Only ID and NAME were requested above, so these two getters are the ones backed by
            // returned data.
            Log.i(TAG, "Place: " + place.getName() + ", " + place.getId());
         }
      
         @Override
         public void onError(Status status) {
            // Errors are logged at info level, like selections, with the full Status text.
            Log.i(TAG, "An error occurred: " + status);
         }
      });
   }
}
