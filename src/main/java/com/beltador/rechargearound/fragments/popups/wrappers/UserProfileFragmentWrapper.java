/*
 * Hosts the user profile popup. GetInstance reuses the wrapper under the shared tag or creates one
 * with the USERPROFILE origin, while GetWrapperNoSingleton skips the lookup. The callback type and
 * field come from the base class. When a callback is set, the caller is told when the view is
 * created and again on each resume.
 */
package com.beltador.rechargearound.fragments.popups.wrappers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

public class UserProfileFragmentWrapper extends MasterFragmentWrapper {

	//<<MARK: - Properties
	private static String ORIGIN_NAME = ORIGIN.USERPROFILE.name();
	private int topMarginCutout = 0;

	// Getters - Callers
	// Always creates a new wrapper instead of looking up an existing one in the fragment manager.
	public static UserProfileFragmentWrapper GetWrapperNoSingleton(MasterCallerCallbacks callBack) {
		UserProfileFragmentWrapper model = new UserProfileFragmentWrapper();
		model.setOrigin(ORIGIN_NAME);
		model.setCallerCallback(callBack);
		return model;
	}

	public static UserProfileFragmentWrapper GetInstance(Context context, MasterCallerCallbacks callBack) {

		// A reused wrapper keeps its previous origin and callback; callBack only reaches newly
		// created ones.
		UserProfileFragmentWrapper model = (UserProfileFragmentWrapper) FragmentManagerService.shared(context).getFragment("FRAGMENT_WRAPPER_TAG");
		if (model == null) {
			model = new UserProfileFragmentWrapper();
			model.setOrigin(ORIGIN_NAME);
			model.setCallerCallback(callBack);
		}
		return model;
	}

	//<<MARK: - Override
	@SuppressLint("ClickableViewAccessibility")
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		context = getContext();
		DisplayUtils.SetPortrait(getContext());
		setViewBinding(inflater, container, false);
		super.childFragmentManager = getChildFragmentManager();

		if (callerCallback != null) {
			callerCallback.onCreateViewCallback(UserProfileFragmentWrapper.this);
		}

		// The root starts one screen height below its resting place, off screen until it is moved.
		binding.getRoot().setTranslationY(DisplayUtils.GetScreenSize(getActivity()).y);
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		// The caller hears about the resume before the base onResume runs.
		if (callerCallback != null) {
			callerCallback.onResume(UserProfileFragmentWrapper.this);
		}
		super.onResume();
	}
}
