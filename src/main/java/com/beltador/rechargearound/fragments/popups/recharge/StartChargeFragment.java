/*
 * Shows the start-charge popup for the connector held by SocketManagerService and starts a
 * reservation or a charge from it. Bundle flags, connector status and the palina's open state
 * decide which buttons and sections are visible. Voucher codes go to a service task through
 * checkVoucher, and the answer returns in processFinish. Starting a charge gets coordinates,
 * either from resources or from one location update, and passes them to startChargeAction. Google
 * Pay cards first go through the payment sheet: onActivityResult exchanges its token via the
 * "signature" service, and processFinish then starts the charge.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.Adapters.VoucherAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupStartChargeBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.Transactions.OneShotUrlResponse;
import com.beltador.rechargearound.interfaces.Transactions.SignatureResponse;
import com.beltador.rechargearound.interfaces.Transactions.VoucherResponseCodes;
import com.beltador.rechargearound.interfaces.Voucher.VoucherResponse;
import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.states.recharge.RechargeStates;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.ErrorUtils;
import com.beltador.rechargearound.utils.GooglePayUtils;
import com.beltador.rechargearound.utils.NetworkingUtils;
import com.beltador.rechargearound.utils.PaymentMethodsUtils;
import com.beltador.rechargearound.utils.SingleLocationProvider;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;
import com.beltador.rechargearound.views.BottomSheetQrCode;
import com.beltador.rechargearound.views.CustomEditText;
import com.beltador.rechargearound.views.PaymentMethodsView;
import com.beltador.rechargearound.views.PriceComponentView;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONObject;

/**
 * Acts as the callback for voucher and signature service tasks, as the price component listener
 * for billing or card redirects and charge start, and as MainActivity's payment listener for
 * fund-lock help and one-shot charges.
 */
public class StartChargeFragment extends MasterChildFragment implements ServiceTask.AsyncResponse, PriceComponentView.OnProfileComponentSelectListener, MainActivity.PaymentListner {
    private static final String TAG = "START CHARGE";

    /**
     * Read from the SHOW_RESERVE argument; it is used only as an input to
     * distanceCheckWrapper.setViewsConditions.
     */
    private boolean canReserve;
    /**
     * Read from the IS_STOPPING_KEY argument and, like canReserve, passed only to
     * distanceCheckWrapper.setViewsConditions.
     */
    private boolean stopping;
    /**
     * When true, the start section is hidden and the distance-check section is shown in its place.
     */
    private boolean tooDistant = false;
    /**
     * Makes the voucher container INVISIBLE, so it keeps its space; the connector status branches
     * later in onCreateView can still set it VISIBLE or GONE.
     */
    private boolean hideVoucher = false;
    private View parent;
    /**
     * Created only when the palina has help available, or lazily in showFundLockHelp; it stays
     * null otherwise.
     */
    private BottomSheetBehavior sheetBehavior;
    /**
     * Set to true by setStartPhase and setStartOneShot and cleared by resetStartPhase.
     * onCreateView reads it so that a recreated view restores the payment phase instead of
     * clearing the billing profile.
     */
    private boolean isStartPhase = false;
    private SharedPreferences sharedPreferences;
    /**
     * Stays null until the checkForVouchers callback arrives; while it is null the suggestion list
     * is never shown.
     */
    private Voucher[] vouchers;

    private CustomEditText voucherCodeEditText;

    /**
     * Guard for startProcess so that a location callback firing more than once starts the charge
     * only once. It is reset at the start of every startProcess call.
     */
    boolean safeRequestDone = false;

    private PopupStartChargeBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both receivers are unregistered in onDestroyView, so the broadcasts reach this fragment
        // only while its view exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiverStartCharge , new IntentFilter("startChargeCTA"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiverReserveCharge , new IntentFilter("reserveChargeCTA"));

        getRechargeFragmentWrapper().setBackDisabled();
        getRechargeFragmentWrapper().setCloseEnabled();

        // A missing bundle or missing keys leave all four flags false.
        Bundle bundle = getArguments();
        tooDistant = bundle != null && bundle.getBoolean("TOO_DISTANT_KEY", false);
        canReserve = bundle != null && bundle.getBoolean("SHOW_RESERVE", false);
        stopping = bundle != null && bundle.getBoolean("IS_STOPPING_KEY", false);
        hideVoucher = bundle != null && bundle.getBoolean("HIDE_VOUCHER", false);

        binding = PopupStartChargeBinding.inflate(inflater, container, false);
        // Kept so that onDestroyView can reset the container's background colour.
        parent = container;

        if (tooDistant) {
            binding.startChargeContainer.setVisibility(View.GONE);
            binding.distanceCheckWrapper.setVisibility(View.VISIBLE);
        } else {
            binding.startChargeContainer.setVisibility(View.VISIBLE);
            binding.distanceCheckWrapper.setVisibility(View.GONE);
        }

        if (hideVoucher) {
            binding.voucherContainer.setVisibility(View.INVISIBLE);
        }

