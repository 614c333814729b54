/*
 * Lets the user pick the itinerary radius in km with a range seek bar whose lower thumb is held at
 * 0, and saves it through SettingUtils. The stored string value sets the bar's upper thumb and the
 * label. Save is enabled only while the chosen maximum differs from the stored value, and pressing
 * it writes the upper value and navigates back.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.utils.SettingUtils;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class ProfileChangeRadius extends MasterChildFragment
{
	RangeSeekBar seekBar;
	TextView radiusValue;
	Button saveBtn;
	
	String currentRadius;
	
	// --------------------------------------------------------------------------------------------------------------------------------------------
	// Lifecycle
	// --------------------------------------------------------------------------------------------------------------------------------------------
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.profile_change_radius, container, false);
		
		getUserProfileFragmentWrapper().setBackEnabled();
		getUserProfileFragmentWrapper().setCloseDisabled();
		
		currentRadius = SettingUtils.GetItineraryRadius(requireContext());
		
		seekBar = (RangeSeekBar) rootView.findViewById(R.id.seek_bar_radius);
		radiusValue = (TextView) rootView.findViewById(R.id.radius_value);
		saveBtn = (Button) rootView.findViewById(R.id.save_btn);
		
		// The stored string must parse as an integer; "30" places the upper thumb at 30.
		seekBar.setSelectedMaxValue(Integer.valueOf(currentRadius));
		radiusValue.setText(currentRadius + "km");
		
		seekBar.setOnRangeSeekBarChangeListener((RangeSeekBar.OnRangeSeekBarChangeListener<Integer>) (bar, minValue, maxValue) -> {
			// Any move of the lower thumb is undone by resetting it to 0, so only the maximum
			// counts.
			seekBar.setSelectedMinValue(0);
			radiusValue.setText(maxValue.toString() + "km");
			
			// Compared as strings: with currentRadius "30", moving to 45 enables Save, and moving
			// back to 30 disables it again.
			if (!maxValue.toString().equals(currentRadius)) {
				saveBtn.setEnabled(true);
				saveBtn.setAlpha(1);
			}
			else {
				saveBtn.setEnabled(false);
				saveBtn.setAlpha(0.1f);
			}
		});
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The value is saved as a string, the same form GetItineraryRadius returned.
				SettingUtils.SetItineraryRadius(requireContext(), seekBar.getSelectedMaxValue().toString());
				getUserProfileFragmentWrapper().back();
			}
		});
		
		setBackgroundColor(R.color.colorSky);
		
		return rootView;
	}
}
