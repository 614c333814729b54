/*
 * A custom RelativeLayout that loads the user's payment methods through the "payments_items"
 * service call, filters them and shows either the full list, with swipe actions, or only the
 * default method. Responses to listing, registration-token, delete and status requests all return
 * to processFinish, which dispatches on the request name. Default and alias updates use their own
 * inline callbacks. A Timer polls the server either for a card registration status or for a newly
 * added Satispay entry. onFinishInflate creates the list, adapter, touch helper and placeholder
 * item, so loading and display methods rely on inflation having happened and on a listener being
 * set.
 */
package com.beltador.rechargearound.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.beltador.rechargearound.Adapters.CreditCardsAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PaymentMethodsBinding;
import com.beltador.rechargearound.fragments.callers.Common;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.RechargeFragmentWrapper;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.CreditCards.CreditCardStatusResponse;
import com.beltador.rechargearound.interfaces.OnConfirmRename;
import com.beltador.rechargearound.interfaces.PaymentMethod.AddPaymentMethodResponse;
import com.beltador.rechargearound.interfaces.PaymentMethod.ListPaymentMethodsResponse;
import com.beltador.rechargearound.interfaces.PaymentMethod.PaymentMethodRegistration;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.profile.CreditCard;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.models.profile.CreditCardType;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.BadgesUtils;
import com.beltador.rechargearound.utils.GooglePayUtils;
import com.beltador.rechargearound.utils.PaymentMethodsUtils;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.UnderlayButtonBuilder;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as the shared AsyncResponse for most service calls, as the adapter's click and remove
 * receiver, and as the SwipeHelper receiver for taps on rows that were not swiped.
 */
public class PaymentMethodsView extends RelativeLayout implements ServiceTask.AsyncResponse, CreditCardsAdapter.CardClickListener, SwipeHelper.NotSwipableClickListener {

    public final static int LOAD_PAYMENT_DATA_REQUEST_CODE = 911;

    private PaymentMethodsBinding binding;
    private Context context;
    /**
     * Holds the filtered list from the last load; handleCards replaces it on every load, and the
     * swipe button callbacks index into it by adapter position.
     */
    private ArrayList<CreditCardItem> creditCards;
    private CreditCardsAdapter creditCardsAdapter;
    /**
     * Placeholder entry whose type detail is the NEW value; a click on it starts the registration
     * flow instead of selecting a card.
     */
    private CreditCardItem addNewCardItem;
    /**
     * Rebuilt on each load and on each default change; it stays null when no listed method is
     * flagged default, or holds the placeholder in default-only mode.
     */
    private CreditCardItem defaultCreditCard = null;
    private boolean showOnlyDefault = false;
    private boolean showAddCardItem = false;
    /**
     * Becomes true only at the end of onFinishInflate, so the listener's onFinishInflate runs from
     * whichever of inflation and setPaymentMethodsListener comes second.
     */
    private boolean inflated = false;
    private boolean isRecharging = false;
    private boolean isRfidCard = false;
    private boolean isRetryToPay = false;
    private ItemTouchHelper itemTouchHelper;

    // Timer con callback per la registrazione carta
    private Timer timer;
    /**
     * Only one timer and task are live at a time; every start path cancels the previous pair
     * first.
     */
    private TimerTask timerTask;
    /**
     * Counts timer ticks since the last cancelTimer, which resets it to zero.
     */
    private int timerCounter = 0;
    /**
     * Tick limit for polling; -1 disables the limit, so polling continues until a final status
     * arrives or the timer is cancelled.
     */
    private int timerCounterMax = 12;
    /**
     * While true, "payments_items" responses only look for a Satispay entry and do not redraw the
     * list.
     */
    private boolean pollingSatispay = false;
    private PaymentMethodsListener listener;

    /**
     * Read only in handleCards, so a change takes effect on the next load.
     */
    private boolean hideGooglePay = false;

    /**
     * Every constructor funnels into init, so the binding exists before any setter can touch its
     * views.
     */
    public PaymentMethodsView(Context context) {
        super(context);
        init(context);
    }

    public PaymentMethodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaymentMethodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PaymentMethodsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public boolean isShowOnlyDefault(){return this.showOnlyDefault;}

    public CreditCardItem getDefaultCreditCard() {
        return this.defaultCreditCard;
    }

    /**
     * Returns null when no default is known, for example before the first load finishes.
     */
    public String getDefaultCreditCardToken() {
        if (this.defaultCreditCard == null)
            return null;
        return this.defaultCreditCard.getToken();
    }

