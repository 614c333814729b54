/*
 * A loading spinner driven by static flags and the context's FragmentManagerService. Show records
 * the loader as showing and, unless isPopupShowing is set, asks the service for the spinner and
 * marks the fragment tagged "FRAGMENT_SPINNER_TAG" as not done loading. Hide reverses this unless
 * forcedLoader is set. hideAllLoaders calls Hide and then checks again every 200 ms until no
 * spinner fragment is found.
 */
package com.beltador.rechargearound.fragments.callers;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.beltador.rechargearound.fragments.popups.SpinnerFragment;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

public class Loader {


    /**
     * Being static, these flags are shared by every caller and every context.
     */
    public static boolean hasLoaderBeenDismissed = false;
    public static boolean isLoaderShowing = false;
    /**
     * While true, Show still sets isLoaderShowing but puts nothing on screen.
     */
    public static boolean isPopupShowing = false;

    public static void Show(Context context, String show){
        isLoaderShowing = true;
        hasLoaderBeenDismissed = false;
        //check for popup
        if(!isPopupShowing){
            Log.i("FMS", "SHOW SPINNER");
            FragmentManagerService.shared(context).showSpinner(show);
            // The null check covers the case where no fragment with this tag is found right after
            // showSpinner.
            SpinnerFragment spinner = (SpinnerFragment) FragmentManagerService.shared(context).getFragment("FRAGMENT_SPINNER_TAG");
            if(spinner != null){
                spinner.setDoneLoading(false);
            }
        }
    }

    public static void Show(Context context){
        isLoaderShowing = true;
        hasLoaderBeenDismissed = false;
        //check for popup
        if(!isPopupShowing){
            Log.i("FMS", "SHOW SPINNER");
            // Same as Show(context, show) with an empty string as the spinner argument.
            FragmentManagerService.shared(context).showSpinner("");
            SpinnerFragment spinner = (SpinnerFragment) FragmentManagerService.shared(context).getFragment("FRAGMENT_SPINNER_TAG");
            if(spinner != null){
                spinner.setDoneLoading(false);
            }
        }
    }


    /**
     * While true, Hide returns at once and leaves the flags and the spinner untouched, so
     * hideAllLoaders keeps rescheduling itself every 200 ms as long as a spinner fragment exists.
     */
    public static boolean forcedLoader = false;
    public static void Hide(Context context){
        if(forcedLoader)
            return;
        isLoaderShowing = false;
        hasLoaderBeenDismissed = true;

        Log.i("FMS", "HIDE SPINNER");
        SpinnerFragment spinner = (SpinnerFragment) FragmentManagerService.shared(context).getFragment("FRAGMENT_SPINNER_TAG");
        if(spinner != null){
            spinner.setDoneLoading(true);
        }
        FragmentManagerService.shared(context).hideSpinner();
    }

    public static void hideAllLoaders(Context context) {
        Hide(context);
        // retry until the spinner fragment is really gone
        new Handler().postDelayed(() -> {
            SpinnerFragment spinner = (SpinnerFragment) FragmentManagerService.shared(context).getFragment("FRAGMENT_SPINNER_TAG");
            if (spinner != null) {
                Log.d("FSM", "hideAllLoaders: Force hide loader! Loader is not null, hiding it...");
                hideAllLoaders(context);
            }
        },200);
    }

}
