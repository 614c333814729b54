/*
 * Shows the account's favourite charging locations in a list, lets a swipe remove one, and can
 * hand the list to the map in focus mode. On view creation it fetches favourites through a
 * ServiceTask tagged accountFavorites. processFinish turns each returned Locations into a Palina,
 * stores the array in locations and pushes it to the adapter. A swipe delete records the id in
 * palinaIdRemoved and sends a favsRemove request. On success that reply rebuilds locations, the
 * adapter data and MainActivity.account's favourites without that id. Each reply hides the loader
 * that the matching request showed.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.Adapters.AccountFavoritesAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentFavoritesBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileContentFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.UserProfileFragmentWrapper;
import com.beltador.rechargearound.interfaces.InfoAccount.Favorites;
import com.beltador.rechargearound.interfaces.LocationList.FavLocationListResponse;
import com.beltador.rechargearound.models.Locations;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.UnderlayButtonBuilder;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends MasterChildFragment implements ServiceTask.AsyncResponse, AccountFavoritesAdapter.OnSettingSelectListener {

    private FragmentFavoritesBinding binding;
    private AccountFavoritesAdapter favoritesAdapter;

    /**
     * Read from the ORIGIN_KEY argument in onCreateView.
     */
    private String origin;
    private static final String TAG = "FavoritesFragment";

    /**
     * Id of the favourite whose removal is in flight; the favsRemove reply filters it out. Only
     * one id is held, so a second swipe before the reply replaces it.
     */
    private String palinaIdRemoved;
    /**
     * Starts empty so the adapter built in onCreateView has an array before the fetch returns. It
     * is replaced whole on each successful reply and is what the map handoff and item taps read.
     */
    private Palina[] locations = new Palina[0];
    /**
     * Set in onAttach only when the host is a MainActivity; while it is null, activateFocusMode
     * skips the focus-mode handoff.
     */
    private MainActivity mainActivity;


    /**
     * Hides the soft keyboard, when an activity is attached, before the parent class handles back.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            MainActivity.hideKeyboard(getActivity());
        }
        return super.onBackPressed();
    }

    /**
     * Stores origin under ORIGIN_KEY, which onCreateView reads back from getArguments(), so
     * instances should be built through this factory.
     */
    public static FavoritesFragment newInstance(String origin) {
        Bundle bundle = new Bundle();
        bundle.putString("ORIGIN_KEY", origin);
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFavoritesBinding.inflate(inflater, container, false);

        this.origin = getArguments().getString("ORIGIN_KEY");

        // Back is enabled and close disabled in either wrapper; the parent type only decides which
        // wrapper receives the calls.
        if (getParentFragment() instanceof UserProfileFragmentWrapper) {
            getUserProfileFragmentWrapper().setBackEnabled();
            getUserProfileFragmentWrapper().setCloseDisabled();
        } else {
            getRechargeFragmentWrapper().setBackEnabled();
            getRechargeFragmentWrapper().setCloseDisabled();
        }

        favoritesAdapter = new AccountFavoritesAdapter(locations, this, requireContext());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(favoritesAdapter);
        binding.viewOnMap.setOnClickListener(view -> openMapWithFavFilter());

        // The fetch starts after the adapter is attached, so the reply's setPalinas lands on the
        // adapter the recycler shows.
        getFavPalinas();
        setupSwipeRecyclerView();

        setBackgroundColor(R.color.colorSky);
        return binding.getRoot();
    }

    private void setupSwipeRecyclerView() {
        new SwipeHelper(requireContext(), binding.recyclerView, 0, 4) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons, int pos) {
                // Only logged-in users can remove favourites
                if (MainActivity.account != null && MainActivity.account.getEmail() != null) {
                    Context context;
                    context = FavoritesFragment.this.getContext();

                    // The delete button reads the Palina from the adapter's current array at the
                    // swiped position, so the index matches what is on screen.
                    underlayButtons.add(UnderlayButtonBuilder.buildDelete(position -> {
                        Palina palina = favoritesAdapter.getPalinas()[position];
                        palinaIdRemoved = palina.getmId();
                        removeFavPalinas(palina.getmId(), palina.getmProviderId());
                    }, context, 4));
                }
            }
        };
    }

    /**
     * Passes every favourite with a null index, so no single location is preselected.
     */
    private void openMapWithFavFilter() {
        activateFocusMode(locations, null);
    }

    /**
     * Shows the loader; processFinish hides it when the accountFavorites reply arrives, whatever
     * its status.
     */
    private void getFavPalinas() {
        Loader.Show(requireContext());
        new ServiceTask(this).execute(requireContext(), "accountFavorites", null);
    }

    /**
     * Sends location_id as a string and provider_id as an Integer; the reply comes back under the
     * favsRemove tag.
     */
    private void removeFavPalinas(String id, Integer providerId) {
        Loader.Show(requireContext());
        List<Param> parameters = new ArrayList<>();
        Param location = new Param();
        location.setKey("location_id");
        location.setValue(id);
        parameters.add(location);
        Param provider = new Param();
        provider.setKey("provider_id");
        provider.setValue(providerId);
        parameters.add(provider);
        new ServiceTask(this).execute(requireContext(), "favsRemove", parameters);
    }

    @Override
    public void processFinish(Object data, String tag, int httpcode) {
        // Replies without status 200 only hide the loader and leave the list and locations
        // unchanged.
        switch (tag) {
            case "accountFavorites":
                Loader.Hide(getContext());
                if (httpcode == 200) {
                    Log.i(TAG, data.toString());
                    Locations[] locationList = ((FavLocationListResponse) data).getData();
                    // Each Locations becomes a Palina with a null second argument, in server
                    // order; for example three locations give a three-element array shown in the
                    // same order.
                    locations = new Palina[locationList.length];
                    int index = 0;
                    for (Locations loc : locationList) {
                        locations[index] = new Palina(loc, null);
                        index++;
                    }
                    favoritesAdapter.setPalinas(locations);
                    // The map button is visible only when at least one favourite exists.
                    binding.viewOnMap.setVisibility(locations.length != 0 ? View.VISIBLE : View.GONE);
                }
                break;

            case "favsRemove":
                Loader.Hide(getContext());
                if (httpcode == 200) {
                    // Rebuild the list without the removed favourite
                    Palina[] palinas = new Palina[favoritesAdapter.getPalinas().length - 1];
                    int i = 0;
                    for (Palina palina : favoritesAdapter.getPalinas()) {
                        // Copies each entry except the removed id; for example ids A, B, C with B
                        // removed give A, C. The array is sized one smaller, so exactly one entry
                        // is expected to match.
                        if (!palina.getmId().equals(palinaIdRemoved)) {
                            palinas[i] = palina;
                            i++;
                        }
                    }

                    // Mirrors the remaining favourites into MainActivity.account as Favorites
                    // holding each location id and provider id.
                    Favorites[] favsList = new Favorites[palinas.length];
                    int favIndex = 0;
                    for (Palina palina : palinas) {
                        Favorites favorites = new Favorites();
                        favorites.setLocationId(palina.getmId());
                        favorites.setLocationProvider(palina.getmProviderId());
                        favsList[favIndex] = favorites;
                        favIndex++;
                    }
                    MainActivity.account.setFavs(favsList);
                    // locations is updated as well so the map button and item taps use the
                    // shortened array.
                    locations = palinas;
                    favoritesAdapter.setPalinas(palinas);
                    binding.viewOnMap.setVisibility(palinas.length != 0 ? View.VISIBLE : View.GONE);
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public boolean onBackCallback() {
        // Before going back, asks the fragment registered under UP_CONTENT_TAG, if present, to
        // refresh its badges.
        ProfileContentFragment pcf = (ProfileContentFragment) FragmentManagerService.shared(getContext()).getFragment("UP_CONTENT_TAG");
        if (pcf != null) {
            pcf.refreshBadges();
        }
        return super.onBackCallback();
    }

    @Override
    public void didSelectPalinaAt(int index) {
        // The adapter index is applied to locations, which each successful reply sets to the same
        // array as the adapter.
        activateFocusMode(locations, index);
    }

    private void activateFocusMode(Palina[] palinas, Integer palinaIndex) {
        // Acts only inside the user-profile wrapper; under any other parent, taps and the map
        // button do nothing.
        if (getParentFragment() instanceof UserProfileFragmentWrapper) {
            // Navigates to the search screen and marks menu item 1 active and item 0 inactive.
            NavService.shared(getContext()).navigateTo(R.id.menu_search);
            NavService.shared(getContext()).getMenu().get(0).setInactive(MainActivity.getAppContext());
            NavService.shared(getContext()).getMenu().get(1).setActive(MainActivity.getAppContext());

            if (mainActivity != null) {
                // Both MainActivity flags are set before the favourites and optional index are
                // handed to setFocusModeFav.
                MainActivity.shouldClearLocations = true;
                MainActivity.isFocusMode = true;
                mainActivity.setFocusModeFav(palinas, palinaIndex);
            }
        }
    }
}
