/*
 * Shows the payment methods a user can add and starts the add flow when an item is tapped. After
 * inflation it sets up the list and adapter. addAvailableMethods then filters the methods held in
 * AvailableMethodsSingleton against the user's saved cards; in one-shot mode it first asks
 * MainActivity to load fund locks for the current connector. A tap either goes to the listener
 * (one-shot) or starts a ServiceTask request, whose result comes back through processFinish to
 * open a Satispay web view or pass a card registration id to the listener.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltador.rechargearound.Adapters.AvailableMethodsAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.databinding.PaymentMethodsBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.PaymentMethod.AddPaymentMethodResponse;
import com.beltador.rechargearound.interfaces.PaymentMethod.PaymentMethodRegistration;
import com.beltador.rechargearound.interfaces.Transactions.SignatureResponse;
import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.models.Connectors;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.profile.CreditCard;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.models.profile.CreditCardType;
import com.beltador.rechargearound.utils.PaymentMethodsUtils;
import com.beltador.rechargearound.utils.Signature;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AvailablePaymentMethodsView extends RelativeLayout implements ServiceTask.AsyncResponse, AvailableMethodsAdapter.CardClickListener {
    private PaymentMethodsListener listener;
    private boolean showOnlyDefault = false;
    /**
     * Set once initializeInflating has run, so a listener registered later still gets
     * onFinishInflate.
     */
    private boolean inflated = false;

    private int amountLocksLoaded = 0;

    private Context context;

    private PaymentMethodsBinding binding;
    private AvailableMethodsAdapter creditCardsAdapter;

    private ArrayList<AvailableMethod> creditCards;

    /**
     * In one-shot mode, taps go to the listener and fund locks are loaded before the list is
     * built, instead of this view starting the default add flows.
     */
    private boolean oneShot;

    public AvailablePaymentMethodsView(Context context) {
        super(context);
        init(context);
    }

    public AvailablePaymentMethodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvailablePaymentMethodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AvailablePaymentMethodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    public boolean isShowOnlyDefault() {
        return showOnlyDefault;
    }
    /**
     * Called from every constructor; the binding attaches the inflated layout directly to this
     * view.
     */
    private void init(Context context) {
        this.context = context;
        binding = PaymentMethodsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * If inflation already finished, the new listener is told at once, because initializeInflating
     * notifies only the listener set at that moment.
     */
    public void setPaymentMethodsListener(PaymentMethodsListener listener) {
        this.listener = listener;

        if (inflated)
            listener.onFinishInflate();
    }
    public void setShowOnlyDefaultCard(boolean showOnlyDefault) {
        this.showOnlyDefault = showOnlyDefault;

        if (showOnlyDefault) {
            binding.changeDefaultCard.setVisibility(View.VISIBLE);
        } else{
            binding.changeDefaultCard.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the adapter so it is created with the new mode; this relies on onFinishInflate
     * having already created creditCards and set the layout manager.
     */
    public void setOneShot(boolean oneShot) {
        this.oneShot = oneShot;
        initializeInflating();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        creditCards = new ArrayList<>();

        binding.listPaymentMethods.setLayoutManager(new LinearLayoutManager(getContext()));

        initializeInflating();
    }

    /**
     * Each call creates a fresh adapter from the current creditCards and oneShot values,
     * reattaches the button click handler, then notifies the listener if one is set.
     */
    private void initializeInflating() {
        creditCardsAdapter = new AvailableMethodsAdapter(getContext(), creditCards, this, oneShot);
        binding.listPaymentMethods.setAdapter(creditCardsAdapter);

        CreditCardType creditCardType = new CreditCardType();
        creditCardType.setDetail(CreditCard.Type.NEW.getValue());

        setShowOnlyDefaultCard(showOnlyDefault);

        // The handler calls the listener without a null check, so a listener must be set before
        // the button can be clicked; afterwards the button is hidden.
        binding.changeDefaultCard.setOnClickListener(view -> {
            listener.onChangeDefaultCardClick();
            setShowOnlyDefaultCard(false);
        });

        if(listener != null)
            listener.onFinishInflate();

        inflated = true;
    }

    /**
     * Does nothing when the shared method array has not been loaded yet.
     */
    public void addAvailableMethods(ArrayList<CreditCardItem> creditCards) {
        AvailableMethod[] availableMethods = AvailableMethodsSingleton.getInstance().getAvailableMethods();

        if(availableMethods == null) return;

        final ArrayList<AvailableMethod>[] availableMethodsArray = new ArrayList[]{new ArrayList()};

        if(!oneShot) {
            buildAvailableMethodsItems(creditCards, availableMethods, availableMethodsArray[0]);
            return;
        }

        // Any exception here, including a context that is not a MainActivity or a null current
        // socket, falls back to building the list without waiting for fund locks.
        try {
            // The connector's name and id go to MainActivity, which calls back once fund locks are
            // retrieved; only then is the list built and all loaders hidden.
            Connectors currentSocket = SocketManagerService.shared(getContext()).getCurrentSocket().getConnector();

            ((MainActivity)context).retrieveFundLocksForAvailableMethods(() -> {
                buildAvailableMethodsItems(creditCards, availableMethods, availableMethodsArray[0]);
                Loader.hideAllLoaders(context);
            },oneShot,currentSocket.getName(),currentSocket.getId());
        } catch (Exception e) {
            Log.e("APMV", "onFinishInflate: ", e);
            buildAvailableMethodsItems(creditCards, availableMethods, availableMethodsArray[0]);
            Loader.hideAllLoaders(context);
        }
    }


    /**
     * Rebuilds the list from scratch. Device payment methods (compared upper-cased) are skipped,
     * reusable methods are always kept, and single-use ones are kept only when the user has no
     * saved card of that type. For example, single-use type A, reusable type B and one saved card
     * whose type detail is "a" give [B], unless either type is a device method.
     */
    private void buildAvailableMethodsItems(ArrayList<CreditCardItem> creditCards, AvailableMethod[] availableMethods, ArrayList<AvailableMethod> availableMethodsArray) {
        Loader.Hide(context);
        for (AvailableMethod availableMethod : availableMethods) {
            boolean isSingle = availableMethod.isSingle();
            String availableMethodType = availableMethod.getType();

            String availableMethodTypeCapitalized = PaymentMethodsUtils.toSafeUpperCase(availableMethodType);

            if(PaymentMethodsUtils.allDevicePaymentMethods.contains(availableMethodTypeCapitalized)) continue;

            if(!isSingle) {
                availableMethodsArray.add(availableMethod);
                continue;
            }

            // A single-use method is offered only if no saved card of the same type exists
            boolean containsAvailableMethod = false;
            for (CreditCardItem creditCard: creditCards) {
                if(Objects.equals(availableMethodType.toLowerCase(), creditCard.getType().detail.toLowerCase())) {
                    containsAvailableMethod = true;
                    break;
                }
            }

            if(!containsAvailableMethod) availableMethodsArray.add(availableMethod);
        }

        // The filtered list replaces the field, so a later setOneShot rebuilds the adapter with
        // these items.
        this.creditCards = availableMethodsArray;
        creditCardsAdapter.setCreditCards(this.creditCards);
    }


    /**
     * Requests a payment token; the response arrives in processFinish under "getPaymentToken" and
     * ends in listener.onRegistrationId.
     */
    public void tryToOpenBankWebView() {
        new ServiceTask(this).execute(context, "getPaymentToken", null);
    }

    public void openBankWebView(String url, String registrationId) {
        listener.onRegistrationId(registrationId);
    }

    public String getDefaultCreditCardToken() {
            return null;
    }

    @Override
    public void processFinish(Object object, String taskName, int code) {
        // Only 200 and 201 responses with a non-null result are handled; anything else is dropped
        // without telling the listener.
        if (!(code == 200 || code == 201) || object == null)
            return;

        // A result of the wrong class or a null listener throws here, and the exception is printed
        // and swallowed.
        try {
            switch (taskName) {
                case "signature":
                {
                    Loader.Hide(context);
                    SignatureResponse signatureResponse = (SignatureResponse) object;
                    Signature signature = signatureResponse.getData();

                    // The app's callback URI is passed along with the redirect URL; a response
                    // without signature data opens nothing.
                    if(signature != null)
                        listener.openSatispayWebview(signature.redirectUrl, "rechargearoundicallback://satispay");
                }
                    break;
                case "getPaymentToken": {
                    Loader.Hide(context);
                    AddPaymentMethodResponse response = (AddPaymentMethodResponse) object;
                    PaymentMethodRegistration data = response.getData();
                    Log.d("CCARD", data.getRegistrationId());

                    openBankWebView("addPaymentMethod", data.getRegistrationId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface PaymentMethodsListener {
        void onFinishInflate();
        void onChangeDefaultCardClick();
        void onSelectedCard();
        void onRegistrationId(String registrationId);
        void onFinishLoading();
        void openSatispayWebview(String redirectUrl, String callbackUrl);
        void handleCreditCardOneShotBehaviour(AvailableMethod selectedCard);
        void handleSatispayOneShotBehaviour(AvailableMethod selectedCard);
    }

    /**
     * Satispay is recognised by a case-insensitive match on the type, and every other type takes
     * the credit card path. In one-shot mode the choice goes to the listener; otherwise this view
     * starts the request itself.
     */
    @Override
    public void onClickListener(AvailableMethod method) {
        String type = method.getType();

        if(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue().equalsIgnoreCase(type)) {
            if(!oneShot)
                handleSatispayDefaultBehaviour(method, type);
            else
                if(listener != null) listener.handleSatispayOneShotBehaviour(method);
        } else {
            if(!oneShot)
                handleCreditCardDefaultBehaviour();
            else
                if(listener != null) listener.handleCreditCardOneShotBehaviour(method);
        }
    }

    /**
     * Sends a "signature" request on the thread-pool executor, with the method type and the app
     * callback URI as parameters; processFinish then opens the returned redirect URL.
     */
    private void handleSatispayDefaultBehaviour(AvailableMethod method, String type) {
        List<Pair> params = new ArrayList<>();

        Pair p = new Pair();
        p.setKey("type");
        p.setValue(type);
        params.add(p);

        Pair p2 = new Pair();
        p2.setKey("callbackUrl");
        p2.setValue("rechargearoundicallback://satispay");
        params.add(p2);

        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "signature", params);
    }

    private void handleCreditCardDefaultBehaviour() {
        Log.e("CCARD", "CLICK");
        // The analytics event is sent only when the "app_tracking" preference is true; the
        // add-card flow starts either way.
        if (getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("app_tracking", false)) {
            SASCollector.getInstance().addAppEvent("ra_carta_aggiungi carta", null);
        }
        tryToOpenBankWebView();
    }
}
