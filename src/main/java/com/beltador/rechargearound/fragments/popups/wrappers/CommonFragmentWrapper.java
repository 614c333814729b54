/*
 * Provides the generic popup wrapper. GetInstance returns the fragment stored under the shared
 * wrapper tag when it is a CommonFragmentWrapper, otherwise a new one carrying the COMMON origin
 * and the given callback. onCreateView binds the layout, takes the child fragment manager,
 * notifies the caller and parks the root below the visible area.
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

public class CommonFragmentWrapper extends MasterFragmentWrapper {

	//<<MARK: - Properties
	private static String ORIGIN_NAME = ORIGIN.COMMON.name();
	private CommonCallerCallbacks callerCallback;

	//<<MARK: - Getters
	public static CommonFragmentWrapper GetInstance(Context context, CommonCallerCallbacks callBack) {

		CommonFragmentWrapper model;

		try {
			model = (CommonFragmentWrapper) FragmentManagerService.shared(context).getFragment("FRAGMENT_WRAPPER_TAG");
		} catch (ClassCastException ex) {
			model = new CommonFragmentWrapper();
			model.setOrigin(ORIGIN_NAME);
			model.setCallerCallback(callBack);

			return model;
		}

		if (model == null) {
			model = new CommonFragmentWrapper();
			model.setOrigin(ORIGIN_NAME);
			model.setCallerCallback(callBack);
		}

		return model;
	}

	//<<MARK: - Setters
	public void setCallerCallback(CommonCallerCallbacks callerCallback) {
		this.callerCallback = callerCallback;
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
			callerCallback.onCreateViewCallback(CommonFragmentWrapper.this);
		}

		// Shifting the root down by the screen height starts it fully off the bottom edge; for
		// example, 2000 px on a 2000 px tall screen.
		binding.getRoot().setTranslationY(DisplayUtils.GetScreenSize(getActivity()).y);
		return binding.getRoot();
	}

	//<<MARK: - Callbacks
	public interface CommonCallerCallbacks {
		void onCreateViewCallback(CommonFragmentWrapper data);
	}
}
