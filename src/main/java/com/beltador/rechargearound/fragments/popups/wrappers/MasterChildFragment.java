/*
 * Base for screens pushed inside a wrapper. It reaches its parent wrapper through typed casts of
 * getParentFragment, recolors the wrapper's child container and carries a Voucher. It answers the
 * wrapper's back and close callbacks through the overridable onBackPressed and onClosePressed,
 * which default to true.
 */
package com.beltador.rechargearound.fragments.popups.wrappers;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.beltador.rechargearound.models.Voucher;

public class MasterChildFragment extends Fragment implements MasterFragmentWrapper.MasterChildrenCallbacks {

	//<<MARK: - Properties
	private boolean fromBackStack = false;
	private Voucher voucher;

	//<<MARK: - Getters
	public RechargeFragmentWrapper getRechargeFragmentWrapper() {
		// Precondition: the parent must be a RechargeFragmentWrapper or the cast throws; a
		// fragment with no parent gets null.
		return (RechargeFragmentWrapper) getParentFragment();
	}

	public UserProfileFragmentWrapper getUserProfileFragmentWrapper() {
		return (UserProfileFragmentWrapper) getParentFragment();
	}

	public MasterFragmentWrapper getMasterFragmentWrapper() {
		return (MasterFragmentWrapper) getParentFragment();
	}

	//<<MARK: - Setters
	public void setBackgroundColor(int colorId) {
		// Skips recoloring while there is no parent or context; colorId is a color resource
		// resolved with ContextCompat.
		if (getMasterFragmentWrapper() == null || getContext() == null) {
			return;
		}

		getMasterFragmentWrapper().binding.rechargeFragmentChild.setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
	}

	public void setVoucher(Voucher voucher) {
		this.voucher = voucher;
	}

	public Voucher getVoucher() {
		return this.voucher;
	}

	//<<MARK: - Overrides
	@Override
	public boolean onBackCallback() {
		return onBackPressed();
	}

	@Override
	public boolean onCloseCallback() {
		return onClosePressed();
	}

	//<<MARK: - Public
	//<<MARK: - Default Implementation Back & Close
	public boolean onBackPressed() {
		return true;
	}

	public boolean onClosePressed() {
		return true;
	}
}
