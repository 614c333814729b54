/*
 * Shows a charging point's summary (name, address, icon, connector and price rows), any voucher
 * discount, and the billing profile and payment method that a charge will use. It draws its data
 * from the current socket in SocketManagerService, from MainActivity.account and from the
 * available-method singletons. onFinishInflate fills the summary. setPhase(true) then loads
 * payment items through a ServiceTask, picks a default card and may look up a fund-lock amount,
 * whose reply returns in processFinish. defaultCreditCard, isThisBillingNeedsPayment and the
 * visibility of the billing card together decide whether the start button looks active.
 * setListener wires the buttons and must run before any path that calls the listener.
 * setPhaseOneShot is a separate path that charges with the method chosen in
 * SelectedAvailableMethodSingleton.
 */
package com.beltador.rechargearound.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.Adapters.PriceComponentsAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PriceComponentViewBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.PaymentMethod.ListPaymentMethodsResponse;
import com.beltador.rechargearound.interfaces.Transactions.FundLockAmountResponse;
import com.beltador.rechargearound.interfaces.Voucher.VoucherResponse;
import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.PriceComponent;
import com.beltador.rechargearound.models.PriceDiscount;
import com.beltador.rechargearound.models.ProductType;
import com.beltador.rechargearound.models.ProfileType;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.models.profile.CreditCard;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.AmountLock;
import com.beltador.rechargearound.utils.AnimationUtils;
import com.beltador.rechargearound.utils.ChooseNavigator;
import com.beltador.rechargearound.utils.PaymentMethodsUtils;
import com.beltador.rechargearound.utils.Sockets;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;
import com.beltador.rechargearound.utils.singletons.SelectedAvailableMethodSingleton;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Implements ServiceTask.AsyncResponse so that the fund-lock request started in
 * checkFundLockAmount delivers its reply to processFinish on this same view.
 */
public class PriceComponentView extends LinearLayout implements ServiceTask.AsyncResponse {

    /**
     * Created in init with attachToParent set to true, so the inflated layout's children become
     * children of this LinearLayout.
     */
    PriceComponentViewBinding binding;

    /**
     * Kept for resources, dialogs, the loader and starting the navigation chooser.
     */
    Context context;

    /**
     * The payment method the charge will use, or null when none is chosen. Only
     * checkForDefaultCreditCard assigns it, and buildCreditCardPreview may overwrite its
     * description.
     */
    private CreditCardItem defaultCreditCard;
    /**
     * Taken from the selected billing profile and passed to didStartCharge. Branches that show the
     * add or choose button leave the previous value in place.
     */
    private String billingID;

    /**
     * Snapshot of the service's current socket, read again in onFinishInflate and in
     * updatePriceInfo because it can change asynchronously.
     */
    private SocketTransaction current;

    private OnProfileComponentSelectListener listener;

    private BottomSheetBehavior sheetBehavior;

    private final String LOG_TAG = "PRICE_CMPT_VIEW";

    /**
     * Changed only through setIsLoading. Calling setViewIsLoading directly, as onFinishInflate
     * does, changes the views but not this flag.
     */
    private boolean isLoading = false;
    /**
     * Only setDiscountInfo assigns it, and resetDiscountInfo leaves it as is. It stays null if no
     * voucher was set.
     */
    private String voucherCode;

    private PriceComponentsAdapter priceComponentsAdapter;

    /**
     * Set to true on the first request and never reset here, so one view instance asks for a
     * fund-lock amount at most once.
     */
    private boolean isFundLockRequested = false;

    /**
     * Static, so it is shared by every instance. When true, checkForDefaultCreditCard accepts a
     * default card even if that card is not valid.
     */
    public static boolean userSelectedCreditCard = false;

    /**
     * Starts as true and stays true until a billing profile's recharge payer says no payment is
     * needed. When false, a charge can start without any card.
     */
    private boolean isThisBillingNeedsPayment = true;

    /**
     * Text from the recharge payer, shown in place of the card area by paymentMethodNotNeeded.
     */
    private String noPaymentDescription = "";

    /**
     * Records the phase last passed to setPhase, where true means the payment chooser is shown.
     */
    private boolean setStart = false;

    public boolean getStart() {
        return setStart;
    }

    public void setStart(boolean setStart) {
        this.setStart = setStart;
    }

