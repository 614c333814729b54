/*
 * Chooses which profile sub-fragment to show from the stored login flag and loads it into the
 * profile container through FragmentManagerService. onCreateView reads user_logged and passes the
 * chosen tag along with the fragment's arguments. As a ServiceTask response handler, a 200 result
 * loads the content sub-fragment with an empty bundle. closeFragmentUserProfile removes this
 * screen and can also refresh the map.
 */
package com.beltador.rechargearound.fragments.main.userprofile;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.main.BaseFragment;
import com.beltador.rechargearound.interfaces.InfoAccount.InfoAccountResponse;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;

import static android.content.Context.MODE_PRIVATE;

public class UserProfileFragment extends BaseFragment implements ServiceTask.AsyncResponse{

    /**
     * Static, so it holds the tag chosen by whichever instance last created its view; it stays
     * empty until the first view creation.
     */
    public static String SUBFRAGMENT_TAG = "";

    private View view;
    private boolean user_logged;
    public SharedPreferences sharedPref;

    public UserProfileFragment() {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_user_profile, container, false);

        sharedPref = getActivity().getSharedPreferences("Preferences", MODE_PRIVATE);
        user_logged = sharedPref.getBoolean("user_logged", false);
        // Defaults to the content view; since a missing user_logged preference reads as false, a
        // fresh install gets the sign-in/sign-up tag.
        SUBFRAGMENT_TAG = "UP_CONTENT_TAG";
        if (!user_logged) {
            SUBFRAGMENT_TAG = "UP_SIGNIN_SIGNUP_TAG";
        }
        Bundle bundle = getArguments();
        loadSubFragment(R.id.userprofile_container, SUBFRAGMENT_TAG, bundle);
        return view;
    }

    private void loadSubFragment(int container, final String subfragmentTag, Bundle bundle) {
        FragmentManagerService.shared(getContext()).loadProfileSubFragment(container, subfragmentTag, bundle);
    }

    @Override
    public void processFinish(Object output, String method, int statusCode) {
        // Any status other than 200 is ignored.
        if (statusCode == 200) manageInfoAccount(output);
    }

    private void manageInfoAccount(Object output) {
        InfoAccountResponse response = (InfoAccountResponse) output;
        final String emailContent = response.getData().getEmail();
        FragmentManagerService.shared(getContext())
                .loadProfileSubFragment(R.id.userprofile_container, "UP_CONTENT_TAG", new Bundle());
    }

    /**
     * Passing true also refreshes the map and resets navigation after removal; passing false only
     * removes this fragment.
     */
    public void closeFragmentUserProfile(boolean refreshMap) {
        FragmentManagerService.shared(getContext()).removeFragment("FRAGMENT_MAIN_USER_PROFILE_TAG");
        if (refreshMap) {
            FragmentManagerService.shared(getContext()).refreshMap();
            NavService.shared(getContext()).resetNavigation();
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

}
