/*
 * Enables or disables the voucher code input of the start-charge popup from anywhere that has a
 * Context. It walks from the context to the MasterFragmentWrapper instance, then to its child
 * fragment manager, then to the fragment tagged START_CHARGE_TAG. If any link is missing it logs
 * under the caller's TAG and returns without changing anything.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.beltador.rechargearound.fragments.popups.recharge.StartChargeFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;

public class AccessibilityManager {

    public static void changeVoucherEditTextAccessibility(String TAG, Context context, boolean enable) {
        if (context == null) {
            Log.d(TAG, "changeVoucherEditTextAccessibility: Context is null, aborting!");
            return;
        }
        MasterFragmentWrapper wrapper = MasterFragmentWrapper.Instance(context);
        if (wrapper == null) {
            Log.d(TAG, "changeVoucherEditTextAccessibility: Cannot find MasterFragmentWrapper, aborting!");
            return;
        }
        FragmentManager wrapperFragmentManager = wrapper.childFragmentManager;
        if (wrapperFragmentManager == null) {
            Log.d(TAG, "changeVoucherEditTextAccessibility: Cannot find childFragmentManager, aborting!");
            return;
        }
        // The cast assumes that whatever is registered under this tag is a StartChargeFragment;
        // any other fragment type here would throw ClassCastException.
        StartChargeFragment startChargeFragment = (StartChargeFragment) wrapperFragmentManager.findFragmentByTag("START_CHARGE_TAG");
        if (startChargeFragment == null) {
            Log.d(TAG, "changeVoucherEditTextAccessibility: Cannot find StartChargeFragment, aborting!");
            return;
        }
        startChargeFragment.changeVoucherCodeEditTextAccessibility(enable);
    }
}
