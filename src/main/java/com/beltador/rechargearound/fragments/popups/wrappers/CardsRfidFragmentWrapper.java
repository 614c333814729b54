/*
 * Hosts the RFID card editing popup. GetInstance hands back the wrapper already stored under the
 * shared wrapper tag, or builds a new one with the RFID origin and the caller callback.
 * onCreateView inflates the binding, takes the child fragment manager and calls the base back and
 * close disabling. It then notifies the caller, which can call showEditRFidCard to push a
 * CardsEditFragment through the base next. The root view slides and fades in once created.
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

import com.beltador.rechargearound.fragments.main.CardsEditFragment;
import com.beltador.rechargearound.interfaces.Cards.CardInterface;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.utils.AnimationUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

public class CardsRfidFragmentWrapper extends MasterFragmentWrapper {

	//<<MARK: - Properties
	public static final String ORIGIN_2 = ORIGIN.RFID.name();
	private CardsCallerCallbacks callerCallback;

	//<<MARK: - Constructors
	public static CardsRfidFragmentWrapper GetInstance(Context context, CardsCallerCallbacks callBack) {

		// Other wrappers use the same shared tag, so the cast assumes the stored fragment is of
		// this type. A reused wrapper keeps its earlier origin and callback, and the passed
		// callBack is ignored.
		CardsRfidFragmentWrapper model = (CardsRfidFragmentWrapper) FragmentManagerService.shared(context).getFragment("FRAGMENT_WRAPPER_TAG");
		if (model == null) {
			model = new CardsRfidFragmentWrapper();
			model.setOrigin(ORIGIN_2);
			model.setCallerCallback(callBack);
		}
		return model;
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

		// Both animation hooks are empty, so nothing runs at the start or end of the slide-in.
		AnimationUtils.SlideInFadeIn(binding.getRoot(), callBack, null);
	}

	//<<MARK: - Override
	@Override
	public void next(String Tag, MasterChildFragment destinationParentFragment, boolean disabledBackStack) {
		super.next(Tag, destinationParentFragment, disabledBackStack);

	}

	@SuppressLint("ClickableViewAccessibility")
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		context = getContext();
		DisplayUtils.SetPortrait(getContext());
		setViewBinding(inflater, container, false);
		super.childFragmentManager = getChildFragmentManager();

		super.setBackDisabled();
		super.setCloseDisabled();

		// The caller is notified last, so it sees binding and childFragmentManager already set.
		if (callerCallback != null) {
			callerCallback.onCreateViewCallback(CardsRfidFragmentWrapper.this);
		}

		return binding.getRoot();
	}

	//<<MARK: - Setters
	public void setCallerCallback(CardsCallerCallbacks callerCallback) {
		this.callerCallback = callerCallback;
	}

	//<<MARK: - Public
	public void showEditRFidCard(Card card, CardInterface delegate) {
		CardsEditFragment editFragment = new CardsEditFragment();
		// The edit fragment becomes the base callback target before it is shown. Its arguments
		// carry this wrapper's origin and the card under "RfidCards".
		super.callback = editFragment;
		Bundle args = new Bundle();
		args.putString("ORIGIN_KEY", super.origin);
		args.putSerializable("RfidCards", card);
		editFragment.setArguments(args);
		editFragment.setDelegate(delegate);
		this.next("FRAGMENT_EDIT_RFID_CARD", editFragment, true);
	}

	@Override
	public void back() {
		super.back();
	}

	//<<MARK: - Callbacks
	public interface CardsCallerCallbacks {
		void onCreateViewCallback(CardsRfidFragmentWrapper data);
	}
}
