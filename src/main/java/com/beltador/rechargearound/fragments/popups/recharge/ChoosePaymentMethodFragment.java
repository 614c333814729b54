/*
 * Shows the user's default payment method and starts a charge with it. On creation it registers
 * with MainActivity as payment listener, sets the wrapper's back and close state, and requests the
 * payment list. The list callback drops Apple Pay entries, picks the default card, and either
 * renders its preview or redirects to the card list. The start button takes one of two paths. A
 * Google Pay method opens the Google Pay sheet; onActivityResult sends its token as a signature
 * request, and processFinish starts the charge with the returned token. Any other method starts
 * the charge at once with the card token and voucher. Both paths use either fixed resource
 * coordinates or a single location fix.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentChoosePaymentMethodBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.PaymentMethod.ListPaymentMethodsResponse;
import com.beltador.rechargearound.interfaces.Transactions.SignatureResponse;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.profile.CreditCard;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.GooglePayUtils;
import com.beltador.rechargearound.utils.PaymentMethodsUtils;
import com.beltador.rechargearound.utils.SingleLocationProvider;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;
import com.beltador.rechargearound.views.PaymentMethodsView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.json.JSONObject;

public class ChoosePaymentMethodFragment extends MasterChildFragment implements MainActivity.PaymentListner, ServiceTask.AsyncResponse {

    private FragmentChoosePaymentMethodBinding binding;
    /**
     * Optional voucher from the arguments, passed to the card list redirect and to the direct card
     * charge. The Google Pay path charges with a null voucher instead.
     */
    private String voucher;
    /**
     * Set only by checkForDefaultCreditCard. The start button and the preview both read it, and
     * the start button is enabled only after a non-null value has been found.
     */
    private CreditCardItem defaultCreditCard;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentChoosePaymentMethodBinding.inflate(inflater, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {

            voucher = bundle.getString("voucher");
        }

        // Registers for MainActivity's payment callbacks; onDestroy clears the registration.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setListner(this);
        }

        getRechargeFragmentWrapper().setBackEnabled();
        getRechargeFragmentWrapper().setCloseDisabled();

        binding.buttonStart.setOnClickListener(v -> {

            // The start click chooses the Google Pay path from the type detail, while
            // buildCreditCardPreview decides from the type name.
            String type = PaymentMethodsUtils.toSafeUpperCase(defaultCreditCard.getType().detail);

            if (PaymentMethodsUtils.googlePayValues.contains(type)) {

                PaymentsClient paymentsClient =
                        GooglePayUtils.createPaymentsClient(getActivity());

                // The amount sent to Google Pay is a fixed value, not taken from the voucher or
                // the card.
                String chargeAmount = GooglePayUtils.microsToString(1000L);
                Optional<JSONObject> paymentDataRequestJson = GooglePayUtils.getPaymentDataRequest(chargeAmount, requireContext());

                // If the request JSON cannot be built, the click does nothing and no sheet opens.
                if (!paymentDataRequestJson.isPresent()) {
                    return;
                }

                PaymentDataRequest request = PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
                // The sheet's outcome is delivered to the activity under
                // LOAD_PAYMENT_DATA_REQUEST_CODE.
                AutoResolveHelper.resolveTask(
                        paymentsClient.loadPaymentData(request), getActivity(), PaymentMethodsView.LOAD_PAYMENT_DATA_REQUEST_CODE);

            }
            else {

                String creditCardToken = defaultCreditCard.getToken();

                // When the check_position_enabled resource is "false", the charge uses fixed
                // coordinates and accuracy from resources instead of a location fix.
                if (getContext().getResources().getString(R.string.check_position_enabled).equals("false")) {
                    double lat = Double.parseDouble(getContext().getString(R.string.fake_lat_charge));
                    double lng = Double.parseDouble(getContext().getString(R.string.fake_lng_charge));
                    float accuracy = Float.parseFloat(getContext().getString(R.string.fake_acc));
                    SocketManagerService.shared(getContext()).startChargeAction(voucher, creditCardToken, lat, lng, accuracy, null);
                } else {
                    // The location request is asynchronous; the charge starts only when a fix
                    // arrives.
                    SingleLocationProvider.requestSingleUpdate(requireContext(),
                            new SingleLocationProvider.LocationCallback() {
                                @Override
                                public void onNewLocationAvailable(SingleLocationProvider.GPSCoordinates location) {
                                    SocketManagerService.shared(getContext()).startChargeAction(voucher, creditCardToken, location.latitude, location.longitude, location.accuracy, null);
                                }
                            });
                }
            }
        });

        binding.cancel.setOnClickListener(v -> {
            // Cancel ends the whole socket process rather than just closing this screen.
            SocketManagerService.shared(getContext()).endProcess();
        });

        binding.buttonChangePm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redirectToAddCreditCard();
            }
        });

        checkForCreditCards();

        return binding.getRoot();
    }


    /**
     * Requests the payment list with the "payments_items" task and no parameters; the callback
     * below decides how the screen continues.
     */
    private void checkForCreditCards() {
        new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object output, String taskName, int interfaceStatusCode) {
                // Only a 200 list response fills the preview. A BaseResponseBeltador clears the
                // default, redirects to the card list and shows its reason. Any other output is
                // ignored.
                if (interfaceStatusCode == 200 && output instanceof ListPaymentMethodsResponse) {

                    ListPaymentMethodsResponse response = (ListPaymentMethodsResponse) output;
                    ArrayList<CreditCardItem> creditCards = response.getData();
                    if (creditCards != null) {
                        // An explicit iterator is used so entries can be removed during the walk
                        // without a ConcurrentModificationException.
                        Iterator<CreditCardItem> iterator = creditCards.iterator();
                        while (iterator.hasNext()) {
                            String type = PaymentMethodsUtils.toSafeUpperCase(iterator.next().getType().detail);
                            if (PaymentMethodsUtils.applePayValues.contains(type)) {
                                iterator.remove();
                            }
                        }
                        // An empty list after filtering finds no default card, so the user is
                        // redirected just as for a null list.
                        checkForDefaultCreditCard(creditCards);
                    } else
                        checkForDefaultCreditCard(creditCards);

                } else if (output instanceof BaseResponseBeltador) {
                    checkForDefaultCreditCard(null);
                    AlertUtils.ShowDialog(requireContext(), ((BaseResponseBeltador) output).getReason());
                }
            }
        }).execute(requireContext(), "payments_items", null);
    }


    /**
     * Picks the first card marked default. A null list clears the field, but a non-null list with
     * no default card leaves the current value as it is. A found card enables start and draws the
     * preview; otherwise the user goes to the card list and start is disabled.
     */
    private void checkForDefaultCreditCard(ArrayList<CreditCardItem> creditCards) {

        if (creditCards != null) {
            for (CreditCardItem creditCard : creditCards) {
                if (creditCard.isDefault()) {
                    defaultCreditCard = creditCard;
                    break;
                }
            }
        } else {
            defaultCreditCard = null;
        }


        if (defaultCreditCard != null) {
            buildCreditCardPreview();
            binding.buttonStart.setEnabled(true);
        } else {
            redirectToAddCreditCard();
            binding.buttonStart.setEnabled(false);
        }
    }


    /**
     * Fills the preview for the current default card: Google Pay types show their own layout, and
     * all others show the card layout with brand icon, validity badge, alias and last token
     * characters.
     */
    private void buildCreditCardPreview() {

        if (defaultCreditCard != null) {

            String type = PaymentMethodsUtils.toSafeUpperCase(defaultCreditCard.getType().name);

            if (PaymentMethodsUtils.googlePayValues.contains(type)) {
                binding.gpayLayout.setVisibility(View.VISIBLE);
                binding.creditCardLayout.setVisibility(View.GONE);
            } else {

                binding.gpayLayout.setVisibility(View.GONE);
                binding.creditCardLayout.setVisibility(View.VISIBLE);

                // Brands are matched by substring of the uppercased detail in the order NEW,
                // Mastercard, Visa, Amex, Satispay, and the first match wins. Matching a known
                // brand also rewrites the card's description to the brand value shown below.
                if (defaultCreditCard.getType().detail.toUpperCase().contains(CreditCard.Type.NEW.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_blank_card);
                    binding.cardContainer.setBackgroundColor(requireContext().getColor(R.color.colorGrayerWhite));

                } else if (defaultCreditCard.getType().detail.toUpperCase().contains(CreditCard.Type.MASTERCARD.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_mastercard);
                    defaultCreditCard.setDescription(CreditCard.Type.MASTERCARD.getValue());
                } else if (defaultCreditCard.getType().detail.toUpperCase().contains(CreditCard.Type.VISA.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_visa);
                    defaultCreditCard.setDescription(CreditCard.Type.VISA.getValue());
                } else if (defaultCreditCard.getType().detail.toUpperCase().contains(CreditCard.Type.AMEX.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_amex);
                    defaultCreditCard.setDescription(CreditCard.Type.AMEX.getValue());
                } else if (defaultCreditCard.getType().detail.toUpperCase().contains(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_satispay);
                    // Satispay hides the description and validity views; showSatispayToken shows
                    // the description again when the token is long enough.
                    binding.cardDescription.setVisibility(View.GONE);
                    binding.cardValid.setVisibility(View.GONE);
                    showSatispayToken(binding, defaultCreditCard.getToken());
                    defaultCreditCard.setDescription(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue());
                }

                // The validity badge applies only when the detail does not contain the NEW value;
                // new cards skip this block.
                if (!defaultCreditCard.getType().detail.toUpperCase().contains(CreditCard.Type.NEW.getValue())) {

                    // An invalid card shows the badge and gets the rounded background; a valid one
                    // hides the badge.
                    if (!defaultCreditCard.isValid()) {
                        binding.cardValid.setVisibility(View.VISIBLE);

                        if (defaultCreditCard.isDefault()) {

                            binding.cardContainer.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.full_grayestwhite_radius_selected));

                        } else {
                            binding.cardContainer.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.full_grayestwhite_radius));
                        }
                    } else
                        binding.cardValid.setVisibility(View.GONE);

                }

                // The alias row appears only for a non-null, non-empty alias.
                String alias = defaultCreditCard.getAlias();
                if (alias != null && !alias.isEmpty()) {
                    binding.aliasText.setVisibility(View.VISIBLE);
                    binding.aliasText.setText(defaultCreditCard.getAlias());
                } else {
                    binding.aliasText.setVisibility(View.GONE);
                }


                // The description shows the last four token characters, for example "abcd1234"
                // gives "1234". Tokens of four characters or fewer, or null, show an empty
                // description. For every non-Google-Pay type, this is the last write to
                // cardDescription.
                String pusherToken = defaultCreditCard.getToken();
                if (pusherToken != null && pusherToken.length() > 4) {
                    int len = pusherToken.length();
                    String lastPusherToken = pusherToken.substring(len - 4, len);

                    binding.cardTypeText.setText(defaultCreditCard.getDescription());
                    binding.cardDescription.setText(lastPusherToken);

                } else {
                    binding.cardTypeText.setText(defaultCreditCard.getDescription());
                    binding.cardDescription.setText("");
                }
            }
        }
    }

    /**
     * Characters 13–16 are shown; a token shorter than 16 characters shows nothing.
     */
    private void showSatispayToken(FragmentChoosePaymentMethodBinding holder, String token) {
        if (token != null && token.length() >= 16 && holder != null) {
            // Example: the 20-character token "ABCDEFGHIJKLMNOPQRST" gives " **** MNOP", indexes
            // 12 to 15.
            String last4Digits = " **** " + token.substring(12, 16);
            holder.cardDescription.setVisibility(View.VISIBLE);
            holder.cardDescription.setText(last4Digits);
        }
    }

    /**
     * Used both when no default card is found and from the change-method button. It forwards the
     * voucher to the wrapper's card list with a null second argument.
     */
    private void redirectToAddCreditCard() {
        getMasterFragmentWrapper().ShowCreditCards(voucher, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {

            // The Google Pay token is read from paymentMethodData.tokenizationData.token in the
            // returned JSON.
            PaymentData paymentData = PaymentData.getFromIntent(data);

            Log.e("GPAY", paymentData.toJson());

            try {
                JSONObject object = new JSONObject(paymentData.toJson());

                JSONObject paymentMethodData = (JSONObject) object.get("paymentMethodData");
                JSONObject tokenizationData = (JSONObject) paymentMethodData.get("tokenizationData");

                String signature = tokenizationData.getString("token");

                // The signature request sends two pairs: the Google Pay token as "signature" and
                // the type that AvailableMethodsSingleton formats for "GooglePay".
                List<Pair> params = new ArrayList<>();
                Pair signaturePair = new Pair();
                signaturePair.setValue(signature);
                signaturePair.setKey("signature");
                String formattedType = AvailableMethodsSingleton.getInstance().getFormattedType("GooglePay");
                Pair typePair = new Pair();
                typePair.setValue(formattedType);
                typePair.setKey("type");
                params.add(signaturePair);
                params.add(typePair);

                Loader.Show(getContext());
                // The "signature" task reports to this fragment's processFinish, which hides the
                // loader shown just above.
                new ServiceTask(this).execute(getContext(), "signature", params);
            } catch (Exception e) {
                e.printStackTrace();

            }

        } else if (resultCode == Activity.RESULT_CANCELED) {
            // The user cancelled the payment attempt
            AlertUtils.ShowDialog(getContext(), R.string.cancel_op);
        } else if (resultCode == AutoResolveHelper.RESULT_ERROR) {
            AutoResolveHelper.getStatusFromIntent(data);
            // A Google Pay error shows the connection error dialog.
            AlertUtils.ShowDialog(getContext(), R.string.popup_error_connection);
        }
    }


    /**
     * Hides the loader for every completed task. Only a "signature" task with status 200 goes on
     * to start the charge, with a null voucher and the token from the response. Any other result
     * ends here with no message.
     */
    @Override
    public void processFinish(Object output, String taskName, int interfaceStatusCode) {
        Loader.Hide(getContext());

        if (taskName.equals("signature") && interfaceStatusCode == 200) {

            // The cast assumes a 200 signature result always carries a SignatureResponse.
            SignatureResponse signatureResponse = (SignatureResponse) output;


            if (getContext().getResources().getString(R.string.check_position_enabled).equals("false")) {
                double lat = Double.parseDouble(getContext().getString(R.string.fake_lat_charge));
                double lng = Double.parseDouble(getContext().getString(R.string.fake_lng_charge));
                float accuracy = Float.parseFloat(getContext().getString(R.string.fake_acc));

                SocketManagerService.shared(getContext()).startChargeAction(null, signatureResponse.getData().token, lat, lng, accuracy, null);
            } else {

                SingleLocationProvider.requestSingleUpdate(requireContext(),
                        new SingleLocationProvider.LocationCallback() {
                            @Override
                            public void onNewLocationAvailable(SingleLocationProvider.GPSCoordinates location) {
                                SocketManagerService.shared(getContext()).startChargeAction(null, signatureResponse.getData().token, location.latitude, location.longitude, location.accuracy, null);
                            }
                        });

            }


        }

    }

    /**
     * Clears the payment listener so MainActivity stops calling into this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setListner(null);
        }
    }
}
