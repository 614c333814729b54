/*
 * Shows the user's vehicles in a ContainerVehicleList inside the profile wrapper. Both the add
 * button and a tap on a listed vehicle open the parent wrapper's add-vehicle screen, passing null
 * for a new vehicle or the chosen Vehicle to edit it. Leaving the screen hides the keyboard on
 * back press, and onBackCallback asks the profile content fragment to refresh its badges.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentVehiclesBinding;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileContentFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.models.Vehicle;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.views.ContainerVehicleList;

public class VehiclesFragment extends MasterChildFragment implements ContainerVehicleList.OnVehicleSelectListener
{
	@Override
	public boolean onBackPressed() {
		// getActivity is null once the fragment is detached, so the keyboard is hidden only while
		// attached.
		if (getActivity() != null) {
			MainActivity.hideKeyboard(getActivity());
		}
		
		return super.onBackPressed();
	}
	
	/**
	 * Stores origin in the fragment arguments under "ORIGIN_KEY", so it is kept when the fragment
	 * is recreated.
	 */
	public static VehiclesFragment newInstance(String origin) {
		Bundle bundle = new Bundle();
		bundle.putString("ORIGIN_KEY", origin);
		
		VehiclesFragment f = new VehiclesFragment();
		f.setArguments(bundle);
		return f;
	}
	
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Lifecycle
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentVehiclesBinding binding = FragmentVehiclesBinding.inflate(inflater, container, false);
		
		getUserProfileFragmentWrapper().setBackEnabled();
		getUserProfileFragmentWrapper().setCloseDisabled();
		
		// The list reports taps through didSelectVehicle on this fragment.
		binding.containerVehicleList.listener = this;
		
		// The parent fragment must be a MasterFragmentWrapper, or this cast throws; null means a
		// new vehicle.
		binding.addVehicle.setOnClickListener(v -> ((MasterFragmentWrapper) getParentFragment()).ShowAddVehicle(null));
		
		setBackgroundColor(R.color.colorSky);
		
		return binding.getRoot();
	}
	
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Callback
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public boolean onBackCallback()
	{
		// The lookup by "UP_CONTENT_TAG" can return null when that fragment is not registered, and
		// the badge refresh is then skipped.
		ProfileContentFragment profileContentFragment = (ProfileContentFragment) FragmentManagerService.shared(getContext()).getFragment("UP_CONTENT_TAG");
		
		if (profileContentFragment != null) {
			profileContentFragment.refreshBadges();
		}
		
		// The refresh runs before the wrapper's own back handling.
		return super.onBackCallback();
	}
	
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Listeners
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public void didSelectVehicle(Vehicle vehicle)
	{
		((MasterFragmentWrapper) getParentFragment()).ShowAddVehicle(vehicle);
	}
}