    /**
     * The value reaches the adapter only if the adapter already exists, since the adapter is
     * created in onFinishInflate.
     */
    public void setRetryToPay(boolean isRetryToPay) {
        this.isRetryToPay = isRetryToPay;
        if (creditCardsAdapter != null)
            creditCardsAdapter.setRetryToPay(isRetryToPay);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates with attach-to-parent set, so the layout's views become children of this
        // RelativeLayout.
        binding = PaymentMethodsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * When inflation is already done, the listener is notified immediately, because
     * onFinishInflate has already run and will not call it.
     */
    public void setPaymentMethodsListener(PaymentMethodsListener listener) {
        this.listener = listener;
        if (inflated) {
            listener.onFinishInflate();
        }
    }

    /**
     * handleCards later overrides this visibility depending on whether a default card was found.
     */
    public void setShowOnlyDefaultCard(boolean showOnlyDefault) {
        this.showOnlyDefault = showOnlyDefault;
        if (showOnlyDefault)
            binding.changeDefaultCard.setVisibility(View.VISIBLE);
        else
            binding.changeDefaultCard.setVisibility(View.GONE);

    }

    public void setShowAddCardItem(boolean showAddCardItem) {
        this.showAddCardItem = showAddCardItem;
    }

    /**
     * Read by showCreditCardsList to disable swipes, and by onClickListener where it takes
     * precedence over every other selection mode.
     */
    public void setRecharging(boolean recharging) {
        isRecharging = recharging;
    }

    /**
     * Also disables swipes and routes clicks to the listener's single-card onSelectedCard.
     */
    public void setRfidCard(boolean isRfidCard) {
        this.isRfidCard = isRfidCard;
    }

    /**
     * Same request as getCardsList, but without showing the loader; the result is handled by
     * processFinish under "payments_items".
     */
    public void getCardsListSilent() {
        new ServiceTask(this).execute(getContext(), "payments_items", null);
    }

    /**
     * The loader shown here is hidden in processFinish, either after the Google Pay readiness
     * check or in the error branch.
     */
    public void getCardsList() {
        Loader.Show(this.context);
        new ServiceTask(this).execute(getContext(), "payments_items", null);
    }

    /**
     * Counts the filtered list from the last load, not the single item shown in default-only mode.
     */
    public int getCardsSize() {
        return this.creditCards.size();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The adapter keeps the list it is given here; later loads push new lists through
        // setCreditCards.
        this.creditCards = new ArrayList<>();

        binding.listPaymentMethods.setLayoutManager(new LinearLayoutManager(getContext()));
        creditCardsAdapter = new CreditCardsAdapter(getContext(), creditCards, this);
        binding.listPaymentMethods.setAdapter(creditCardsAdapter);

        // Any failure while inspecting fragments is logged, and the recharge fragment is then
        // treated as not shown.
        boolean rechargeFragmentShown = false;
        try {
            // Prendo la lista di fragment correnti, se tra questi c'è il fragment di ricarica
            // bisogna fare le chiamate per costruire la lista con i fund per sapere se disabilitare la
            // selezione di pagamenti in funzione del connector selezionato.
            FragmentManager fm = FragmentManagerService.shared(context).getFragmentManager();
            Collection<Fragment> fragments = fm.getFragments();
            rechargeFragmentShown = fragments.stream().anyMatch((f) -> f instanceof RechargeFragmentWrapper);
        } catch (Exception e) {
            Log.e("PMV",  "onFinishInflate: ", e);
        }

        // The view therefore only works inside MainActivity; any other context makes this cast
        // throw.
        MainActivity mainActivity = (MainActivity) getContext();
        if (rechargeFragmentShown) {
            // Costruisco la lista con il connector
            try {
                // A null anywhere in this chain throws into the catch below, which hides all
                // loaders so none stays on screen.
                Connectors connector = SocketManagerService
                        .shared(getContext())
                        .getCurrentSocket()
                        .getConnector();
                // The callback redraws the adapter and hides the loaders once the fund locks for
                // the current connector are known; the boolean tells the activity whether no
                // account is logged in.
                mainActivity.retrieveFundLocksForAvailableMethods(
                        () -> {
                            creditCardsAdapter.notifyDataSetChanged();
                            Loader.hideAllLoaders(context);
                        },
                        MainActivity.account == null,
                        connector.getName(),
                        connector.getId()
                );
            } catch (Exception e) {
                Log.e("PMV", "onFinishInflate: ", e);
                Loader.hideAllLoaders(context);
            }
        } else {
            // Outside the recharge fragment, fund-lock state is cleared so no method stays
            // disabled from an earlier recharge.
            mainActivity.resetFundLockPaymentMethods();
            creditCardsAdapter.notifyDataSetChanged();
        }

        // Builds the three actions revealed under a swiped row; each action receives the row
        // position and looks the card up in creditCards.
        SwipeHelper swipeHelper = new SwipeHelper(MainActivity.getAppContext(), binding.listPaymentMethods,0,12) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> buttons, int pos) {
                Context context = PaymentMethodsView.this.getContext();

                // Deletion asks for confirmation first; cancel restores the swiped row and makes
                // the list visible again, while confirm hides the list until the delete response
                // arrives.
                UnderlayButton deleteButton = UnderlayButtonBuilder.buildDelete(
                            position -> {
                                CreditCardItem creditCard = creditCards.get(position);
                                AlertUtils.ShowConfirmPopup(
                                    context,
                                    R.string.popup_ccards_remove_confirm,
                                    new AlertUtils.PopupCallback() {
                                        @Override
                                        public void onConfirm() {
                                            removeCreditCard(creditCard);
                                        }

                                        @Override
                                        public void onCancel() {
                                            creditCardsAdapter.undoDelete();
                                            binding.listPaymentMethods.setVisibility(VISIBLE);
                                        }
                                    },
                                    context.getString(R.string.confirm_delete_payment_method_undo),
                                    context.getString(R.string.confirm_delete_payment_method_confirm)
                                );
                            },
                            context,
                            4
                        );

                // Opens the alias dialog prefilled with the card's current alias.
                UnderlayButton rename = UnderlayButtonBuilder.buildRename(
                        position -> {
                            CreditCardItem creditCard = creditCards.get(position);
                            showDialogUpdateAlias(creditCard,creditCard.getAlias());
                        },
                        context,
                        8
                    );

                // The icon depends on whether the row is already the default, and the action
                // toggles that state: on the current default it clears the default, on another
                // card it makes that card the default. The account's current card is set before
                // the server call.
                UnderlayButton favorite = UnderlayButtonBuilder.buildNormal(
                    0,
                    context.getString(R.string.favorite_billing_profile),
                    creditCards.get(viewHolder.getAbsoluteAdapterPosition()).isDefault() ? R.drawable.ic_no_default : R.drawable.ic_default,
                    Color.parseColor("#0081AB"),
                    position -> {
                        CreditCardItem card = creditCards.get(position);
                        MainActivity.account.setCurrentCreditCard(card);
                        setDefaultCreditCard(card);
                    },
                    context,
                    4
                );

                // Google Pay rows get an empty button list, so swiping them reveals no actions.
                if (swiperButtonsEnabled(viewHolder)) {
                    buttons.add(deleteButton);
                    buttons.add(rename);
                    buttons.add(favorite);
                }
            }
        };