    /**
     * Besides storing the listener, this attaches every click handler, so none of these buttons
     * react until it is called. The redirect helpers call the listener without a null check.
     */
    public void setListener(OnProfileComponentSelectListener listener) {
        this.listener = listener;

        binding.btnAddProfile.setOnClickListener(e -> {
            redirectToAddBillingProfile();
        });

        binding.defaultProfile.setOnClickListener(e -> {
            redirectToAddBillingProfile();
        });

        binding.cardEdit.setOnClickListener(e -> {
            redirectToAddCreditCard();
        });

        binding.btnAddPaymentMethod.setOnClickListener(e -> {
            redirectToAddCreditCard();
        });

        binding.buttonStartCharge.setOnClickListener(e -> {
            // Same rule as checkButtonStartCharge. For example, with no card, a profile that needs
            // no payment and a visible billing card, the result is true and the charge starts.
            boolean enableStartCharge = ((defaultCreditCard != null && defaultCreditCard.isValid()) || !isThisBillingNeedsPayment) && binding.cardBilling.getVisibility() == View.VISIBLE;
            if (enableStartCharge) {
                // voucherCode may be null here when no voucher was applied.
                listener.didStartCharge(
                        defaultCreditCard,
                        billingID,
                        voucherCode
                );
            } else {
                // When the charge cannot start, each add button that is still visible flickers to
                // point at what is missing.
                if (binding.btnAddPaymentMethod.getVisibility() == View.VISIBLE) {
                    AnimationUtils.flickerEffect(binding.btnAddPaymentMethod);
                }
                if (binding.btnAddProfile.getVisibility() == View.VISIBLE) {
                    AnimationUtils.flickerEffect(binding.btnAddProfile);
                }
            }
        });

    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Updates the flag and the visible loader together, unlike setViewIsLoading, which only
     * changes the views.
     */
    public void setIsLoading(boolean loading) {
        isLoading = loading;
        setViewIsLoading(loading);
    }

    /**
     * Implemented by the host. Every navigation or charge action is handed off through these
     * callbacks instead of being done here.
     */
    public interface OnProfileComponentSelectListener {
        void didStartCharge(CreditCardItem creditCard, String billingID, String voucherCode);
        void didRedirectToAddBillingProfile();
        void didRedirectToAddCreditCard();
        void changeFundLockMessage(String message);
        void showFundLockHelp();
        void startOneShotCharge(String cnName, AvailableMethod availableMethod, String openBackToBeltador);
        void resetStartPhase();
    }

    public PriceComponentView(Context context) {
        super(context);
        init(context);
    }

    public PriceComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PriceComponentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * All four constructors route through here, so the binding exists before onFinishInflate or
     * setListener uses it.
     */
    private void init(Context context) {
        this.context = context;
        binding = PriceComponentViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Runs after XML inflation. The summary is filled only when there is a current socket with a
     * palina, otherwise the views keep their layout defaults.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        current = SocketManagerService.shared(getContext()).getCurrentSocket();

        // At this point isThisBillingNeedsPayment still holds its initial true, so the non-start
        // phase only hides the payment chooser and leaves the card area untouched.
        setPhase(false);

        if (current != null && current.getPalina() != null) {

            Palina palina = current.getPalina();

            binding.palinaInfo.setText(R.string.charging_point_at);

            binding.palinaName.setText(palina.getmDescription());

            // Example: street "S", city "C" and region "R" give "S C (R)". A null or empty region
            // adds nothing.
            String completeAddress = palina.getmStreet() + " " + palina.getmCity();

            // Add region if present
            String description = palina.getmRegion();
            if (description != null && !description.isEmpty()) {
                completeAddress += " (" + description + ")";
            }

            binding.palinaAddress.setText(completeAddress);

            // Icon
            setIconPalina(palina.getProductType(), palina.isBeltador());

            Connectors connector = current.getConnector();

            // The connector is used without a null check. Its standard picks the drawable, and a
            // gray multiply tint is applied on top.
            Drawable sideImage = ContextCompat.getDrawable(context, Sockets.GetSocketDrawable(connector.getStandard()));
            binding.palinaSideImage.setImageDrawable(sideImage);
            int colorFilter = ContextCompat.getColor(context, R.color.colorGray);
            binding.palinaSideImage.setColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY);

            // Example: label "A" and name "N" give "A" plus four spaces plus "N". A null or empty
            // label gives just "N".
            String sideName = "";
            if(connector.getLabel() != null && !connector.getLabel().equals("")){
                sideName += connector.getLabel() + "    ";
            }
            sideName += connector.getName();

            // CN Name
            binding.containerLabel.setVisibility(VISIBLE);
            binding.palinaSide.setText(sideName);
            // Only the connector name is copied, not the label. The "copied" marker is shown and
            // then hidden 2000 ms later by a Handler bound to the calling thread's looper.
            binding.containerLabel.setOnClickListener(e -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("connector_name", connector.getName());
                clipboard.setPrimaryClip(clip);

                binding.palinaSideCopied.setVisibility(VISIBLE);

                new Handler().postDelayed(() -> {
                   binding.palinaSideCopied.setVisibility(GONE);
                }, 2000);
            });

            // While the service is still refreshing socket info, the dots loader replaces the
            // price rows until someone calls setIsLoading(false) or setViewIsLoading(false).
            if (SocketManagerService.shared(getContext()).isInfoUpdating()) {
                setViewIsLoading(true);
            }

            // Prices are drawn first, then the billing profile is resolved, which also sets the
            // start button's alpha.
            updatePriceInfo();

            setDefaultMethods();
        }
    }

    public void showAvailabilityDescription(String description) {
        binding.availabilityDescriptionText.setText(description);
        binding.availabilityDescriptionText.setVisibility(VISIBLE);
    }

    /**
     * Creates a new adapter on every call. Before that, it normalises the connector's price
     * component array, so the adapter always receives a non-null array.
     */
    public void updatePriceInfo() {

        // Update current data which could change asynchronously
        current = SocketManagerService.shared(getContext()).getCurrentSocket();

        // No price component revealed
        if(current.getConnector().getPriceComponents() == null || current.getConnector().getPriceComponents().length == 0){
            // Writes the empty array back onto the connector itself, so later readers also get a
            // non-null array. Because this branch is checked first, a free palina with no
            // components also ends up here and has its cost title hidden.
            PriceComponent[] pc = new PriceComponent[0];
            current.getConnector().setPriceComponents(pc);
            binding.titleCosto.setVisibility(GONE);
        }

        // Free palina
        else if(current.getPalina().ismFreeCharge() == true){

            // Any real components are replaced by one blank PriceComponent. The adapter also
            // receives the free-charge flag, so that single row can show the free state.
            PriceComponent emptyPC = new PriceComponent();
            PriceComponent[] pc = new PriceComponent[1];
            pc[0] = emptyPC;
            current.getConnector().setPriceComponents(pc);
        }

        // A new adapter and layout manager are set each time, replacing the previous ones.
        priceComponentsAdapter = new PriceComponentsAdapter(getContext(), current.getConnector().getPriceComponents(), current.getPalina().ismFreeCharge());
        binding.priceComponentsList.setAdapter(priceComponentsAdapter);
        binding.priceComponentsList.setLayoutManager(new LinearLayoutManager(getContext()));

        // Add distance and time
        Palina palina = current.getPalina();
        // Both distance and time must be non-empty. For example, distance "3 km" with an empty
        // time clears the text instead of showing half of it.
        if(palina.getMatrixDistance() != null && !Objects.equals(palina.getMatrixDistance(), "") && palina.getMatrixTime() != null && !Objects.equals(palina.getMatrixTime(), "")){
            String matrix = palina.getMatrixDistance() + " - " + palina.getMatrixTime();
            binding.distanceKmHour.setText(matrix);
        } else{
            binding.distanceKmHour.setText("");
        }

        // Navigate to station
        binding.goLocationContainer.setOnClickListener(e -> {
            // The analytics event is sent only when the "app_tracking" preference is true, and
            // that preference defaults to false.
            SharedPreferences preferences = context.getSharedPreferences("Preferences", Context.MODE_PRIVATE);
            boolean analyticsEnabled = preferences.getBoolean("app_tracking", false);

            if(analyticsEnabled){
                Map<String, String> data = new HashMap<>();
                data.put("palina_id", palina.getmId());
                SASCollector.getInstance().addAppEvent("ra_colonnina_naviga", data);
            }

            // Builds a navigation URI from the latitude and longitude joined by a comma.
            // ChooseNavigator then wraps it in a chooser so the user can pick an app.
            StringBuilder wayPoint = new StringBuilder("google.navigation:q=");
            wayPoint.append(palina.getmPosition().latitude);
            wayPoint.append(",");
            wayPoint.append(palina.getmPosition().longitude);
            Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse(wayPoint.toString()));

            Intent chooser = ChooseNavigator.getChooserNavigateIntent(
                    MainActivity.getAppContext(),
                    navigation,
                    palina.getmPosition());

            context.startActivity(chooser);
        });
    }

    /**
     * Switches between the price rows and the dots loader without touching the isLoading field.
     */
    public void setViewIsLoading(boolean isLoading) {
        if (isLoading) {
            binding.priceComponentsWrapper.setVisibility(GONE);
            binding.dotsLoader.setVisibility(VISIBLE);
        } else {
            binding.priceComponentsWrapper.setVisibility(VISIBLE);
            binding.dotsLoader.setVisibility(GONE);
        }
    }

    /**
     * Assumes the voucher and its data are non-null. The code is stored even when the rule is
     * null, in which case nothing is shown.
     */
    public void setDiscountInfo(VoucherResponse voucher) {
        voucherCode = voucher.getData().getCode();
        PriceDiscount priceDiscount = voucher.getData().getRule();

        if(priceDiscount != null) {

            binding.priceVoucherWrapper.setVisibility(VISIBLE);

            // A type of "none" skips the discount text. "relative" shows a percentage, and any
            // other type shows a euro amount. For example, a discount of 10 shows "- 10 %" or "10
            // €".
            if(!priceDiscount.getDiscountType().equalsIgnoreCase("none")) {
                String discount = "";
                if(priceDiscount.getDiscountType().equalsIgnoreCase("relative")){
                    discount = "- " + priceDiscount.getDiscount() + " %";
                } else {
                    discount = priceDiscount.getDiscount() + " €";
                }

                binding.priceVoucher.setText(discount);
                binding.priceVoucherDescription.setText(context.getString(R.string.voucher_discount));
            }
            // A non-zero quantity overrides the discount text set above, but only for the units
            // "kwh" and "minutes". Other units keep the discount text.
            if(priceDiscount.getQuantity() != 0) {
                if(priceDiscount.getUnitType().equalsIgnoreCase("kwh")){
                    String quantity = NumberFormat.getInstance().format(priceDiscount.getQuantity()) + " " + priceDiscount.getUnitType();
                    binding.priceVoucher.setText(quantity);
                    binding.priceVoucherDescription.setText(context.getString(R.string.voucher_free_energy));
                } else if(priceDiscount.getUnitType().equalsIgnoreCase("minutes")){
                    String quantity = "";
                    if(priceDiscount.getQuantity() < 60) {
                        quantity = (int)priceDiscount.getQuantity() + " " + context.getString(R.string.voucher_recharge_time_min);
                    } else {
                        // Example: 135 minutes gives hours 2 and minutes 15, shown as "2 hours 15
                        // min" using the string resources. 60 gives just the singular hour form,
                        // and 45 takes the branch above as "45 min".
                        int hours = (int)(priceDiscount.getQuantity() / 60);
                        int minutes = (int)(priceDiscount.getQuantity() % 60);

                        quantity = hours + " " + (hours == 1 ? context.getString(R.string.voucher_recharge_time_hour) : context.getString(R.string.voucher_recharge_time_hours));

                        if(minutes != 0) {
                            quantity += " " + minutes + " " + context.getString(R.string.voucher_recharge_time_min);
                        }
                    }
                    binding.priceVoucher.setText(quantity);
                    binding.priceVoucherDescription.setText(context.getString(R.string.voucher_recharge_time));
                }
            }
        }
    }

    /**
     * Clears and hides only the displayed discount.
     */
    public void resetDiscountInfo() {

        binding.priceVoucher.setText("");
        binding.priceVoucherWrapper.setVisibility(GONE);
    }

    /**
     * A station without the isBeltador flag always gets the generic icon, whatever its product
     * type. A flagged station with a null product type hides the icon entirely.
     */
    private void setIconPalina(String productType, boolean isBeltador){

        int idMarker;

        // Stations not run by Beltador get the generic icon
        if(!isBeltador){
            idMarker = R.drawable.ic_icon_station_others;
            binding.palinaImage.setVisibility(VISIBLE);
            binding.palinaImage.setImageResource(idMarker);
            return;
        }

        if(productType != null) {
            // Enum values not listed here fall to the generic icon.
            switch (ProductType.fromString(productType)) {
                case SYMBIOSIS:
                    idMarker = R.drawable.ic_icon_station_sinapsi;
                    break;
                case GIOTTO:
                    idMarker = R.drawable.ic_icon_station_giotto;
                    break;
                case FAST:
                    idMarker = R.drawable.ic_icon_station_fastcharge;
                    break;
                case BITTA:
                    idMarker = R.drawable.ic_icon_station_bitta;
                    break;
                case PALINA:
                    idMarker = R.drawable.ic_icon_station_palina;
                    break;
                case E_LOUNGE:
                    idMarker = R.drawable.ic_icon_station_elounge;
                    break;
                case DINA:
                    idMarker = R.drawable.ic_icon_station_dina;
                    break;
                case COCO:
                    idMarker = R.drawable.icon_station_coco;
                    break;
                case PRISM:
                    idMarker = R.drawable.icon_station_prism;
                    break;
                default:
                    idMarker = R.drawable.ic_icon_station_others;
                    break;
            }

            binding.palinaImage.setVisibility(VISIBLE);
            binding.palinaImage.setImageResource(idMarker);

        } else {
            binding.palinaImage.setVisibility(GONE);
        }
    }

    /**
     * With start true, the payment chooser is shown and the price wrapper fills its parent. With
     * start false, the chooser is hidden and the wrapper wraps its content.
     */
    public void setPhase(boolean start) {
        binding.containerRiepilogo.setVisibility(View.VISIBLE);
        binding.containerChoosePaymentMethod.setVisibility(start ? View.VISIBLE : View.GONE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding
                .priceComponentsWrapper
                .getLayoutParams();

        // The cast requires the wrapper's parent in the layout to be a RelativeLayout.
        layoutParams.height = start ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;
        binding.priceComponentsWrapper.setLayoutParams(layoutParams);

        // Cards are fetched only when starting with a profile that needs payment. Every other case
        // goes to paymentMethodNotNeeded, which changes views only when no payment is needed.
        if(start && isThisBillingNeedsPayment){
            checkForCreditCards();
        } else {
            paymentMethodNotNeeded();
        }

        setStart(start);
    }

    /**
     * Replaces the card area with the recharge payer's description and hides the pre-authorization
     * block, since no card will be charged.
     */
    private void paymentMethodNotNeeded() {
        if(!isThisBillingNeedsPayment){
            binding.btnAddPaymentMethod.setVisibility(GONE);
            binding.titlePaymentMethod.setVisibility(VISIBLE);
            binding.cardContainer.setVisibility(GONE);
            binding.noCardContainer.setVisibility(VISIBLE);
            binding.noCardText.setText(noPaymentDescription);
            binding.priceComponentViewPreAutorizationContainer.setVisibility(GONE);
        }
    }

    /**
     * Returns without changing anything when no method is selected in the singleton. Unlike
     * setPhase, the wrapper always wraps its content here.
     */
    public void setPhaseOneShot() {

        final AvailableMethod selectedAvailableMethod = SelectedAvailableMethodSingleton.getInstance().getSelectedAvailableMethod();

        if (selectedAvailableMethod == null) {
            return;
        }

        binding.containerRiepilogo.setVisibility(VISIBLE);
        binding.containerChoosePaymentMethod.setVisibility(VISIBLE);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding
                .priceComponentsWrapper
                .getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        binding.priceComponentsWrapper.setLayoutParams(layoutParams);

        setStart(setStart);
        handleOneShotFlow();
    }

    /**
     * The order matters. buildCreditCardPreview(0) may show the add-new button when there is no
     * card, and setOneShotPaymentMethod then hides it. The alpha set by checkButtonStartCharge is
     * later forced to 1 by renderOneShotPaymentMethod.
     */
    private void handleOneShotFlow() {
        buildCreditCardPreview(0);
        checkButtonStartCharge();
        hideBillingProfileContainer();
        setOneShotPaymentMethod();
    }

    private void setOneShotPaymentMethod() {
        binding.btnAddPaymentMethod.setVisibility(GONE);
        binding.priceComponentViewOneShotSelectedPaymentMethodCard.setVisibility(VISIBLE);
        renderOneShotPaymentMethod();
    }

    /**
     * The method type is compared case-insensitively to choose the icon. The name shown is the
     * Italian one when MainActivity.language is "it", otherwise the English one.
     */
    private void renderOneShotPaymentMethod() {
        final AvailableMethod selectedAvailableMethod = SelectedAvailableMethodSingleton.getInstance().getSelectedAvailableMethod();

        if (Objects.equals(selectedAvailableMethod.getType().toLowerCase(), CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue().toLowerCase() )) {
            binding.priceComponentViewOneShotSelectedPaymentMethodCardImage.setImageResource(R.drawable.ic_satispay);
        } else {
            binding.priceComponentViewOneShotSelectedPaymentMethodCardImage.setImageResource(R.drawable.ic_credit_card);
        }

        String name = MainActivity.language.equals("it")
                ? selectedAvailableMethod.getName_it()
                : selectedAvailableMethod.getName_en();

        // The fund-lock amount is hidden first and shown again only when the method's lock amount
        // is above zero.
        binding.priceComponentViewOneShotSelectedPaymentMethodCardFundLockAmountContainer.setVisibility(GONE);
        binding.priceComponentViewOneShotSelectedPaymentMethodCardName.setText(name);
        binding.priceComponentViewOneShotSelectedPaymentMethodEdit.setOnClickListener(this::handleOneShotPaymentMethodEditClick);

        final AmountLock amountLock = selectedAvailableMethod.getFund_lock();

        if (amountLock != null && amountLock.getAmount() > 0) {
            this.handleOneShotFundLockAmount(binding, amountLock);
        }

        // Replaces the didStartCharge handler set in setListener, so from now on this button
        // starts a one-shot charge until setListener runs again.
        binding.buttonStartCharge.setEnabled(true);
        binding.buttonStartCharge.setAlpha(1f);
        binding.buttonStartCharge.setOnClickListener(this::startOneShotCharge);
    }

    /**
     * Nothing happens when the listener, the connector name or the selected method is null. Any
     * exception, such as a missing current socket, is logged and swallowed.
     */
    private void startOneShotCharge(View view) {
        try {
            final AvailableMethod selectedAvailableMethod = SelectedAvailableMethodSingleton.getInstance().getSelectedAvailableMethod();
            String cnName = SocketManagerService.shared(getContext()).getCurrentSocket().getConnector().getName();
            if (listener != null && cnName != null && selectedAvailableMethod != null) {
                listener.startOneShotCharge(cnName, selectedAvailableMethod, "rechargearoundicallback://oneshotsatispay");
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "startOneShotCharge: ",e);
        }
    }

    private void handleOneShotFundLockAmount(PriceComponentViewBinding binding, AmountLock amountLock) {
        // Example: 25.5 is formatted as "25.50 €" in a locale that uses a dot, and the "it"
        // language then turns it into "25,50 €".
        String amountText = String.format(Locale.getDefault(), "%.2f €", amountLock.getAmount());
        if (MainActivity.language.equals("it"))
            amountText = amountText.replace(".", ",");

        // Uses the listener without a null check, so setListener must have run first.
        listener.changeFundLockMessage(amountLock.message);
        if (amountLock.urgent_message) {
            listener.showFundLockHelp();
        }

        binding.priceComponentViewPreAutorizationInfoButton.setOnClickListener(e -> {
            listener.showFundLockHelp();
        });

        binding.priceComponentViewPreAutorizationContainer.setVisibility(VISIBLE);
        binding.priceComponentViewPreAutorizationAmount.setText(amountText);
    }

    /**
     * Resets the host's start phase first, then opens the available payment methods list with the
     * methods held by the singleton.
     */
    private void handleOneShotPaymentMethodEditClick(View view) {
        if (listener != null) listener.resetStartPhase();
        MasterFragmentWrapper.Instance(context).ShowAvailablePaymentMethods(
                new ArrayList<>(),
        AvailableMethodsSingleton.getInstance().getAvailableMethods(),
        true,
        true
        );
    }

    /**
     * Because cardBilling is now GONE, the setListener start condition would fail. The one-shot
     * flow depends on renderOneShotPaymentMethod replacing that click handler.
     */
    private void hideBillingProfileContainer() {
        binding.titleBillingProfile.setVisibility(GONE);
        binding.cardBilling.setVisibility(GONE);
        binding.btnAddProfile.setVisibility(GONE);
    }

    /**
     * Public entry point that re-runs profile selection and the start-button check, for example
     * after the account's profiles change.
     */
    public void updateBillingProfile() {
        setDefaultMethods();
    }

    private void setDefaultMethods() {
        setDefaultBillingProfile();
    }

    /**
     * The profile is chosen in this order: the account's current profile, then the first favorite,
     * then the only profile if there is exactly one. With several non-favorite profiles, a choose
     * button is shown. With none, an add button is shown.
     */
    private void setDefaultBillingProfile() {
        if (MainActivity.account == null || MainActivity.account.getBillingProfiles() == null) {
            binding.btnAddProfile.setText(context.getString(R.string.page_billing_profiles_add));
            binding.btnAddProfile.setVisibility(View.VISIBLE);
            binding.cardBilling.setVisibility(GONE);
            binding.titleBillingProfile.setVisibility(GONE);
            // With no account or no profiles, payment is treated as needed, so the start button
            // stays inactive until a card and a profile both exist.
            isThisBillingNeedsPayment = true;
            checkButtonStartCharge();
            return;
        }

        if (MainActivity.account.getCurrent_billing_profile() != null) {
            billingID = MainActivity.account.getCurrent_billing_profile().getBilling_id();
            // Assumes every profile has a recharge payer. Its needs-payment value drives both the
            // start rule and the no-card text.
            isThisBillingNeedsPayment = MainActivity.account.getCurrent_billing_profile().getRechargePayer().isNeeds_payment();
            if (!isThisBillingNeedsPayment) {
                noPaymentDescription = MainActivity.account.getCurrent_billing_profile().getRechargePayer().getDescription();
            }
            drawProfileCard(MainActivity.account.getCurrent_billing_profile());
        } else {
            if (MainActivity.account.getBillingProfiles().length > 0) {
                // Favorites are filtered in array order and the first one wins. For example, three
                // profiles with only the third marked favorite pick the third.
                List<BillingProfile> profileList = Arrays.stream(MainActivity.account.getBillingProfiles()).filter(BillingProfile::isFavorite).collect(Collectors.toList());
                if (!profileList.isEmpty()) {
                    billingID = profileList.get(0).getBilling_id();
                    isThisBillingNeedsPayment = profileList.get(0).getRechargePayer().isNeeds_payment();
                    if (!isThisBillingNeedsPayment) {
                        noPaymentDescription = profileList.get(0).getRechargePayer().getDescription();
                    }
                    drawProfileCard(profileList.get(0));
                } else {
                    if (MainActivity.account.getBillingProfiles().length == 1) {
                        BillingProfile currentProfile = MainActivity.account.getBillingProfiles()[0];
                        billingID = currentProfile.getBilling_id();
                        isThisBillingNeedsPayment = currentProfile.getRechargePayer().isNeeds_payment();
                        if (!isThisBillingNeedsPayment) {
                            noPaymentDescription = currentProfile.getRechargePayer().getDescription();
                        }
                        drawProfileCard(currentProfile);
                    } else {
                        // billingID keeps any previous value here, while the hidden billing card
                        // keeps the start button inactive.
                        binding.titleBillingProfile.setVisibility(GONE);
                        binding.btnAddProfile.setText(context.getString(R.string.page_billing_profiles_choose));
                        binding.btnAddProfile.setVisibility(View.VISIBLE);
                        binding.cardBilling.setVisibility(GONE);
                        binding.titleBillingProfile.setVisibility(GONE);
                    }
                }
            } else {
                binding.btnAddProfile.setText(context.getString(R.string.page_billing_profiles_add));
                binding.btnAddProfile.setVisibility(View.VISIBLE);
                binding.cardBilling.setVisibility(GONE);
                binding.titleBillingProfile.setVisibility(GONE);
            }
        }
        checkButtonStartCharge();
    }

    /**
     * Private profiles get the private label and icon. Any other type gets the work label, and
     * only Company, Onlus and IndividualCompany change the icon, so other types keep whatever icon
     * was set before.
     */
    private void drawProfileCard(BillingProfile billingProfile) {
        String type = "";
        if (billingProfile.getType().equals(ProfileType.Private.toString())) {
            binding.imgType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_profilo_privato));
            type = context.getString(R.string.profile_type_private);
        } else {
            type = context.getString(R.string.profile_type_work);
            if (billingProfile.getType().equals(ProfileType.Company.toString())) {
                binding.imgType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_profilo_societa));
            } else if (billingProfile.getType().equals(ProfileType.Onlus.toString())) {
                binding.imgType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_profilo_onlus));
            } else if (billingProfile.getType().equals(ProfileType.IndividualCompany.toString())) {
                binding.imgType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_profilo_individuale));
            }
        }

        // Example: the work label with alias "X" becomes "Work (X)", using the string resource
        // text. A null or empty alias adds nothing.
        if (billingProfile.getAlias() != null && !billingProfile.getAlias().equals("")) {
            type += " (" + billingProfile.getAlias() + ")";
        }

        binding.type.setText(type);

        StringBuilder addressBuilder = new StringBuilder();

        if (billingProfile.getStreet() != null) {
            addressBuilder.append(billingProfile.getStreet()).append(" ");
        }
        if (billingProfile.getStreetNumber() != null) {
            addressBuilder.append(billingProfile.getStreetNumber());
        }
        if (billingProfile.getCity() != null) {
            addressBuilder.append(", ").append(billingProfile.getCity());
        }
        if (billingProfile.getZip_code() != null) {
            addressBuilder.append(", ").append(billingProfile.getZip_code());
        }

        if (billingProfile.getDistrict() != null && !billingProfile.getDistrict().equals("")) {
            addressBuilder.append(" ").append(billingProfile.getDistrict());
        }

        // Showing cardBilling is what satisfies the visibility part of the start-button rule.
        binding.btnAddProfile.setVisibility(GONE);
        binding.cardBilling.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loader and requests "payments_items". The callback always hides the loader. A 200
     * list response is filtered and passed on, an error response passes null and shows its reason,
     * and any other reply does nothing further.
     */
    private void checkForCreditCards() {
        Loader.Show(context);
        ServiceTask.AsyncResponse asyncResponse = (o, tag, status) -> {
            Loader.Hide(context);
            if (status == 200 && o instanceof ListPaymentMethodsResponse) {
                ArrayList<CreditCardItem> creditCarItemList = ((ListPaymentMethodsResponse) o).getData();
                if (creditCarItemList != null) {
                    // Apple Pay methods are not usable here
                    ArrayList<CreditCardItem> creditCarfilteredItemList = new ArrayList<>();
                    for (CreditCardItem creditCardItem : creditCarItemList) {
                        // The type detail is upper-cased through the helper before it is looked up
                        // in applePayValues.
                        final String itemType = PaymentMethodsUtils.toSafeUpperCase(creditCardItem.getType().detail);
                        if (!PaymentMethodsUtils.applePayValues.contains(itemType)) {
                            creditCarfilteredItemList.add(creditCardItem);
                        }
                    }
                    checkForDefaultCreditCard(creditCarfilteredItemList);
                } else {
                    // A null list passes straight through, which leads checkForDefaultCreditCard
                    // to clear the card.
                    checkForDefaultCreditCard(creditCarItemList);
                }
            } else if (o instanceof BaseResponseBeltador) {
                checkForDefaultCreditCard(null);
                BaseResponseBeltador response = (BaseResponseBeltador)o;
                AlertUtils.ShowDialog(context, response.getReason());
            }
        };

        // Uses plain execute, while the fund-lock request uses the thread pool executor.
        new ServiceTask(asyncResponse).execute(context, "payments_items", null);
    }

    /**
     * Runs at most once per instance, and only with a socket and a card. A lock amount already
     * cached in the singleton for this card type is used directly. Otherwise the server is asked,
     * and the answer arrives in processFinish.
     */
    private void checkFundLockAmount() {
        if (current != null && defaultCreditCard != null && !isFundLockRequested) {

            isFundLockRequested = true;

            AvailableMethodsSingleton availableMethodsSingleton = AvailableMethodsSingleton.getInstance();
            String paymentMethodType = defaultCreditCard.getType().name;

            if (availableMethodsSingleton.hasFundLock(paymentMethodType)) {
                AmountLock amountLock = availableMethodsSingleton.getAmountLockByType(paymentMethodType);

                if (amountLock != null) {
                    handleAmountLock(amountLock);
                }

            } else {
                // The request sends the connector name as cn_name and the formatted card type as
                // payment_method_type.
                List<Pair> data = new ArrayList<>();
                Connectors connector = current.getConnector();

                if (connector != null) {
                    Pair pairCnName = new Pair();
                    pairCnName.setKey("cn_name");
                    pairCnName.setValue(connector.getName());
                    data.add(pairCnName);

                    Pair pairPaymentMethod = new Pair();
                    pairPaymentMethod.setKey("payment_method_type");
                    pairPaymentMethod.setValue(availableMethodsSingleton.getFormattedType(paymentMethodType));
                    data.add(pairPaymentMethod);

                    // Start task
                    ServiceTask task = new ServiceTask(PriceComponentView.this);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "fundLockAmount", data);
                }
            }
        }
    }

    /**
     * Acts only on status 200 or 201 with a non-null body. Any exception, including a failed cast,
     * is printed and ignored.
     */
    @Override
    public void processFinish(Object o, String tag, int status) {
        try {
            if((status == 200 || status == 201) && o != null){
                switch(tag){
                    case "fundLockAmount":
                        FundLockAmountResponse response = (FundLockAmountResponse)o;

                        AmountLock amountLock = response.getData();

                        if (amountLock != null) {
                            handleAmountLock(amountLock);

                            // The amount is cached by its payment method type, so later views with
                            // the same type skip the request through hasFundLock.
                            AvailableMethodsSingleton.getInstance()
                                    .setAmountLockByType(amountLock.getPayment_method_type(), amountLock);
                        }

                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Amounts of zero or below do nothing, so the pre-authorization block keeps its previous
     * visibility.
     */
    private void handleAmountLock(AmountLock amountLock) {
        double amount = amountLock.getAmount();

        if (amount > 0) {
            listener.changeFundLockMessage(amountLock.message);
            if (amountLock.urgent_message) {
                listener.showFundLockHelp();
            }

            binding.priceComponentViewPreAutorizationInfoButton.setOnClickListener(e -> {
                listener.showFundLockHelp();
            });

            // Same formatting as the one-shot path: two decimals in the default locale, with dots
            // changed to commas for "it".
            String amountText = String.format(Locale.getDefault(), "%.2f €", amount);
            if (MainActivity.language.equals("it")) {
                amountText = amountText.replace(".", ",");
            }

            binding.priceComponentViewPreAutorizationContainer.setVisibility(VISIBLE);
            binding.priceComponentViewPreAutorizationAmount.setText(amountText);
        }
    }

    /**
     * Re-resolves the billing profile first, so isThisBillingNeedsPayment is current before the
     * preview and start check run. Assumes MainActivity.account is non-null.
     */
    private void checkForDefaultCreditCard(ArrayList<CreditCardItem> creditCarItemList) {
        setDefaultBillingProfile();
        if (creditCarItemList != null) {
            // The account's current card takes precedence. Otherwise the first default item wins
            // if it is valid, or even if it is invalid when userSelectedCreditCard is set. If no
            // item qualifies, defaultCreditCard keeps its previous value.
            if (MainActivity.account.getCurrentCreditCard() == null) {
                for (CreditCardItem item : creditCarItemList) {
                    if (item.isDefault()) {
                        if (item.isValid()) {
                            defaultCreditCard = item;
                            break;
                        } else {
                            if (userSelectedCreditCard) {
                                defaultCreditCard = item;
                                break;
                            }
                        }
                    }
                }
            } else {
                defaultCreditCard = MainActivity.account.getCurrentCreditCard();
            }
        } else {
            defaultCreditCard = null;
        }

        // The list size only decides the add button's text when there is no card: 0 shows add new,
        // and any other size shows select.
        buildCreditCardPreview(creditCarItemList == null ? 0 : creditCarItemList.size());
        checkFundLockAmount();
        checkButtonStartCharge();
    }

    /**
     * Draws the chosen card, or the add button when there is none. length is used only in the
     * no-card branch.
     */
    private void buildCreditCardPreview(int length) {
        if (defaultCreditCard != null) {
            binding.titlePaymentMethod.setVisibility(VISIBLE);
            binding.cardContainer.setVisibility(VISIBLE);
            binding.noCardContainer.setVisibility(GONE);
            binding.btnAddPaymentMethod.setVisibility(GONE);

            final String itemType = PaymentMethodsUtils.
                    toSafeUpperCase(defaultCreditCard.getType().name);

            // The wallet check uses the type name, while the filter in checkForCreditCards uses
            // the type detail.
            if (PaymentMethodsUtils.googlePayValues.contains(itemType)) {
                binding.gpayLayout.setVisibility(VISIBLE);
                binding.creditCardLayout.setVisibility(GONE);
            } else {
                binding.gpayLayout.setVisibility(GONE);
                binding.creditCardLayout.setVisibility(VISIBLE);
                String issuer = defaultCreditCard.getType().detail;
                // The detail is tested in order and the first substring match wins. A NEW card
                // gets a blank image and a gray background, and its description is left unchanged.
                if (issuer.toUpperCase().contains(CreditCard.Type.NEW.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_blank_card);
                    binding.cardContainer.setBackgroundColor(context.getColor(R.color.colorGrayerWhite));
                } else if (issuer.toUpperCase().contains(CreditCard.Type.MASTERCARD.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_mastercard);
                    defaultCreditCard.setDescription(CreditCard.Type.MASTERCARD.getValue());
                } else if (issuer.toUpperCase().contains(CreditCard.Type.VISA.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_visa);
                    defaultCreditCard.setDescription(CreditCard.Type.VISA.getValue());
                } else if (issuer.toUpperCase().contains(CreditCard.Type.AMEX.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_amex);
                    defaultCreditCard.setDescription(CreditCard.Type.AMEX.getValue());
                } else if (issuer.toUpperCase().contains(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_satispay);
                    binding.cardDescription.setVisibility(GONE);
                    binding.cardValid.setVisibility(GONE);
                    showSatispayToken(binding, defaultCreditCard.getToken());
                    defaultCreditCard.setDescription(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue());
                }

                if (!defaultCreditCard.getType().detail.toUpperCase().contains(CreditCard.Type.NEW.getValue())) {
                    // An invalid card shows the validity marker, and a default one gets the
                    // selected background.
                    if (!defaultCreditCard.isValid()) {
                        binding.cardValid.setVisibility(VISIBLE);
                        if (defaultCreditCard.isDefault()) {
                            binding.cardContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.full_grayestwhite_radius_selected));
                        } else {
                            binding.cardContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.full_grayestwhite_radius));
                        }

                    } else {
                        binding.cardValid.setVisibility(GONE);
                    }
                }

                String alias = defaultCreditCard.getAlias();
                if (alias != null && !alias.isEmpty()) {

                    binding.aliasText.setVisibility(VISIBLE);
                    binding.aliasText.setText(defaultCreditCard.getAlias());

                } else {

                    binding.aliasText.setVisibility(GONE);
                }

                // Keeps the last four characters. For example, "1234567890" becomes " **** 7890".
                // A token of four characters or fewer shows empty text.
                String token = defaultCreditCard.getToken();
                if (token != null && token.length() > 4) {
                    int len = token.length();
                    token = " **** " + token.substring(len - 4, len);

                    binding.cardTypeText.setText(defaultCreditCard.getDescription());
                    binding.cardDescription.setText(token);
                } else {
                    binding.cardTypeText.setText(defaultCreditCard.getDescription());
                    binding.cardDescription.setText("");
                }

                // The masked description is hidden. When an alias exists, it is merged into the
                // type text instead, so alias "A" and description "D" show "A (D)" and the
                // separate alias text is hidden.
                try {
                    binding.cardDescription.setVisibility(GONE);
                    alias = defaultCreditCard.getAlias();

                    if (alias != null && !alias.isEmpty()) {
                        binding.aliasText.setVisibility(GONE);
                        binding.cardTypeText.setText(String.format("%s (%s)", alias, binding.cardTypeText.getText().toString()));
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "buildCreditCardPreview: ",e);
                }
            }
        } else {
            // With no card, only the add button remains. Its text depends on whether any payment
            // items came back.
            binding.cardContainer.setVisibility(GONE);
            binding.titlePaymentMethod.setVisibility(GONE);
            binding.noCardContainer.setVisibility(GONE);
            binding.btnAddPaymentMethod.setText(length == 0 ? R.string.add_new_payment_method : R.string.add_select_payment_method);
            binding.btnAddPaymentMethod.setVisibility(VISIBLE);
        }
    }

    /**
     * This drops the last character and shows the four before it, so "abcdefgh" becomes " ****
     * defg". A token shorter than five characters shows nothing.
     */
    private void showSatispayToken(PriceComponentViewBinding binding, String token) {
        if (token != null && token.length() > 4 && binding != null) {
            int len = token.length();
            token = " **** " + token.substring(len - 5, len - 1);

            binding.cardDescription.setVisibility(VISIBLE);
            binding.cardDescription.setText(token);
        }
    }

    /**
     * Shows the start button as active if a billing profile is shown and either the credit card is valid
     * or the billing profile needs no payment
     */
    private void checkButtonStartCharge() {
        boolean enabled = ((defaultCreditCard != null && defaultCreditCard.isValid()) || !this.isThisBillingNeedsPayment) && binding.cardBilling.getVisibility() == View.VISIBLE;
        // Only the alpha changes and the button stays clickable, so the click handler in
        // setListener checks the same rule again before starting.
        binding.buttonStartCharge.setAlpha(enabled ? 1.0f : 0.1f);
    }

    /**
     * Calls the listener without a null check, so setListener must have run first.
     */
    private void redirectToAddCreditCard() {
        listener.didRedirectToAddCreditCard();
    }

    private void redirectToAddBillingProfile() {
        listener.didRedirectToAddBillingProfile();
    }

    /**
     * Null until a billing profile has been chosen.
     */
    public String getBillingID() {
        return billingID;
    }

    public String getVoucherCode() {
        return voucherCode;
    }
}
