/*
 * Drives the recharge popup flow. GetInstance reuses the wrapper under the shared wrapper tag or
 * creates one with the RECHARGE origin and callback. onCreateView binds the layout, takes the
 * child fragment manager, calls the base back and close disabling and then notifies the caller.
 * Each Show method builds a recharge child screen, fills its Bundle from the key constants and
 * pushes it through the base next under a fixed tag; SetQrCode later uses that tag to find the
 * start screen again. The root slides and fades in once its view exists.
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

import com.beltador.rechargearound.fragments.popups.recharge.CompleteChargeFragment;
import com.beltador.rechargearound.fragments.popups.recharge.ConnectWireFragment;
import com.beltador.rechargearound.fragments.popups.recharge.DistanceCheckFailedFragment;
import com.beltador.rechargearound.fragments.popups.recharge.ReservationCompletedFragment;
import com.beltador.rechargearound.fragments.popups.recharge.SendFeedbackFragment;
import com.beltador.rechargearound.fragments.popups.recharge.StartChargeFragment;
import com.beltador.rechargearound.fragments.popups.recharge.StopChargeFragment;
import com.beltador.rechargearound.fragments.popups.recharge.VoucherFragment;
import com.beltador.rechargearound.fragments.popups.userprofile.WalletFragment;
import com.beltador.rechargearound.utils.AnimationUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;

public class RechargeFragmentWrapper extends MasterFragmentWrapper {

	//<<MARK: - Properties
	public static final String ORIGIN_2										= ORIGIN.RECHARGE.name();
	public static final String BARCODE_CARD									= "BARCODE_CARD";
	public static final String BARCODE_CONVENTION_CODE						= "BARCODE_CONVENTION_CODE";
	public static final String BARCODE_MISSION								= "BARCODE_MISSION";
	public static final String BARCODE_VOUCHER								= "BARCODE_VOUCHER";
	public static final String RESERVE_TOO_FAR_KEY							= "RESERVE_TOO_FAR_KEY";
	public static final String TOO_DISTANT_KEY								= "TOO_DISTANT_KEY";
	public static final String SHOW_RESERVE_KEY								= "SHOW_RESERVE";
	public static final String IS_STOPPING_KEY								= "IS_STOPPING_KEY";
	public static final String PALINA_RESERVED_KEY							= "RESERVED";
	public static final String HIDE_VOUCHER									= "HIDE_VOUCHER";
	public static final String HIDE_SCANNER									= "HIDESCANNER";

	private RechargeCallerCallbacks callerCallback;

	//<<MARK: - Callers
	public static RechargeFragmentWrapper GetInstance(Context context, RechargeCallerCallbacks callBack) {

		// As in the sibling wrappers, a reused instance keeps its origin and callback, and the
		// passed callBack is dropped.
		RechargeFragmentWrapper model = (RechargeFragmentWrapper) FragmentManagerService.shared(context).getFragment("FRAGMENT_WRAPPER_TAG");
		if (model == null) {
			model = new RechargeFragmentWrapper();
			model.setOrigin(ORIGIN_2);
			model.setCallerCallback(callBack);
		}
		return model;
	}

	//<<MARK: - Setters
	public void setCallerCallback(RechargeCallerCallbacks callerCallback) {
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

		// The hooks are empty, so the slide-in triggers no follow-up work.
		AnimationUtils.SlideInFadeIn(binding.getRoot(), callBack, null);
	}

	//<<MARK: - Override
	@Override
	public void next(String tag, MasterChildFragment destinationParentFragment, boolean disabledBackStack) {
		super.next(tag, destinationParentFragment, disabledBackStack);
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

		if (callerCallback != null) {
			callerCallback.onCreateViewCallback(this);
		}

		return binding.getRoot();
	}

	//<<MARK: - Public
	public void ShowStartCharge(boolean hideVoucher) {

		StartChargeFragment fragment = new StartChargeFragment();
		Bundle args = new Bundle();
		// The start screen gets fixed flags: not too distant, no reserve, not stopping, and
		// reserve-too-far set. Only HIDE_VOUCHER follows the argument.
		args.putBoolean(TOO_DISTANT_KEY, false);
		args.putBoolean(SHOW_RESERVE_KEY, false);
		args.putBoolean(IS_STOPPING_KEY, false);
		args.putBoolean(RESERVE_TOO_FAR_KEY, true);
		args.putBoolean(HIDE_VOUCHER, hideVoucher);

		fragment.setArguments(args);

		// START_CHARGE_TAG is the tag SetQrCode looks up, so renaming one requires renaming the
		// other.
		next("START_CHARGE_TAG", fragment, true);
	}

	public void ShowReserveDistanceCheckFailed() {

		DistanceCheckFailedFragment distanceFragment = new DistanceCheckFailedFragment();
		Bundle args = new Bundle();

		// This is the reservation variant of the distance alert: TOO_DISTANT and RESERVE_TOO_FAR
		// are true, while reserve and stopping are off.
		args.putBoolean(TOO_DISTANT_KEY, true);
		args.putBoolean(SHOW_RESERVE_KEY, false);
		args.putBoolean(IS_STOPPING_KEY, false);
		args.putBoolean(RESERVE_TOO_FAR_KEY, true);
		args.putBoolean(HIDE_VOUCHER, false);

		distanceFragment.setArguments(args);

		next("ALERT_TAG", distanceFragment, true);
	}

	public void ShowDistanceCheckFailed(boolean showReserve, boolean isStopping) {

		DistanceCheckFailedFragment distanceFragment = new DistanceCheckFailedFragment();
		Bundle args = new Bundle();

		// Unlike ShowReserveDistanceCheckFailed, this method does not put RESERVE_TOO_FAR_KEY, so
		// the alert falls back to whatever default its reader uses. Both variants share ALERT_TAG.
		args.putBoolean(TOO_DISTANT_KEY, true);
		args.putBoolean(SHOW_RESERVE_KEY, showReserve);
		args.putBoolean(IS_STOPPING_KEY, isStopping);
		args.putBoolean(HIDE_VOUCHER, false);

		distanceFragment.setArguments(args);

		next("ALERT_TAG", distanceFragment, true);
	}

	public void ShowVoucher(boolean isReserved) {

		VoucherFragment voucherFragment = new VoucherFragment();
		Bundle args = new Bundle();
		// The reservation state travels under the "RESERVED" key.
		args.putBoolean(PALINA_RESERVED_KEY, isReserved);
		voucherFragment.setArguments(args);

		next("VOUCHER_TAG", voucherFragment, true);
	}

	public void showWallet() {
		WalletFragment walletFragment = WalletFragment.newInstance(super.origin);

		Bundle args = new Bundle();
		// HIDE_SCANNER is set to true every time the wallet opens from this flow.
		args.putBoolean(HIDE_SCANNER, true);

		walletFragment.setArguments(args);

		next("WALLET_TAG", walletFragment, true);
	}

	public void ShowConnectCable() {
		// From here on, follow-up screens pass false for disabledBackStack, while the screens
		// above pass true.
		next("CONNECT_WIRE_TAG", new ConnectWireFragment(), false);
	}

	public void ShowCompleteCharge() {
		next("COMPLETE_CHARGE_TAG", new CompleteChargeFragment(), false);
	}

	public void ShowSendChargeFeedback() {
		next("FEEDBACK_TAG", new SendFeedbackFragment(), false);
	}

	public void ShowStopCharge(boolean oneShot) {

		StopChargeFragment stopChargeFragment = new StopChargeFragment();
		Bundle args = new Bundle();
		// The one-shot flag uses a literal key rather than a constant, so the stop screen must
		// read "ONE_SHOT" exactly.
		args.putBoolean("ONE_SHOT", oneShot);
		stopChargeFragment.setArguments(args);

		next("STOP_CHARGE_TAG", stopChargeFragment, false);
	}

	public void ShowReservationCompleted() {
		next("RESERVATION_COMPLETED_TAG", new ReservationCompletedFragment(), false);
	}

	public void SetQrCode() {

		// This needs onCreateView to have assigned childFragmentManager. It is a no-op when no
		// start screen is registered under the tag, for example before ShowStartCharge has run.
		StartChargeFragment model = (StartChargeFragment) childFragmentManager.findFragmentByTag("START_CHARGE_TAG");
		if (model != null) {
			model.setQrCode();
		}
	}

	@Override
	public void back() {
		super.back();
	}

	//<<MARK: - Callbacks
	public interface RechargeCallerCallbacks {
		void onCreateViewCallback(RechargeFragmentWrapper data);
	}
}