        // Taps on rows that are not swiped reach onClick, which forwards to onClickListener.
        swipeHelper.setNotSwipableClickListener(this);
        // The helper is created here but attached only in showCreditCardsList, so swiping stays
        // off until a full list is shown.
        itemTouchHelper = new ItemTouchHelper(
                swipeHelper
        );

        // The placeholder is built once and reused as the default entry when showAddCardItem is on
        // and no default exists.
        addNewCardItem = new CreditCardItem();
        addNewCardItem.setDescription(context.getString(R.string.popup_ccards_button));
        CreditCardType creditCardType = new CreditCardType();
        creditCardType.setDetail(CreditCard.Type.NEW.getValue());
        addNewCardItem.setType(creditCardType);

        // Brings the change button's visibility in line with the flag, which may have been set
        // before inflation.
        setShowOnlyDefaultCard(this.showOnlyDefault);

        // Hides the button after notifying the listener; the listener must be set by the time the
        // user taps.
        binding.changeDefaultCard.setOnClickListener(v -> {
            listener.onChangeDefaultCardClick();
            setShowOnlyDefaultCard(false);
        });

        if (listener != null)
            listener.onFinishInflate();

        inflated = true;
    }

    /**
     * Returns false only for a Google Pay entry, comparing the type detail case-insensitively; a
     * missing card, type or detail counts as swipeable.
     */
    private boolean swiperButtonsEnabled(RecyclerView.ViewHolder viewHolder) {
        final int position = viewHolder.getAbsoluteAdapterPosition();
        final CreditCardItem card = creditCards.get(position);

        if (card == null ) {
            return true;
        }

        if (card.getType() == null) {
            return true;
        }

        if (card.getType().detail == null) {
            return true;
        }

        return !Objects.equals(
                card.getType().detail.toLowerCase(),
                CreditCard.Type.GOOGLE_PAY.getValue().toLowerCase()
        );
    }

    /**
     * The response comes back to processFinish as "getPaymentToken"; no loader is shown here,
     * though that branch hides one.
     */
    public void tryToOpenBankWebView() {
        new ServiceTask(this).execute(context, "getPaymentToken", null);
    }

    /**
     * The url argument is not used; only the registration id is passed on, so the listener must be
     * set.
     */
    public void openBankWebView(String url, String registrationId) {
        listener.onRegistrationId(registrationId);
    }

    /**
     * Only responses with code 200 or 201 and a non-null output count as success; an unknown
     * request name maps to -1 and does nothing. Exceptions are printed and swallowed, so a failure
     * can leave the loader visible.
     */
    @Override
    public void processFinish(Object output, String url, int responseCode) {
        try {
            if ((responseCode == 200 || responseCode == 201) && output != null) {
                int operation = -1;
                switch (url) {
                    case "payments_items":
                        operation = 0;
                        break;
                    case "getPaymentToken":
                        operation = 1;
                        break;
                    case "deletePaymentMethod":
                        operation = 2;
                        break;
                    case "getPaymentMethodStatus":
                        operation = 3;
                        break;
                }
                switch (operation) {
                    case 0:
                        // During Satispay polling a response without a Satispay entry is ignored,
                        // and the next timer tick asks again. When the entry appears, polling
                        // stops and the list is drawn with Google Pay treated as available,
                        // without a readiness check.
                        if (pollingSatispay) {
                            ArrayList<CreditCardItem> creditCards = ((ListPaymentMethodsResponse) output).getData();
                            if (creditCards != null && !creditCards.isEmpty()) {
                                for (CreditCardItem creditCard : creditCards) {
                                    CreditCardType creditCardType = creditCard.getType();
                                    if (creditCardType != null) {
                                        if (creditCardType.detail != null && "Satispay".equalsIgnoreCase(creditCardType.detail)) {
                                            // Arrivato pagamento satispay da parte utente, fermo polling e nascondo loader
                                            pollingSatispay = false;
                                            cancelTimer();
                                            Loader.Hide(context);
                                            handleCards(((ListPaymentMethodsResponse) output), true);
                                            return;
                                        }
                                    }
                                }
                            }
                            return;
                        }
                        // The list is drawn only after the asynchronous Google Pay readiness check
                        // completes, and handleCards receives the task's success flag as the
                        // availability. An empty Optional makes get throw into the outer catch.
                        Optional<JSONObject> isReadyToPayJson = GooglePayUtils.getIsReadyToPayRequest();
                        IsReadyToPayRequest isReadyToPayRequest = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());
                        Task<Boolean> task = GooglePayUtils
                                .createPaymentsClient((Activity) context)
                                .isReadyToPay(isReadyToPayRequest);
                        // Registering with the activity ties the completion listener to that
                        // activity's lifecycle.
                        task.addOnCompleteListener(
                                (Activity) context,
                                new OnCompleteListener<Boolean>() {
                                    @Override
                                    public void onComplete(Task<Boolean> completedTask) {
                                        Loader.Hide(context);
                                        handleCards(
                                            (ListPaymentMethodsResponse)output,
                                            completedTask.isSuccessful()
                                        );
                                    }
                                }
                        );
                        break;
                    // The registration id from the token response is handed to the listener, which
                    // drives the external registration step.
                    case 1:
                        Loader.Hide(this.context);
                        PaymentMethodRegistration data = ((AddPaymentMethodResponse) output).getData();
                        Log.d("CCARD", data.getRegistrationId());
                        openBankWebView("addPaymentMethod", data.getRegistrationId());
                        break;
                    case 2:
                        Loader.Hide(this.context);
                        // On success the list is reloaded with a loader shown. On failure the list
                        // hidden by removeCreditCard is made visible again and an error dialog
                        // appears.
                        if (((BaseResponseBeltador) output).getSuccess()) {
                            Common.ShowSuccess(
                                    this.context,
                                    this.context.getString(R.string.profile_creditCardsEnd_title).toUpperCase(),
                                    this.context.getString(R.string.profile_creditCardsEnd_removed),
                                    this.context.getString(R.string.ok)
                            );
                            BadgesUtils.refreshBadgesCallback(getContext());
                            this.getCardsList(); // Ricarico la lista solo se va a buon fine
                        } else {
                            binding.listPaymentMethods.setVisibility(VISIBLE);
                            AlertUtils.ShowDialog(this.context, R.string.popup_ccards_credit_card_not_deleted);
                        }
                        break;
                    // Status responses come from startTimedTask's polling. Failed and Success both
                    // stop the timer, and Success also reloads the list. Any other status leaves
                    // the timer running, so the next tick asks again.
                    case 3:
                        Loader.Hide(this.context);
                        CreditCardStatusResponse statusResponse = (CreditCardStatusResponse) output;
                        if (CreditCardStatusResponse.Failed(statusResponse.getData())) {  // se fallito
                            AlertUtils.ShowDialog(this.context, R.string.popup_ccards_credit_card_not_added);
                            this.cancelTimer();
                        } else if (CreditCardStatusResponse.Success(statusResponse.getData())) {
                            this.cancelTimer();
                            this.getCardsList();
                        }
                        break;
                }
            } else {
                // ERROR
                Loader.Hide(this.context);
                binding.listPaymentMethods.setVisibility(VISIBLE);
                if (output instanceof BaseResponseBeltador && "ACTIVE_TRANSACTION_CANNOT_DELETE_CARD_IN_USE".equals(((BaseResponseBeltador) output).getCode()))
                    AlertUtils.ShowDialog(this.context, R.string.error_cannot_delete_card_in_use);
                else if ("deletePaymentMethod".equals(url))
                    AlertUtils.ShowDialog(this.context, R.string.popup_ccards_credit_card_not_deleted);
                Log.e("CCARD", "ERROR: " + url + " - " + responseCode);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the displayed list from a response. Entries without a type detail and Apple Pay
     * entries are dropped, and Google Pay is dropped when unavailable or hidden. Example: default
     * Visa, Google Pay and Apple Pay with availability false give a list holding only Visa, which
     * also becomes defaultCreditCard.
     */
    private void handleCards(ListPaymentMethodsResponse output, boolean isGooglePayAvailable) {
        // The local variable declared below shadows the field, so the loop reads the response data
        // while adding to this.creditCards.
        creditCards = new ArrayList<>();
        this.defaultCreditCard = null;
        ArrayList<CreditCardItem> creditCards = output.getData();
        if (creditCards != null && !creditCards.isEmpty()) {
            for (CreditCardItem creditCard : creditCards) {
                // Entries without a type detail and Apple Pay entries are always dropped. Google Pay
                // entries are dropped when the readiness check failed or the caller asked to hide them.
                String detail = creditCard.getType() != null ? creditCard.getType().detail : null;
                if (detail == null || CreditCard.Type.APPLE_PAY.getValue().equals(detail))
                    continue;
                if (!isGooglePayAvailable || hideGooglePay)
                    if (CreditCard.Type.GOOGLE_PAY.getValue().equals(detail))
                        continue;
                // If the server flags several entries as default, the last one in response order
                // is kept.
                if (creditCard.isDefault())
                    this.defaultCreditCard = creditCard;
                this.creditCards.add(creditCard);
            }
        }

        // In default-only mode with no default, the placeholder becomes the shown entry when
        // allowed; the change button is hidden because there is nothing to change from.
        if (showOnlyDefault) {
            if (this.defaultCreditCard == null) {
                if (showAddCardItem)
                    this.defaultCreditCard = addNewCardItem;
                binding.changeDefaultCard.setVisibility(View.GONE);
            } else {
                binding.changeDefaultCard.setVisibility(View.VISIBLE);
            }
            showDefaultCreditCard();
        } else {
            showCreditCardsList();
        }

        // The listener must be set by now, since onFinishLoading is called unconditionally.
        binding.listPaymentMethods.setVisibility(VISIBLE);
        listener.onFinishLoading();
    }

    /**
     * Shows a one-element list and detaches swiping, because the swipe callbacks index the full
     * creditCards list, which no longer matches the adapter rows.
     */
    public void showDefaultCreditCard() {
        ArrayList<CreditCardItem> creditCards = new ArrayList<>();
        creditCards.add(defaultCreditCard);
        creditCardsAdapter.setCreditCards(creditCards);
        itemTouchHelper.attachToRecyclerView(null);
    }

    /**
     * Confirming the dialog sends the new alias through setAliasCreditCard; the list changes only
     * after the server accepts it.
     */
    private void showDialogUpdateAlias(final CreditCardItem creditCardItem , final String aliasCreditCard){

        AlertUtils.ShowUpdateVehicleVoucherDialog(getContext(),
                getResources().getString(R.string.creditCards_update_title),
                aliasCreditCard,
                new OnConfirmRename() {
                    @Override
                    public void onConfirmRename(String newName) {
                        setAliasCreditCard(creditCardItem,newName);
                    }
                }
        );
    }

    /**
     * Swiping is attached only outside recharge and RFID flows, where the list serves for
     * selection rather than management.
     */
    public void showCreditCardsList() {
        creditCardsAdapter.setCreditCards(creditCards);
        if (isRecharging || isRfidCard) {
            itemTouchHelper.attachToRecyclerView(null);
        } else {
            itemTouchHelper.attachToRecyclerView(binding.listPaymentMethods);
        }
    }

    /**
     * The checks run in a fixed order: placeholder first, then recharging, retry-to-pay, RFID, and
     * otherwise a default toggle. The type detail must be non-null; handleCards drops entries
     * without one, and the placeholder has one.
     */
    @Override
    public void onClickListener(CreditCardItem creditCard) {
        // Evento nuovo click --
        if (creditCard.getType().detail.equals(CreditCard.Type.NEW.getValue()))
            tryToOpenBankWebView();
        else {
            if (isRecharging) {
                // CREDIT CARD TOKEN SELECTED
                MainActivity.account.setCurrentCreditCard(creditCard);
                listener.onSelectedCard();
            } else if (isRetryToPay) {
                // Se sono nell'activity di retry pagamento, passo anche il tipo
                String paymentMethod = PaymentMethodsUtils.googlePayValues.contains(creditCard.getDescription().toUpperCase())
                        ? "google pay"
                        : creditCard.getToken();
                    listener.onSelectedCardForUnpaidTransaction(paymentMethod);
            } else if (isRfidCard) {
                listener.onSelectedCard(creditCard);
            } else {
                // CLICK NORMALE
                setDefaultCreditCard(creditCard);
            }
        }
    }

    /**
     * Changes the default in two server steps: first the current default is saved with default
     * false, and only on a 200 response is the long-pressed card set through setDefaultCreditCard.
     * Example: with A as default and B long-pressed, A is cleared first and then B is set. Nothing
     * happens when no default exists or when the pressed card already is the default.
     */
    @Override
    public void onLongClickListener(CreditCardItem creditCard) {
        // Cambio la carta preferita
        int defCard = -1;
        int count = 0;
        CreditCardItem currentDefaultCard = null;
        for (CreditCardItem crd : creditCards) {
            if (crd.isDefault()) {
                defCard = count;
                currentDefaultCard = crd;
            }
            count++;
        }

        // apro il loader
        if(currentDefaultCard != null && currentDefaultCard.getId() != creditCard.getId()) {
            Loader.Show(this.context);

            // Captures the old default's index so the callback can clear its local flag before the
            // new default is applied.
            final int def = defCard;
            ServiceTask serviceTask = new ServiceTask(new ServiceTask.AsyncResponse() {
                @Override
                public void processFinish(Object output, String url, int responseCode) {
                    try {
                        if (responseCode == 200) {

                            int count = 0;
                            for (CreditCardItem crd : creditCards) {
                                if (def == count) {
                                    crd.setDefault(false);
                                    break;
                                }
                                count++;
                            }

                            setDefaultCreditCard(creditCard);
                        } else {
                            // ERROR
                            Loader.Hide(context);
                        }
                    } catch (Exception ex) {
                        Loader.Hide(context);
                        Log.e("UNDEF CARD", ex.getMessage());
                    }
                }
            });
            // The old default is sent with its own alias, so clearing the flag does not change its
            // name.
            serviceTask.execute(getContext(), "updatePaymentMethod", buildParams(currentDefaultCard, false,currentDefaultCard.getAlias()));
        }
    }

    /**
     * Uses the same confirmation flow as the swipe delete action.
     */
    @Override
    public void onRemoveCardListener(CreditCardItem creditCard) {

        AlertUtils.ShowConfirmPopup(
                context,
                R.string.popup_ccards_remove_confirm,
                new AlertUtils.PopupCallback() {
                    @Override
                    public void onConfirm() {
                        removeCreditCard(creditCard);
                    }

                    @Override
                    public void onCancel() {
                        creditCardsAdapter.undoDelete();
                        binding.listPaymentMethods.setVisibility(VISIBLE);
                    }
                },
                context.getString(R.string.confirm_delete_payment_method_undo),
                context.getString(R.string.confirm_delete_payment_method_confirm)
        );
    }

    /**
     * Sends only the card id. The list stays hidden until processFinish handles
     * "deletePaymentMethod" in its success or error branch.
     */
    public void removeCreditCard(Object creditCard) {
        CreditCardItem defCrd = (CreditCardItem) creditCard;
        List<Pair> params = new ArrayList<>();
        params.add(new Pair("id", String.valueOf(defCrd.getId())));
        binding.listPaymentMethods.setVisibility(GONE);
        Loader.Show(this.context);
        new ServiceTask(this).execute(context, "deletePaymentMethod", params);
    }

    /**
     * Asks the server for the opposite of the card's current default state. On 200, the card with
     * a matching id is flipped and every other card is cleared, so at most one card stays default.
     * Example: tapping non-default B sets B and clears A; tapping default A clears everything and
     * leaves defaultCreditCard null. The adapter then receives the full list.
     */
    private void setDefaultCreditCard(CreditCardItem creditCard) {
        Loader.Show(this.context);
        ServiceTask serviceTask = new ServiceTask((output, url, responseCode)
                -> {
            Loader.Hide(this.context);
            try {
                if (responseCode == 200) {
                    defaultCreditCard = null;
                    for (CreditCardItem crd : this.creditCards) {
                        if (creditCard.getId() == crd.getId()) {
                            // Only the matching card is flipped; the clicked object's state is
                            // read before its list entry changes.
                            crd.setDefault(!creditCard.isDefault());
                            if (crd.isDefault())
                                defaultCreditCard = crd;
                        } else {
                            crd.setDefault(false);
                        }
                    }
                    Log.e("DEF CARD SET", creditCard.getDescription());
                    creditCardsAdapter.setCreditCards(creditCards);
                } else {
                    Log.e("DEF CARD", "ERRORE");
                }
            } catch (Exception ex) {
                Log.e("DEF CARD", ex.getMessage());
            }

        });
        serviceTask.execute(getContext(), "updatePaymentMethod", buildParams(creditCard, !creditCard.isDefault(),creditCard.getAlias()));
    }

    /**
     * Keeps the card's current default state and sends only the new alias; locally, only the first
     * card with a matching id is renamed.
     */
    private void setAliasCreditCard(CreditCardItem creditCard,String newName) {
        Loader.Show(this.context);
        ServiceTask serviceTask = new ServiceTask(new ServiceTask.AsyncResponse() {
            @Override
            public void processFinish(Object output, String url, int responseCode) {
                Loader.Hide(context);
                try {
                    if (responseCode == 200) {
                        for (CreditCardItem crd : creditCards) {
                            if (creditCard.getId() == crd.getId()) {
                                crd.setAlias(newName);
                                break;
                            }
                        }
                        Log.e("DEF CARD SET", creditCard.getDescription());
                        creditCardsAdapter.setCreditCards(creditCards);
                    } else {
                        Log.e("DEF CARD", "ERRORE");
                    }
                } catch (Exception ex) {
                    Log.e("DEF CARD", ex.getMessage());
                }

            }
        });
        serviceTask.execute(getContext(), "updatePaymentMethod", buildParams(creditCard, creditCard.isDefault(),newName));
    }

    /**
     * Every update sends the same four fields, with default written as "true" or "false". The
     * card's type must be non-null because its type_id is read.
     */
    private List<Param> buildParams(CreditCardItem creditCard, boolean defaultState, String aliasValue) {
        List<Param> params = new ArrayList<>();
        Param idParam = new Param();
        idParam.setKey("id");
        idParam.setValue(String.valueOf(creditCard.getId()));
        params.add(idParam);
        Param defaultParam = new Param();
        defaultParam.setKey("default");
        defaultParam.setValue(String.valueOf(defaultState));
        params.add(defaultParam);

        Param aliasParam = new Param();
        aliasParam.setKey("alias");
        aliasParam.setValue(aliasValue);
        params.add(aliasParam);

        Param typeIdParam = new Param();
        typeIdParam.setKey("type_id");
        typeIdParam.setValue(creditCard.getType().type_id);
        params.add(typeIdParam);

        return params;
    }

    /**
     * Polls the registration status every 5 s, for at most 12 ticks.
     */
    public void onCreditCardAdded(String registrationId) {
        timerCounterMax = 12;
        startTimedTask(registrationId, 5000);
    }

    /**
     * The flag must be set before polling starts, because startSatispayPolling does nothing while
     * it is false. This gives 15 ticks, one per second.
     */
    public void onSatispayAdded() {
        timerCounterMax = 15;
        pollingSatispay = true;
        startSatispayPolling(1000);
    }

    public void onCreditCardFailed() {
        cancelTimer();
    }

    /**
     * A limit of -1 keeps polling until the server reports success or failure or the timer is
     * cancelled.
     */
    public void onCheckForCreditCard(String registrationId) {
        timerCounterMax = -1;
        startTimedTask(registrationId, 5000);
    }

    /**
     * Replaces any running timer; cancelTimer resets the counter, so the count starts from zero.
     * The first tick runs immediately.
     */
    private void startSatispayPolling(int delay) {
        if (pollingSatispay) {
            Loader.Hide(context);
            List<Pair> params = new ArrayList<>();
            if (timer != null) {
                cancelTimer();
            }
            timer = new Timer();
            timerTask = (new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own background thread, not the main thread.
                    timerCounter++;

                    // Mostro loader solo al secondo tentativo
                    if (timerCounter == 2) {
                        Loader.Show(context);
                    }

                    // With a limit of 15, the sixteenth tick, about 15 s in, gives up. The flag is
                    // cleared before one last listing request, so that response goes through the
                    // normal display path in processFinish.
                    if (timerCounterMax > -1 && timerCounter > timerCounterMax) {
                        listener.pollingSatispayFailed();
                        cancelTimer();
                        pollingSatispay = false;
                        new ServiceTask(PaymentMethodsView.this)
                                .execute(context, "payments_items", params);
                        return;
                    }
                    new ServiceTask(PaymentMethodsView.this).execute(context, "payments_items", params);
                }
            });
            timer.scheduleAtFixedRate(timerTask, 0, delay);
        }
    }

    /**
     * Each tick sends the registration id to "getPaymentMethodStatus"; processFinish case 3
     * decides whether polling continues.
     */
    private void startTimedTask(String registrationId, int delay) {
        List<Pair> params = new ArrayList<>();
        Pair paramRegistrationId = new Pair();
        paramRegistrationId.setKey("registrationId");
        paramRegistrationId.setValue(registrationId);
        params.add(paramRegistrationId);
        Loader.Show(context);
        if (timer != null) {
            cancelTimer();
        }
        timer = new Timer();
        timerTask = (new TimerTask() {
            @Override
            public void run() {
                timerCounter++;

                // With a limit of 12 and a 5000 ms period, ticks at 0 to 55 s send 12 status
                // requests, and the tick at 60 s shows the not-added dialog and stops.
                if (timerCounterMax > -1 && timerCounter > timerCounterMax) {
                    AlertUtils.ShowDialog(context, R.string.popup_ccards_credit_card_not_added);
                    cancelTimer();
                    return;
                }
                new ServiceTask(PaymentMethodsView.this).execute(context, "getPaymentMethodStatus", params);
            }
        });
        timer.scheduleAtFixedRate(timerTask, 0, delay);
    }

    /**
     * Can be called repeatedly. It hides the loader, stops the timer and drops the task; the
     * counter reset makes the next polling run count from zero.
     */
    private void cancelTimer() {
        Loader.Hide(context);
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerCounter = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before cancelling, so no polling continues once the view leaves the
        // window.
        pollingSatispay = false;
        cancelTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Returns the live list field, which handleCards replaces on each load.
     */
    public ArrayList<CreditCardItem> getCreditCards() {
        return this.creditCards;
    }

    @Override
    public void onClick(CreditCardItem creditCard) {
        this.onClickListener(creditCard);
    }

    public void setHideGooglePay(boolean hideGooglePay) {
        this.hideGooglePay = hideGooglePay;
    }

    /**
     * Callbacks through which the host reacts to inflation, loading, selection, registration and
     * Satispay polling.
     */
    public interface PaymentMethodsListener {
        void onChangeDefaultCardClick();
        void onFinishInflate();
        void onFinishLoading();
        void onSelectedCard();
        void onSelectedCard(CreditCardItem creditCardItem);
        /**
         * Receives either the literal "google pay" or the selected card's token.
         */
        void onSelectedCardForUnpaidTransaction(String isPayedWithGooglePay);
        void pollingSatispayFailed();
        void onRegistrationId(String registrationId);
    }
}
