/*
 * Wraps the one-shot recharge request popup. GetInstance looks up its own tag, separate from the
 * shared wrapper tag, and otherwise creates a wrapper with the ONE_SHOT origin and callback.
 * onCreateView binds with true as setViewBinding's last argument, where the sibling wrappers pass
 * false. It calls only setCloseDisabled, not setBackDisabled, and then notifies the caller, who
 * can push RechargeOneShotFragment through showOneShotRequest. The view slides and fades in after
 * creation.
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

import com.beltador.rechargearound.fragments.popups.recharge.RechargeOneShotFragment;
import com.beltador.rechargearound.utils.AnimationUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

public class RechargeOneShotWrapper extends MasterFragmentWrapper {

	//<<MARK: - Properties
	public static final String ORIGIN_2 = ORIGIN.ONE_SHOT.name();
	private RechargeOneShotCallbacks callerCallback;

	//<<MARK: - Callers
	public static RechargeOneShotWrapper GetInstance(Context context, RechargeOneShotCallbacks callBack) {

		// Its own tag keeps this lookup apart from the shared wrapper tag. A reused instance keeps
		// its earlier origin and callback.
		RechargeOneShotWrapper model = (RechargeOneShotWrapper) FragmentManagerService.shared(context).getFragment("RECHARGE_ONE_SHOT_WRAPPER_TAG");
		if (model == null) {

			model = new RechargeOneShotWrapper();
			model.setOrigin(ORIGIN_2);
			model.setCallerCallback(callBack);
		}
		return model;
	}

	//<<MARK: - Setters
	public void setCallerCallback(RechargeOneShotCallbacks callerCallback) {
		this.callerCallback = callerCallback;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);

		AnimationUtils.AnimationCallback callBack = new AnimationUtils.AnimationCallback() {
			@Override
			public void onStart() {
			}

			@Override
			public void onEnd() {
			}
		};

		AnimationUtils.SlideInFadeIn(binding.getRoot(), callBack, null);
	}

	@Override
	public void next(String tag, MasterChildFragment destinationParentFragment, boolean disabledBackStack) {
		super.next(tag, destinationParentFragment, disabledBackStack);
	}

	//<<MARK: - Override
	@SuppressLint("ClickableViewAccessibility")
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		context = getContext();
		DisplayUtils.SetPortrait(getContext());
		setViewBinding(inflater, container, true);
		super.childFragmentManager = getChildFragmentManager();

		super.setCloseDisabled();

		// The caller is notified only after binding and childFragmentManager are set, so calls it
		// makes from the callback see them assigned.
		if (callerCallback != null) {
			callerCallback.onCreateViewCallback(RechargeOneShotWrapper.this);
		}

		return binding.getRoot();
	}

	//<<MARK: - Public
	public void showOneShotRequest() {

		RechargeOneShotFragment fragment = new RechargeOneShotFragment();
		Bundle args = new Bundle();
		// The request screen gets an empty Bundle, so it receives no options from this wrapper.
		fragment.setArguments(args);
		next("UP_ONE_SHOT_REQUEST", fragment, true);
	}

	@Override
	public void back() {
		super.back();
	}

	//<<MARK: - Callbacks
	public interface RechargeOneShotCallbacks {
		void onCreateViewCallback(RechargeOneShotWrapper data);
	}
}
