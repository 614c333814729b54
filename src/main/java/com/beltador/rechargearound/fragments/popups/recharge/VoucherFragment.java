/*
 * Popup where the user types, scans or picks a voucher code to start a charge. Focusing the code
 * field offers the recent codes cached as JSON in the Preferences SharedPreferences file. The
 * confirm button sends the code through SocketManagerService.checkVoucherAction with this fragment
 * as the response listener. processFinish then either caches the code and, after a single location
 * fix, calls startChargeAction, or shows an error dialog.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.beltador.rechargearound.Adapters.VoucherAdapter;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupInsertVoucherBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.Transactions.VoucherResponseCodes;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.SingleLocationProvider;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.List;

public class VoucherFragment extends MasterChildFragment implements ServiceTask.AsyncResponse {

    private static final String TAG = "Voucher Fragment";
    private PopupInsertVoucherBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PopupInsertVoucherBinding.inflate(inflater, container, false);
        // The first onCreateView only marks the fragment as loaded; a later one on the same
        // instance with no saved state refills the field from the current socket's voucher
        // barcode.
        if (!alreadyLoaded) {
            alreadyLoaded = true;
        } else if (alreadyLoaded && savedInstanceState == null) {
            SocketTransaction socketTransaction = SocketManagerService.shared(getContext()).getCurrentSocket();
            if (socketTransaction != null) {
                if (socketTransaction.getVoucherBarcode() != null){
                    binding.voucherCodeText.setText(socketTransaction.getVoucherBarcode());
                }
            }
        }
        getRechargeFragmentWrapper().setBackDisabled();

        // Must run before getCachedVouchers below, which reads this field and returns null while
        // it is unset.
        sharedPreferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        Bundle args = getArguments();
        // Read once per view creation; the focus listener keeps showing this snapshot even after
        // cacheVoucher stores a new code.
        final Voucher[] vouchers = getCachedVouchers();

        binding.voucherCodeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus)
                {
                    if (vouchers != null){
                        showVoucherSuggestion(vouchers);
                    }else {
                        hideVoucherSuggestion();
                    }
                }
            }
        });
        // RESERVED only changes the explanatory text: true selects
        // popup_voucher_description_reserved.
        if (args.getBoolean("RESERVED")){

            binding.infoInsertVoucher.setText(getString(R.string.popup_voucher_description_reserved));
        }else{
            binding.infoInsertVoucher.setText(getString(R.string.popup_voucher_description));
        }

        binding.pickQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 SocketManagerService.shared(getContext()).userWantToScanVoucher();
            }
        });

        binding.buttonConfirmVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows the voucher_required dialog and sends nothing.
                if (binding.voucherCodeText == null ||
                        binding.voucherCodeText.getText().toString().equals("")) {
                    AlertUtils.ShowDialog(getContext(), R.string.voucher_required);
                } else {
                    com.beltador.rechargearound.models.Pair pair = new com.beltador.rechargearound.models.Pair();
                    List<com.beltador.rechargearound.models.Pair> pairs = new ArrayList<>();
                    pair.setKey("voucherCode");
                    pair.setValue(binding.voucherCodeText.getText().toString());
                    pairs.add(pair);
                    // The loader stays up until processFinish hides it.
                    Loader.Show(getContext());
                    // processFinish handles the check result when it arrives with the
                    // check_voucher tag.
                    SocketManagerService.shared(getContext()).checkVoucherAction(VoucherFragment.this, getContext(), pairs);
                }
            }
        });

        binding.deleteInsertVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SocketManagerService.shared(getContext()).endProcess();
            }
        });

        return binding.getRoot();
    }

    /**
     * A new adapter is built on each focus gain; picking an entry writes its code into the field
     * and hides the keyboard.
     */
    private void showVoucherSuggestion(Voucher[] vouchers) {

        VoucherAdapter adapter = new VoucherAdapter(vouchers, new VoucherAdapter.OnVoucherSelectListener() {
            @Override
            public void didSelectVoucher(Voucher voucher) {
                VoucherFragment.this.setVoucherCode(voucher.getCode());
                // Hide keyboard
                hideKeyboard(getContext());
            }
        });
        binding.voucherSuggestion.setAdapter(adapter);


        binding.voucherSuggestionWrapper.setVisibility(View.VISIBLE);
    }

    private void hideVoucherSuggestion(){
        binding.voucherSuggestionWrapper.setVisibility(View.GONE);
    }

    /**
     * Returns null when preferences are unset or nothing is stored under vouchers; otherwise
     * parses the stored JSON array.
     */
    private Voucher[] getCachedVouchers() {

        if (this.sharedPreferences != null) {
            String vouchersJson = this.sharedPreferences.getString("vouchers", null);
            if (vouchersJson != null) {
                Gson gson = new Gson();
                return gson.fromJson(vouchersJson, Voucher[].class);
            }
        }
        return null;
    }

    /**
     * Keeps a most-recent-last list: the current code is removed from the cached list, the third
     * entry is dropped when three remain, and the code is appended. With cached A, B, C, entering
     * D gives A, B, D; entering B gives A, C, B.
     */
    private void cacheVoucher() {
        Voucher[] vouchers = getCachedVouchers();
        ArrayList<Voucher> finalVouchers = new ArrayList<>();
        if (vouchers != null) {
            for (Voucher voucher : vouchers) {
                if (!binding.voucherCodeText.getText().toString().equals(voucher.getCode())) {
                    finalVouchers.add(voucher);
                }
            }
            if (finalVouchers.size() == 3) {
                finalVouchers.remove(2);
            }
        }
        Voucher voucher = new Voucher();
        voucher.setCode(binding.voucherCodeText.getText().toString());
        finalVouchers.add(voucher);
        SharedPreferences.Editor editors = this.sharedPreferences.edit();
        if (editors != null) {
            editors.putString("vouchers", new Gson().toJson(finalVouchers));
            editors.apply();
        }
    }

    public void setVoucherCode(String voucherCode) {
        if (binding.voucherCodeText != null) {
            binding.voucherCodeText.setText(voucherCode);
        }

    }

    /**
     * Instance field rather than view state, so it keeps its value when the view is recreated on
     * the same fragment object.
     */
    private boolean alreadyLoaded = false;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    public void processFinish(Object output, String tag, int status) {
        // The loader is hidden before branching, so every outcome, including an unhandled tag,
        // clears it.
        Loader.Hide(getContext());
        switch (tag) {
            case "check_voucher":
                if (status == 200) {
                    BaseResponseBeltador baseResponseBeltador = (BaseResponseBeltador) output;
                    Log.d(TAG, baseResponseBeltador.getReason() + "  " + baseResponseBeltador.getCode());
                    // Any code other than INVALID_VOUCHER counts as accepted.
                    if (!VoucherResponseCodes.INVALID_VOUCHER().equals(baseResponseBeltador.getCode())) {

                        cacheVoucher();

                        // The charge starts only once a location arrives, passing latitude,
                        // longitude and accuracy with the code, which is read from the field again
                        // at that moment.
                        SingleLocationProvider.requestSingleUpdate(requireContext(), new SingleLocationProvider.LocationCallback() {
                            @Override
                            public void onNewLocationAvailable(SingleLocationProvider.GPSCoordinates location) {
                                SocketManagerService.shared(getContext()).startChargeAction(binding.voucherCodeText.getText().toString(), null, location.latitude, location.longitude, location.accuracy, null);
                            }
                        });

                    } else {
                        AlertUtils.ShowDialog(getContext(), R.string.voucher_not_valid);
                    }
                } else if (status == 400) {
                    BaseResponseBeltador baseResponseBeltador = (BaseResponseBeltador) output;
                    AlertUtils.ShowDialog(getContext(), R.string.voucher_not_valid);
                } else {
                    AlertUtils.ShowDialog(getContext(),
                            R.string.alert_message_service_comunication_wrong);
                }
                break;
        }
    }


    public void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        // The focused view's window token is used to dismiss the keyboard; with no focused view a
        // fresh View is created and its token is used.
        View currentView = getActivity().getCurrentFocus();
        if (currentView == null) {
            currentView = new View(getActivity());
        }
        inputMethodManager.hideSoftInputFromWindow(
                currentView.getWindowToken(), 0);
    }
}