        // Any touch on the popup hides the keyboard; returning false lets the touch continue to
        // the child views' own handling.
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MainActivity.hideKeyboard(requireActivity());
                return false;
            }
        });

        sharedPreferences = getActivity().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        // Suggestions are fetched only for a logged-in account whose current socket has a
        // connector with a non-null name; that name is the id sent to the service.
        if (MainActivity.account != null && SocketManagerService.shared(getContext()).getCurrentSocket().getConnector() != null) {
            String socketID = SocketManagerService.shared(getContext()).getCurrentSocket().getConnector().getName();
            if (socketID != null) {
                checkForVouchers(socketID);
            }
        }

        // When the field gains focus, suggestions appear only if vouchers have loaded and the
        // field is empty. Gaining focus also clears earlier validation results and brings back the
        // QR button.
        binding.voucherCodeText.setOnFocusChangeListener((view, b) -> {
            if (b) {

                if (vouchers != null && binding.voucherCodeText.getText().toString().length() == 0) {
                    showVoucherSuggestion();
                } else {
                    hideVoucherSuggestion();
                }

                binding.pickQrCode.setVisibility(View.VISIBLE);
                binding.voucherValidation.setVisibility(View.GONE);
                binding.voucherResultWrapper.setVisibility(View.GONE);
            } else {
                hideVoucherSuggestion();
            }
        });

        binding.voucherCodeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Every edit clears the previous validation message and discount, so a displayed price
            // never belongs to an older code. Suggestions follow the field emptying or filling
            // only while it has focus.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (vouchers != null) {
                    if (binding.voucherCodeText.hasFocus()) {
                        if (charSequence.length() < 1) {
                            showVoucherSuggestion();
                        } else {
                            hideVoucherSuggestion();
                        }
                    }
                }

                binding.voucherValidation.setVisibility(View.GONE);
                binding.voucherResultWrapper.setVisibility(View.GONE);

                resetDiscountInfo();

                binding.pickQrCode.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Stored so that changeVoucherCodeEditTextAccessibility can reach the field; it is
        // assigned before the next call so that call passes its null check.
        voucherCodeEditText = binding.voucherCodeText;
        changeVoucherCodeEditTextAccessibility(true);

        // Opens the QR bottom sheet titled with the wallet string, with both barcode flags set to
        // false.
        binding.pickQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetQrCode bottomSheetDialogFragment = new BottomSheetQrCode();
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.profile_wallet));
                bundle.putBoolean("BARCODE_VOUCHER", false);
                bundle.putBoolean("BARCODE_MISSION", false);
                bottomSheetDialogFragment.setArguments(bundle);
                bottomSheetDialogFragment.show(requireActivity().getSupportFragmentManager(), "ModalBottomSheet");
            }
        });
        binding.buttonStartCharge.setOnClickListener(view -> ctaStartCharge());

        // Pressing Done runs the server check. Returning false leaves the default IME handling in
        // place.
        binding.voucherCodeText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        binding.voucherCodeText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.voucherValidation.setVisibility(View.GONE);
                checkVoucher();
            }
            return false;
        });


        // Everything in this block depends on a connector; when there is none, the buttons and
        // voucher container keep their layout defaults.
        SocketTransaction current = SocketManagerService.shared(getContext()).getCurrentSocket();
        if (current.getConnector() != null) {
            String connectorStatus = current.getConnector().getStatus();

            // Decides whether the reserve button cancels the user's own reservation and whether a
            // RESERVED status still allows starting a charge.
            boolean isReservedByMe = SocketManagerService.shared(getContext()).isReservedByMe(current.getPalina().getmId(), current.getConnector().getId());

            Log.i("DISTANCE RESERVE: ", String.valueOf(SocketManagerService.shared(getContext()).checkDistanceReserveEnabledForStartCharge()));
            Log.i("IS RESERVABLE: ", String.valueOf(SocketManagerService.shared(getContext()).isReservable()));
            // The reserve button is shown only when distance-based reserve is enabled and the
            // connector is reservable; the status switches below can hide it again.
            if (SocketManagerService.shared(getContext()).checkDistanceReserveEnabledForStartCharge() && SocketManagerService.shared(getContext()).isReservable()) {

                binding.buttonReserveCharge.setVisibility(View.VISIBLE);

                if (isReservedByMe) {
                    binding.buttonReserveCharge.setText(R.string.reservations_cancel_reservation);
                    // For the user's own reservation the button turns into a cancel action behind
                    // a confirmation popup; choosing cancel in that popup does nothing.
                    binding.buttonReserveCharge.setOnClickListener(view -> AlertUtils.ShowConfirmCancelReservationPopup(getContext(), new AlertUtils.PopupCallback() {
                        @Override
                        public void onConfirm() {
                            SocketManagerService.shared(getContext()).cancelReserveProcess();
                        }

                        @Override
                        public void onCancel() {
                        }
                    }));
                } else {

                    // Sends an analytics event only when the app_tracking preference is true, then
                    // starts the reserve flow either way.
                    binding.buttonReserveCharge.setOnClickListener(view -> {

                        SharedPreferences sharedPreferences = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
                        boolean appTracking = sharedPreferences.getBoolean("app_tracking", false);
                        if (appTracking) {
                            Map<String, String> mapEvent = new HashMap<>();
                            mapEvent.put("palina_id", SocketManagerService.shared(getContext()).getCurrentSocket().getPalina().getmId());
                            SASCollector.getInstance().addAppEvent("ra_colonnina_prenota", mapEvent);
                        }

                        SocketManagerService.shared(getContext()).startReserveProcess();
                    });
                }

            } else {
                binding.buttonReserveCharge.setVisibility(View.GONE);
            }

            binding.distanceCheckWrapper.setViewsConditions(canReserve, connectorStatus, stopping);

            // Only the exact string "false" counts as closed, so a null or any other value is
            // treated as open.
            boolean palinaClosedNow = Objects.equals(current.getPalina().getmOpenNow(), "false");

            // Closed palina: the reserve button is hidden first, and only a RESERVED connector
            // held by this user shows it again. The voucher container is forced VISIBLE, which
            // overrides hideVoucher. Statuses not listed leave the start button as it was.
            if (palinaClosedNow) {

                binding.buttonReserveCharge.setVisibility(View.GONE);

                switch (connectorStatus) {
                    case "FAULTED":
                        binding.buttonStartCharge.setVisibility(View.GONE);
                        break;

                    case "INOPERABLE":
                        binding.buttonStartCharge.setVisibility(View.GONE);
                        break;

                    case "OCCUPIED":
                        binding.buttonStartCharge.setVisibility(View.GONE);
                        break;

                    case "RESERVED":
                        if (!isReservedByMe) {
                            binding.buttonStartCharge.setVisibility(View.GONE);
                        } else {
                            binding.buttonReserveCharge.setVisibility(View.VISIBLE);
                        }
                        break;

                    case "UNAVAILABLE":
                        binding.buttonStartCharge.setVisibility(View.GONE);
                        break;

                }

                binding.voucherContainer.setVisibility(View.VISIBLE);

            } else {
                // Open palina: FAULTED, INOPERABLE, OCCUPIED and UNAVAILABLE hide both buttons and
                // the voucher section. RESERVED by someone else hides only the buttons; RESERVED
                // by this user keeps reserve visible as the cancel button.
                switch (connectorStatus) {
                    case "FAULTED":
                        binding.buttonReserveCharge.setVisibility(View.GONE);
                        binding.buttonStartCharge.setVisibility(View.GONE);
                        binding.voucherContainer.setVisibility(View.GONE);
                        break;

                    case "INOPERABLE":
                        binding.buttonReserveCharge.setVisibility(View.GONE);
                        binding.buttonStartCharge.setVisibility(View.GONE);
                        binding.voucherContainer.setVisibility(View.GONE);
                        break;

                    case "OCCUPIED":
                        binding.buttonReserveCharge.setVisibility(View.GONE);
                        binding.buttonStartCharge.setVisibility(View.GONE);
                        binding.voucherContainer.setVisibility(View.GONE);
                        break;

                    case "RESERVED":
                        if (!isReservedByMe) {
                            binding.buttonReserveCharge.setVisibility(View.GONE);
                            binding.buttonStartCharge.setVisibility(View.GONE);
                        } else {
                            binding.buttonReserveCharge.setVisibility(View.VISIBLE);
                        }
                        break;

                    case "UNAVAILABLE":
                        binding.buttonReserveCharge.setVisibility(View.GONE);
                        binding.buttonStartCharge.setVisibility(View.GONE);
                        binding.voucherContainer.setVisibility(View.GONE);
                        break;

                }
            }
        }

        binding.bottomSheetBackgroundLayer.setAlpha(0.f);
        // The help sheet exists only when help_available equals "true"; otherwise it is hidden and
        // sheetBehavior stays null.
        if (!Objects.equals(current.getPalina().getHelp_available(), "true")) {
            binding.sheetBehaviour.setVisibility(View.GONE);
        } else {
            // The starting rotation of 180 matches onSlide at offset 0 (0 × 180 − 180 = −180),
            // which is the same visual orientation.
            binding.collapseButton.setRotation(180.f);

            sheetBehavior = BottomSheetBehavior.from(binding.sheetBehaviour);

            // The sheet height is the full display height minus 160 dp. For example, a 2000 px
            // display at density 3 gives 2000 − 480 = 1520 px.
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            int height = (int) (metrics.heightPixels - MainActivity.dplToPixel(getContext(), 160));
            ViewGroup.LayoutParams params = binding.sheetBehaviour.getLayoutParams();
            params.height = height;

            binding.headerHelpWithCharge.setOnClickListener(view -> manageSheetBehavior());

            binding.collapseButton.setOnClickListener(view -> manageSheetBehavior());

            // The WebView is hidden only when collapsed. The slide offset drives the arrow and the
            // fade: offset 0.5 gives −90° and alpha 0.5, and offset 1 gives 0° and a fully opaque
            // view.
            sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        binding.webView.setVisibility(View.GONE);
                    } else {
                        binding.webView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    float rotation = slideOffset * 180.f - 180.f;
                    binding.collapseButton.setRotation(rotation);
                    binding.webView.setAlpha(slideOffset);
                }
            });
            binding.webView.setVisibility(View.GONE);
            // JavaScript lets the help page run its scripts, and nested scrolling lets the page
            // scroll inside the bottom sheet.
            binding.webView.getSettings().setJavaScriptEnabled(true);
            binding.webView.setNestedScrollingEnabled(true);

            if (current.getConnector() != null) {
                // The help page URL carries the connector name and the device's two-letter
                // language code.
                String url = "https://go.beltador.com/ricarica/help?mob=true&cn_name=" + current.getConnector().getName() + "&culture=" + Locale.getDefault().getLanguage();
                if ("prod".equals("dev")) {
                    url += "&env=test";
                }

                // Returning false keeps link navigation inside this WebView instead of handing the
                // URL to another app.
                binding.webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return false;
                    }
                });
                binding.webView.loadUrl(url);
            }
        }

        // Must run after every visibility decision above, because it reads the buttons' and
        // voucher container's visibility to choose what to show.
        checkAvailabilityDescription();
        binding.priceComponentsWrapper.setListener(this);

        // With isStartPhase set, the view is restored into the payment phase: the account phase
        // when logged in, the one-shot phase otherwise. Otherwise the account's current billing
        // profile is cleared, the scroll view gets 200 dp of bottom padding so the help sheet
        // doesn't cover its end, and the billing profile view is refreshed.
        if (isStartPhase) {
            if (MainActivity.account != null) {
                setStartPhase();
            } else {
                setStartOneShot();
            }
        } else {
            if (MainActivity.account != null) {
                MainActivity.account.setCurrent_billing_profile(null);
            }

            if (Objects.equals(current.getPalina().getHelp_available(), "true")) {
                binding.scrollView.setPadding(0, 0, 0, (int) MainActivity.dplToPixel(requireContext(), 200));
                binding.scrollView.setClipToPadding(false);
            }
            binding.priceComponentsWrapper.updateBillingProfile();
        }

        return binding.getRoot();
    }

    /**
     * Toggles whether the voucher field can take focus. The change is posted through
     * runOnUiThread, so callers may be on any thread. It returns silently if the field or the
     * activity is missing.
     */
    public void changeVoucherCodeEditTextAccessibility(boolean accessibilityGranted) {
        if (voucherCodeEditText == null) {
            Log.d(TAG, "changeVoucherCodeEditTextAccessibility: voucherCodeEditText is null, aborting!");
            return;
        }

        Activity activity = getActivity();
        if (activity == null) {
            Log.d(TAG, "changeVoucherCodeEditTextAccessibility: activity is null, aborting!");
            return;
        }

        activity.runOnUiThread(() -> {
            if (accessibilityGranted) {
                voucherCodeEditText.setFocusableInTouchMode(true );
                voucherCodeEditText.setFocusable(true);
            } else {
                voucherCodeEditText.setFocusableInTouchMode(false );
                voucherCodeEditText.setFocusable(false);
            }
        });
    }

    /**
     * Replaces the actions with an availability text when the connector is missing or has no price
     * components and the reserve button, start button and voucher section are all GONE. A null or
     * empty description falls back to the palina_reserved string.
     */
    private void checkAvailabilityDescription(){
        SocketTransaction socketTransaction = SocketManagerService.shared(requireContext()).getCurrentSocket();
        String availabilityDescription = socketTransaction.getPalina().getmAvailabilityDescription();

        if (availabilityDescription == null || availabilityDescription.equals("")) {
            availabilityDescription = getString(R.string.palina_reserved);
        }

        if ((socketTransaction.getConnector() == null || socketTransaction.getConnector().getPriceComponents().length == 0)
                && binding.buttonReserveCharge.getVisibility() == View.GONE
                && binding.buttonStartCharge.getVisibility() == View.GONE
                && binding.voucherContainer.getVisibility() == View.GONE) {

            binding.availabilityDescriptionText.setVisibility(View.VISIBLE);
            binding.availabilityDescriptionText.setText(availabilityDescription);

        } else {
            // The text view is hidden only when an availability value exists; for CUSTOMER_ONLY
            // the description moves into the price component view instead.
            if (socketTransaction.getPalina().getmAvailability() != null) {
                if (socketTransaction.getPalina().getmAvailability().equals("CUSTOMER_ONLY")) {
                    binding.priceComponentsWrapper.showAvailabilityDescription(availabilityDescription);
                }

                binding.availabilityDescriptionText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles between expanded and collapsed. It relies on sheetBehavior being non-null, which
     * holds because its two listeners are set in the same branch that creates it.
     */
    private void manageSheetBehavior() {
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Two paths, chosen by the check_position_enabled resource. With "false", the palina's own
     * coordinates and the fake_acc accuracy are used at once, with no loader. Otherwise it logs
     * analytics, clears the cached location, shows the Loader and asks for one location update.
     * Both paths pass a null token and a null billing id.
     */
    private void ctaStartCharge() {
        if (getContext().getString(R.string.check_position_enabled).equals("false")) {
            double lat = SocketManagerService.shared(getContext()).getCurrentSocket().getPalina().getLatitude();
            double lng = SocketManagerService.shared(getContext()).getCurrentSocket().getPalina().getLongitude();
            float accuracy = Float.parseFloat(getContext().getString(R.string.fake_acc));

            String vouchercode = binding.voucherCodeText.getText().toString();
            SocketManagerService.shared(getContext()).startChargeAction(vouchercode, null, lat, lng, accuracy, null);
        } else {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            boolean appTracking = sharedPreferences.getBoolean("app_tracking", false);
            if (appTracking) {
                Map<String, String> mapEvent = new HashMap<>();
                mapEvent.put("palina_id", SocketManagerService.shared(getContext()).getCurrentSocket().getPalina().getmId());
                SASCollector.getInstance().addAppEvent("ra_colonnina_avvia_ricarica", mapEvent);
            }

            // Clearing the cache makes the update reflect the current position rather than an
            // earlier fix.
            SingleLocationProvider.resetCachedLocation();
            Loader.Show(getContext());
            // A one-element array serves as a mutable flag the lambda can set, so only the first
            // location callback starts the charge.
            final boolean[] chargeRequested = {false};
            SingleLocationProvider.requestSingleUpdate(requireContext(), (coordinates) -> {
                if (!chargeRequested[0]) {
                    chargeRequested[0] = true;
                    // The voucher text is read when the location arrives, not when the button was
                    // tapped.
                    SocketManagerService.shared(getContext()).startChargeAction(binding.voucherCodeText.getText().toString(), null, coordinates.latitude, coordinates.longitude, coordinates.accuracy, null);
                }
            });
        }
    }

    /**
     * Builds a new adapter on every call. The divider is added only when none exists, so repeated
     * calls don't stack dividers. Picking a voucher fills the code, which resets the discount
     * through the text watcher, then hides the keyboard, validates the code and closes the list.
     */
    private void showVoucherSuggestion() {
        VoucherAdapter voucherAdapter = new VoucherAdapter(vouchers, new VoucherAdapter.OnVoucherSelectListener() {
            @Override
            public void didSelectVoucher(Voucher item) {
                setVoucherCode(item.getCode());

                binding.voucherCodeText.requestFocus();
                hideKeyboard(requireContext());

                binding.voucherValidation.setVisibility(View.GONE);

                checkVoucher();

                hideVoucherSuggestion();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setReverseLayout(true);

        binding.voucherSuggestion.setLayoutManager(layoutManager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(binding.voucherSuggestion.getContext(),
                layoutManager.getOrientation());
        mDividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(requireContext(), R.drawable.divider_light_gray)));
        if (binding.voucherSuggestion.getItemDecorationCount() == 0) {
            binding.voucherSuggestion.addItemDecoration(mDividerItemDecoration);
        }
        binding.voucherSuggestion.setAdapter(voucherAdapter);

        // The suggestion list takes the QR picker's place and the field's end margin shrinks to 10
        // dp; hideVoucherSuggestion restores the picker and a 65 dp margin.
        binding.voucherSuggestionWrapper.setVisibility(View.VISIBLE);
        binding.pickQrCodeContainer.setVisibility(View.GONE);

        setMarginVoucherContainer(10);
    }

    private void hideVoucherSuggestion() {
        binding.voucherSuggestionWrapper.setVisibility(View.GONE);
        binding.pickQrCodeContainer.setVisibility(View.VISIBLE);

        setMarginVoucherContainer(65);
    }

    /**
     * The argument is in dp and is converted to pixels by dplToPixel before it is applied as the
     * end margin.
     */
    private void setMarginVoucherContainer(int marginPx) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.voucherCodeTextContainer.getLayoutParams();
        params.setMarginEnd((int) MainActivity.dplToPixel(requireContext(), marginPx));
        binding.voucherCodeTextContainer.setLayoutParams(params);
    }

    /**
     * The result is stored whenever the callback fires; until then, focusing the field shows no
     * suggestions.
     */
    private void checkForVouchers(String socketID) {
        SocketManagerService.shared(requireContext()).checkForVouchersPalina(socketID, new SocketManagerService.VouchersPalinaCallback() {
            @Override
            public void onVouchersLoaded(Voucher[] vouchers) {
                StartChargeFragment.this.vouchers = vouchers;
            }
        });
    }

    /**
     * Does nothing without a field. Setting the text fires the text watcher, which clears earlier
     * validation results and the discount.
     */
    public void setVoucherCode(String vouchercode) {
        if (binding.voucherCodeText != null) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            boolean appTracking = sharedPreferences.getBoolean("app_tracking", false);
            if (appTracking) {
                Map<String, String> mapEvent = new HashMap<>();
                mapEvent.put("voucher_code", vouchercode);
                SASCollector.getInstance().addAppEvent("ra_voucher_form", mapEvent);
            }

            binding.voucherCodeText.setText(vouchercode);
        }
    }

    /**
     * Pass-throughs that let other code drive the embedded price component view.
     */
    public void setPriceComponentViewLoading(boolean isLoading) {
        binding.priceComponentsWrapper.setViewIsLoading(isLoading);
    }

    public void updatePriceComponentViewInfo() {
        binding.priceComponentsWrapper.updatePriceInfo();
    }

    /**
     * Every result first clears the loading state, re-enables the field and shows the validation
     * area. For check_voucher: code 200 with INVALID_VOUCHER shows the invalid message with a red
     * border, any other 200 applies the discount, 400 shows the invalid message, and other codes
     * hide the validation area. For signature, only 200 does anything more.
     */
    @Override
    public void processFinish(Object result, String service, int code) {
        setLoading(false);
        binding.voucherCodeText.setEnabled(true);
        binding.voucherValidation.setVisibility(View.VISIBLE);

        switch (service){
            case "check_voucher":
                if(code == 200){
                    VoucherResponse voucherResponse = (VoucherResponse) result;
                    Log.d(TAG, voucherResponse.getReason() + "  " + voucherResponse.getData().getCode());
                    if(VoucherResponseCodes.INVALID_VOUCHER().equals(voucherResponse.getCode())){
                        binding.voucherResultWrapper.setVisibility(View.VISIBLE);
                        binding.voucherResult.setText(R.string.voucher_not_valid);
                        binding.voucherTextWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.red_borders));
                    } else {
                        setPriceDiscount(voucherResponse);
                    }

                } else if (code == 400){
                    binding.voucherResultWrapper.setVisibility(View.VISIBLE);
                    binding.voucherResult.setText(R.string.voucher_not_valid);
                    binding.voucherTextWrapper.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.red_borders));
                } else {
                    binding.voucherValidation.setVisibility(View.GONE);
                }
                break;

            // Takes the billing id and voucher code from the price component view, not from the
            // text field. With position checks off, it uses the fake_lat_charge and
            // fake_lng_charge resources rather than the palina's coordinates, and the service
            // token goes into startChargeAction.
            case "signature":
                if(code == 200){
                    SignatureResponse signatureResponse = (SignatureResponse) result;
                    String billingID = binding.priceComponentsWrapper.getBillingID();
                    String voucherCode = binding.priceComponentsWrapper.getVoucherCode();

                    if (getContext().getResources().getString(R.string.check_position_enabled).equals("false")) {
                        double lat = Double.parseDouble(getContext().getString(R.string.fake_lat_charge));
                        double lng = Double.parseDouble(getContext().getString(R.string.fake_lng_charge));
                        float accuracy = Float.parseFloat(getContext().getString(R.string.fake_acc));

                        SocketManagerService.shared(getContext()).startChargeAction(voucherCode, signatureResponse.getData().token, lat, lng, accuracy, billingID);
                    } else {
                        SingleLocationProvider.requestSingleUpdate(requireContext(), (coordinates) -> {
                            SocketManagerService.shared(getContext()).startChargeAction(voucherCode, signatureResponse.getData().token, coordinates.latitude, coordinates.longitude, coordinates.accuracy, billingID);
                        });
                    }
                }
                break;
        }
    }

    /**
     * Uses the window token of the focused view, or of a new View when nothing has focus.
     */
    public void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();
        if (view == null) {
            view = new View(getActivity());
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Keeps the dots loader and the price component's loading state in step.
     */
    private void setLoading(boolean isLoading){

        binding.priceComponentsWrapper.setIsLoading(isLoading);

        if(isLoading){
            binding.dotsLoader.setVisibility(View.VISIBLE);
        } else {
            binding.dotsLoader.setVisibility(View.GONE);
        }
    }

    private void setPriceDiscount (VoucherResponse toSend){
        binding.priceComponentsWrapper.setDiscountInfo(toSend);
    }

    private void resetDiscountInfo() {
        binding.priceComponentsWrapper.resetDiscountInfo();
    }

    /**
     * Reads the barcode stored on the current socket, puts it in the field and validates it at
     * once.
     */
    public void setQrCode (){
        String qrCodeString = SocketManagerService.shared(getContext()).getCurrentSocket().getVoucherBarcode();
        binding.voucherCodeText.setText(qrCodeString);
        checkVoucher();
    }

    /**
     * An empty field only closes the suggestions. Otherwise it sends a single voucherCode pair and
     * disables the field; processFinish enables it again.
     */
    private void checkVoucher(){

        if(!binding.voucherCodeText.getText().toString().equals("")){
            Pair voucherPair = new Pair();
            List<Pair> parameters = new ArrayList<>();
            voucherPair.setKey("voucherCode");
            voucherPair.setValue(binding.voucherCodeText.getText().toString());

            parameters.add(voucherPair);

            setLoading(true);

            binding.voucherCodeText.setEnabled(false);
            SocketManagerService.shared(getContext()).checkVoucherAction(this, getContext(), parameters);
        } else {
            hideVoucherSuggestion();
        }

    }

    /**
     * Each resume forces pan mode for the keyboard. If the service still returns a voucher, its
     * code is refilled and checked again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "ON RESUME");

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Voucher voucher = SocketManagerService.shared(getContext()).getVoucher();

        if (voucher != null) {
            binding.voucherCodeText.setText(voucher.getCode());
            binding.voucherValidation.setVisibility(View.GONE);
            checkVoucher();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "ON PAUSE");
    }

    /**
     * Restores the container background and soft input mode, hides the keyboard and unregisters
     * both receivers. It also clears MainActivity's payment listener so it no longer points at
     * this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "ON DESTROY VIEW");

        parent.setBackgroundColor(getContext().getColor(R.color.colorGrayDarkBackgroundFull));
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        hideKeyboard(getContext());
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiverReserveCharge);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiverStartCharge);

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setListner(null);
        }

    }

    /**
     * Ends the service's current process before the wrapper's default close handling runs.
     */
    @Override
    public boolean onCloseCallback() {
        SocketManagerService.shared(getContext()).endProcess();
        return super.onCloseCallback();
    }

    /**
     * Switches the price view to the one-shot phase and hides the start section and help sheet.
     * The flag lets a recreated view restore this phase. It needs binding, so the view must
     * already exist.
     */
    public void setStartOneShot() {
        binding.priceComponentsWrapper.setPhaseOneShot();
        binding.startChargeContainer.setVisibility(View.GONE);
        binding.sheetBehaviour.setVisibility(View.GONE);

        isStartPhase = true;
    }

    /**
     * Same as setStartOneShot, but sets the account phase through setPhase(true).
     */
    public void setStartPhase() {
        binding.priceComponentsWrapper.setPhase(true);
        binding.startChargeContainer.setVisibility(View.GONE);
        binding.sheetBehaviour.setVisibility(View.GONE);

        isStartPhase = true;
    }

    /**
     * Shows the error message mapped from the TRANSACTION_UNDER_CONDITIONS code.
     */
    public void showErrorAlertTransactionUnderConditions() {
        AlertUtils.ShowDialog(requireContext(), ErrorUtils.getErrorMessageFromCode(String.valueOf(RechargeStates.TRANSACTION_UNDER_CONDITIONS), requireContext()));
    }

    /**
     * Unlike manageSheetBehavior, this toggles to HIDDEN rather than COLLAPSED, which works
     * because showFundLockHelp makes the sheet hideable.
     */
    private void manageFundLockBottomSheet() {
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Lays out the body first, then on the next message switches the sheet to wrap-content height
     * so it fits the text instead of the fixed help height.
     */
    private void adaptBottomSheetHeight() {
        requireActivity().runOnUiThread(() -> {
            binding.bottomSheetBody.requestLayout();

            new Handler().post(() -> {
                binding.sheetBehaviour.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                binding.sheetBehaviour.requestLayout();
            });
        });
    }

    /**
     * Reuses the help sheet for fund-lock help, creating its behaviour if onCreateView did not.
     * The header and arrow are rewired to manageFundLockBottomSheet, and the WebView is kept
     * hidden so only the title and body show.
     */
    @Override
    public void showFundLockHelp() {
        if (sheetBehavior == null)
            sheetBehavior = BottomSheetBehavior.from(binding.sheetBehaviour);

        sheetBehavior.setHideable(true);
        binding.sheetBehaviour.setVisibility(View.VISIBLE);
        adaptBottomSheetHeight();

        // The state is read before the post, so the toggle uses the state at call time: expanded
        // becomes hidden, anything else becomes expanded.
        int currentState = sheetBehavior.getState();

        new Handler().post(() -> {
            sheetBehavior.setState(currentState == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_HIDDEN : BottomSheetBehavior.STATE_EXPANDED);
        });

        binding.headerHelpWithCharge.setOnClickListener(view -> manageFundLockBottomSheet());

        binding.collapseButton.setOnClickListener(view -> manageFundLockBottomSheet());

        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                binding.webView.setVisibility(View.GONE);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                float rotation = slideOffset * 180.f - 180.f;
                binding.collapseButton.setRotation(rotation);
            }
        });

        binding.bottomSheetBody.setVisibility(View.VISIBLE);
        binding.webView.setVisibility(View.GONE);
        binding.bottomSheetDescription.setVisibility(View.GONE);
        binding.webView.setVisibility(View.GONE);
        binding.bottomSheetTitle.setText(R.string.rechargeFundLockTitle);
    }

    @Override
    public void changeFundLockMessage(String message) {
        // The body stays INVISIBLE while its text is replaced, keeping its space; showFundLockHelp
        // sets it VISIBLE.
        binding.bottomSheetBody.setVisibility(View.INVISIBLE);
        binding.bottomSheetBody.setText(message);
    }

    /**
     * Clearing the flag makes the next onCreateView run the normal setup instead of restoring a
     * payment phase.
     */
    @Override
    public void resetStartPhase() {
        isStartPhase = false;
    }

    /**
     * Sends the connector name, payment method type and callback URL to the "oneShotUrl" service.
     * The reply goes to a dedicated lambda, not to processFinish.
     */
    @Override
    public void startOneShotCharge(String cnName, AvailableMethod selectedPaymentMethod, String callbackUrl) {
        List<Pair> parameters = new ArrayList<>();

        Pair cnNameData = new Pair();
        cnNameData.setKey("cn_name");
        cnNameData.setValue(cnName);

        Pair paymentMethodType = new Pair();
        paymentMethodType.setKey("payment_method_type");
        paymentMethodType.setValue(selectedPaymentMethod.getType());

        Pair callbackData = new Pair();
        callbackData.setKey("callback_url");
        callbackData.setValue(callbackUrl);

        parameters.add(cnNameData);
        parameters.add(paymentMethodType);
        parameters.add(callbackData);

        Loader.Show(getContext());

        ServiceTask oneShotUrlTask = new ServiceTask((result, service, code) -> {
            handleOneShotUrlResponse(result, code, cnName, selectedPaymentMethod.getType());
        });
        oneShotUrlTask.execute(getContext(), "oneShotUrl", parameters);
    }

    /**
     * Hides the loader first. A non-success code or missing data shows the connection error;
     * otherwise the master wrapper opens the returned URL together with the connector name and
     * method type.
     */
    private void handleOneShotUrlResponse(Object result, int code, String cnName, String paymentMethodType) {
        Loader.Hide(getContext());

        if (!NetworkingUtils.isHTTPSuccess(code)) {
            AlertUtils.ShowDialog(getContext(), R.string.popup_error_connection);
            return;
        }

        OneShotUrlResponse oneShotUrlResponse = (OneShotUrlResponse) result;

        if (oneShotUrlResponse == null || oneShotUrlResponse.getData() == null) {
            AlertUtils.ShowDialog(getContext(), R.string.popup_error_connection);
            return;
        }

        String url = oneShotUrlResponse.getData().getUrl();

        getMasterFragmentWrapper().showOneShotUrlWebview(url, cnName, paymentMethodType);
    }

    @Override
    public void didRedirectToAddBillingProfile() {
        getMasterFragmentWrapper().ShowBillingProfiles(null);
    }

    /**
     * The current voucher text is handed to the card screen so it carries over.
     */
    @Override
    public void didRedirectToAddCreditCard() {
        getMasterFragmentWrapper().ShowCreditCards(binding.voucherCodeText.getText().toString(), null);
    }

    @Override
    public void didStartCharge(CreditCardItem item, String billingId, String voucherCode) {
        startProcess(item, billingId, voucherCode);
    }

    /**
     * Google Pay cards are recognised by upper-casing the card type detail. For them, this
     * fragment becomes MainActivity's payment listener, the payment sheet opens, and the method
     * returns; the flow continues in onActivityResult. A missing request JSON returns silently.
     * Any other card, or no card, uses the card token (null without a card) and the same two
     * location paths as ctaStartCharge, plus the billing id.
     */
    private void startProcess(CreditCardItem item, String billingId, String voucherCode) {
        safeRequestDone = false;
        String token = null;
        if (item != null) {
            token = item.getToken();
            // Google Pay cards go through the Google Pay payment sheet
            String formattedType = PaymentMethodsUtils.toSafeUpperCase(item.getType().detail);
            if (PaymentMethodsUtils.googlePayValues.contains(formattedType)) {

                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setListner(this);
                }

                PaymentsClient paymentsClient = GooglePayUtils.createPaymentsClient(getActivity());

                String total = GooglePayUtils.microsToString(1000L);

                Optional<JSONObject> paymentDataRequestJson = GooglePayUtils.getPaymentDataRequest(total, requireContext());
                if (!paymentDataRequestJson.isPresent()) {
                    return;
                }

                PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());

                Task<PaymentData> futurePaymentData = paymentsClient.loadPaymentData(request);

                AutoResolveHelper.resolveTask(futurePaymentData, getActivity(), PaymentMethodsView.LOAD_PAYMENT_DATA_REQUEST_CODE);
                return;
            }
        }

        // A final copy so the location lambda can capture the token.
        String tokenF = token;
        if (getContext().getResources().getString(R.string.check_position_enabled).equals("false")) {
            double lat = SocketManagerService.shared(getContext()).getCurrentSocket().getPalina().getLatitude();
            double lng = SocketManagerService.shared(getContext()).getCurrentSocket().getPalina().getLongitude();
            float accuracy = Float.parseFloat(getContext().getString(R.string.fake_acc));

            SocketManagerService.shared(getContext()).startChargeAction(voucherCode, tokenF, lat, lng, accuracy, billingId);
        } else {
            Loader.Show(getContext());
            // The location callback may fire more than once; start the charge only once
            SingleLocationProvider.requestSingleUpdate(requireContext(), (coordinates) -> {
                if (!safeRequestDone) {
                    safeRequestDone = true;
                    SocketManagerService.shared(getContext()).startChargeAction(voucherCode, tokenF, coordinates.latitude, coordinates.longitude, coordinates.accuracy, billingId);
                }
            });
        }
    }

    /**
     * The branch is chosen by resultCode alone. On success, the token in
     * paymentMethodData.tokenizationData is sent with the formatted GooglePay type to the
     * "signature" service, with this fragment as the callback; processFinish then starts the
     * charge. JSON errors are only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                PaymentData paymentData = PaymentData.getFromIntent(data);
                Log.e("GPAY", paymentData.toJson());

                try {
                    JSONObject paymentDataJSON = new JSONObject(paymentData.toJson());
                    JSONObject paymentMethodData = (JSONObject) paymentDataJSON.get("paymentMethodData");
                    JSONObject tokenizationData = (JSONObject) paymentMethodData.get("tokenizationData");
                    String token = tokenizationData.getString("token");

                    Pair tokenPair = new Pair();
                    tokenPair.setValue(token);
                    tokenPair.setKey("signature");

                    String formattedType = AvailableMethodsSingleton.getInstance().getFormattedType("GooglePay");

                    Pair typePair = new Pair();
                    typePair.setValue(formattedType);
                    typePair.setKey("type");

                    List<Pair> tokens = new ArrayList<>();
                    tokens.add(tokenPair);
                    tokens.add(typePair);

                    Loader.Show(getContext());
                    ServiceTask loadToken = new ServiceTask(this);
                    loadToken.execute(getContext(), "signature", tokens);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case Activity.RESULT_CANCELED:
                AlertUtils.ShowDialog(getContext(), R.string.cancel_op);
                break;
            case AutoResolveHelper.RESULT_ERROR:
                AutoResolveHelper.getStatusFromIntent(data);
                AlertUtils.ShowDialog(getContext(), R.string.popup_error_connection);
                break;
        }
    }

    /**
     * The startChargeCTA broadcast runs the same start flow as the button.
     */
    private final BroadcastReceiver receiverStartCharge = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ctaStartCharge();
        }
    };

    /**
     * The reserveChargeCTA broadcast starts the reserve flow directly, with no analytics event and
     * no visibility check.
     */
    private final BroadcastReceiver receiverReserveCharge = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SocketManagerService.shared(getContext()).startReserveProcess();
        }
    };

}
