/*
 * Shows the user's RFID cards, lets them add a card by typed or scanned code, and lets them
 * rename, suspend, reactivate or delete cards, with an info page in a bottom-sheet web view. Each
 * server call starts a ServiceTask on the thread pool with a service name, and every reply comes
 * back to processFinish, which switches on that same name. A successful update or lock change
 * fetches the whole list again. A successful delete removes the card locally instead. The fragment
 * also passes itself as the CardInterface callback to the edit screen, so returning from it
 * reloads the list.
 */
package com.beltador.rechargearound.fragments.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.beltador.rechargearound.Adapters.CardRfidAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentCardsBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.CardsRfidFragmentWrapper;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.Cards.CardInterface;
import com.beltador.rechargearound.interfaces.Cards.CardResponse;
import com.beltador.rechargearound.interfaces.Cards.CardsResponse;
import com.beltador.rechargearound.interfaces.Promo.PromoContentResponse;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.UnderlayButtonBuilder;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.BottomSheetQrCode;
import com.beltador.rechargearound.views.MenuDrawer;

import java.util.ArrayList;
import java.util.List;

public class CardsFragment extends MasterChildFragment implements ServiceTask.AsyncResponse, CardRfidAdapter.OnTapListener, CardInterface {
    private final String LOG_TAG = "CardsFragment";

    FragmentManager manager;

    Context context;
    private FragmentCardsBinding binding;
    private BottomSheetBehavior sheetBehavior;
    private CardRfidAdapter cardRfidAdapter;

    /**
     * Cached cutout height in pixels; 0 means it has not been measured yet, so it is read from the
     * window only once per instance.
     */
    private int topMarginCutout = 0;

    /**
     * Card returned by the last validity check that was not in locked configuration;
     * checkBtnAddCard shows checkCard only while this is non-null.
     */
    private Card selectedCard;
    /**
     * Kept between the delete button and the deleteCard reply, because the reply carries only the
     * service name; it is cleared after every deleteCard reply.
     */
    private Card selectedCardToDelete;
    /**
     * The swipe helper reads rows from this list by adapter position, so it must hold the same
     * cards, in the same order, as the adapter.
     */
    private ArrayList<Card> cardList = new ArrayList<>();

    private MainActivity mainActivity;

    /**
     * When true, retrieveCards shows no loader and reloadInfoAccount uses the badge-reload call,
     * then resets this to false.
     */
    public boolean isFromNavbarAlreadySelected = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        manager = getParentFragmentManager();
        context = requireContext();
        binding = FragmentCardsBinding.inflate(inflater, container, false);
        mainActivity = ((MainActivity)requireActivity());

        // drawer, if not nil
        MenuDrawer drawer = mainActivity.getDrawer();
        // Without a drawer the menu icon gets no click listener.
        if (drawer != null) {
            binding.imageBar.setOnClickListener(v -> {
                MainActivity.hideKeyboard(getActivity());
                drawer.openDrawer(GravityCompat.START);
            });
        }
        // manage paddings
        if (topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(requireActivity().getWindow());
        }

        if (topMarginCutout > 0) {
            // Example: a cutout of 80 px and toolbar top padding of 20 px give 80 - 15 + 20 = 85
            // px of top padding.
            int padding = topMarginCutout - 15;
            padding += binding.toolbar.getPaddingTop();
            binding.toolbar.setPadding(binding.toolbar.getPaddingLeft(), padding, binding.toolbar.getPaddingRight(), binding.toolbar.getPaddingBottom());
        }
        // list scroll
        binding.cardsList.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> MainActivity.hideKeyboard(getActivity()));
        // modal
        binding.cardInfoCta.setOnClickListener(v -> {
            MainActivity.hideKeyboard(getActivity());
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        binding.requestNewCardCta.setOnClickListener(v -> openRequestCardFragment());
        // The sheet starts hidden. The callback below turns a collapsed state into hidden, so the
        // sheet is only ever expanded or hidden.
        sheetBehavior = BottomSheetBehavior.from(binding.sheetBehaviour);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        //Calculate the height to set for the sheet
        int extraPx = 160;
        float extraHeightMetrics = MainActivity.dplToPixel(context, extraPx);
        int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        ViewGroup.LayoutParams params = binding.sheetBehaviour.getLayoutParams();
        // The sheet is the full display height minus 160 dp. If the conversion yields 320 px on a
        // 2000 px display, the sheet is 1680 px tall.
        params.height = (int) (screenHeight-extraHeightMetrics);
        binding.headerHelpWithCharge.setOnClickListener(v -> manageSheetBehavior());
        binding.collapseButton.setOnClickListener(v -> manageSheetBehavior());
        binding.scanButton.setOnClickListener(v -> scanBarcodeCard());
        binding.checkCard.setOnClickListener(v -> {
        });
        // Sends whatever is typed to checkCardValidity; the reply decides whether the card is
        // reconfigured or opened for editing.
        binding.addCard.setOnClickListener(v -> checkValidityCard(binding.editText.getText().toString()));
        // AllCaps upper-cases the code as it is typed, so the server receives upper-case codes.
        binding.editText.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
        binding.editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so addCard is visible only while the field holds
                // text.
                checkBtnCheckCard();
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        binding.editText.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard Done key acts like addCard; returning true consumes the action, and
            // other actions fall through to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkValidityCard(binding.editText.getText().toString());
                MainActivity.hideKeyboard(requireActivity());
                return true;
            }
            return false;
        });


        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // The web view is only shown while the sheet is not hidden; a collapsed sheet is hidden
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    binding.webView.setVisibility(View.GONE);
                }
                else {
                    binding.webView.setVisibility(View.VISIBLE);
                }
                // Turning a collapse into hide fires onStateChanged again with STATE_HIDDEN, which
                // then hides the web view.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Adjusting the collapse button rotation
                binding.collapseButton.setRotation(slideOffset*180-180);
                // Adjusting the opacity of the web view
                binding.webView.setAlpha(slideOffset);
            }
        });
        // The web view stays gone until the sheet leaves the hidden state; JavaScript is enabled
        // for the loaded info page.
        binding.webView.setVisibility(View.GONE);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setNestedScrollingEnabled(true);
        // card list
        cardRfidAdapter = new CardRfidAdapter(context, cardList, this);
        binding.cardsList.setLayoutManager(new LinearLayoutManager(context));
        binding.cardsList.setAdapter(cardRfidAdapter);
        setupSwipeRecyclerView();
        // end
        retrieveCards();
        // webview
        retrieveInfoRfidUrl();
        // refresh controller
        binding.pullToRefresh.setOnRefreshListener(() -> {
            // The pull spinner stops at once, before the reply arrives; the loader shown by
            // retrieveCards covers the wait unless the navbar flag is set.
            retrieveCards();
            binding.pullToRefresh.setRefreshing(false);
        });


        return binding.getRoot();
    }

    /***************
     FRAGMENT LIFECYCLE
     *****************/
    @Override
    public void onResume() {
        super.onResume();
        Log.i(LOG_TAG, "onResume: QUA");

    }

    /**
     * handle the opening and hiding of the bottom sheet. It expands the sheet if it is not currently expanded and hides it if it is already expanded
     */
    private void manageSheetBehavior() {
        MainActivity.hideKeyboard(getActivity());

        // Any state other than expanded, including dragging or settling, is treated as closed and
        // expands the sheet.
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED){
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }else{
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }


    /***************
     SERVICE 1 -> get COMPLETE CARDS LIST
     *****************/
    // swipe / alias
    private SwipeHelper swipeHelper;
    /**
     * Builds the underlay buttons each time a row is swiped, so the buttons always match that
     * row's current card status.
     */
    private void setupSwipeRecyclerView() {
        swipeHelper = new SwipeHelper(context, binding.cardsList, 0, 12) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> buffer, int pos) {
                MainActivity.hideKeyboard(getActivity());

                // The card is looked up by the holder's current adapter position, so it depends on
                // cardList matching the adapter.
                int actualPosition = viewHolder.getBindingAdapterPosition();
                Card card = cardList.get(actualPosition);

                UnderlayButton alias = UnderlayButtonBuilder.buildNormal(0, getString(R.string.rename), R.drawable.ic_edit_white, Color.parseColor("#F7931E"), v -> {
                    showDialogUpdateCard(card.getAlias(), card.getId());
                    refreshAllSwipeButtons();
                }, context, 8);

                String title = getString(R.string.card_suspend);
                int icon = R.drawable.ico_sospendi;

                // Suspending sends blocked=true through blockReactivateCard; the reply reloads the
                // list.
                UnderlayButton stopCard = UnderlayButtonBuilder.buildNormal(0, title, icon, Color.parseColor("#504D50"), v -> {
                    blockReactivateCard(card, true);
                    refreshAllSwipeButtons();
                }, context, 4);

                UnderlayButton delete = UnderlayButtonBuilder.buildDelete(v -> {
                    // Stored before the dialog opens, so the deleteCard reply can find which card
                    // to remove.
                    selectedCardToDelete = card;
                    showDialogDeleteCard(card);
                    refreshAllSwipeButtons();
                }, context, 4);

                buffer.add(alias);
                // Button order is rename, suspend, delete. Inhibited cards get no suspend button.
                if (!card.getStatus().equals(Card.cardStatus.Inhibited)) {
                    buffer.add(stopCard);
                }
                buffer.add(delete);
            }
        };
    }
    private void showDialogUpdateCard(String text, String cardId) {
        // lock=true makes a null input be sent as an empty alias rather than left out.
        AlertUtils.ShowUpdateVehicleVoucherDialog(getContext(), this.getResources().getString(R.string.card_update_title), text, input -> {
            updateCard(cardId, input, true);
        });
    }
    // dialog delete
    private void showDialogDeleteCard(Card card) {
        // deleteCard runs only from the confirm action; cancelling sends nothing.
        AlertUtils.ShowConfirmCancelDialog(getContext(), R.string.card_delete_title, R.string.delete, () -> {
            deleteCard(card);
        });
    }
    // get webview url
    private void retrieveInfoRfidUrl() {
        // Asks for the "info" page address; the getRfidUrl reply loads it into the sheet's web
        // view.
        List<Pair> mParam = new ArrayList<>();
        Pair mPair = new Pair();
        mPair.setKey("id");
        mPair.setValue("info");
        mParam.add(mPair);
        Loader.Show(context);
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "getRfidUrl", mParam);
    }
    // get complete  list of cards
    public void retrieveCards() {
        // The loader is skipped when the navbar flag is set; the reply hides all loaders either
        // way.
        if (!isFromNavbarAlreadySelected) {
            Loader.Show(context);
        }
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "getCards", null);
    }

    /**
     * it checks if the user has already selected the "From NavBar" option. If so, it calls the mainActivity method to retrieve the info account for the RF ID card badge and resets the isFromNavbarAlreadySelected variable.
     * Otherwise, it calls the mainActivity method to retrieve the account info.
     */
    private void reloadInfoAccount() {
        // Called after a successful list load or delete so the account info, or the card badge,
        // reflects the new card count.
        if (isFromNavbarAlreadySelected) {
            mainActivity.callInfoAccountForReloadRfIdCardsBadge();
            isFromNavbarAlreadySelected = false;
        } else {
            mainActivity.callInfoAccount(false);
        }
    }

    /***************
     SERVICE 2 -> update card, delete card, lock card
     *****************/
    // lock
    private void blockReactivateCard(Card card, boolean reactivation) {
        // The reactivation argument is sent as the "blocked" value: the suspend button passes
        // true, and the operation button on a BlockedByDriver card passes false.
        List<Param> mParam = new ArrayList<>();
        Param mPair = new Param();
        mPair.setKey("rfid_card_id_or_visible_code");
        mPair.setValue(card.getId());
        mParam.add(mPair);
        Param mPair2 = new Param();
        mPair2.setKey("blocked");
        mPair2.setValue(reactivation);
        mParam.add(mPair2);
        Loader.Show(context);
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "lockUnlockCard", mParam);
    }
    // update
    private void updateCard(String cardId, String alias, boolean lock) {
        List<Param> mParam = new ArrayList<>();
        Param mPair = new Param();
        mPair.setKey("rfid_card_id_or_visible_code");
        mPair.setValue(cardId);
        mParam.add(mPair);

        // Example: alias null with lock true sends alias "", while alias null with lock false
        // omits the alias key and sends only the card id, as the locked-configuration path does.
        if ((alias == null) && (lock)) {
            alias = "";
        }
        if (alias != null) {
            Param mPair2 = new Param();
            mPair2.setKey("alias");
            mPair2.setValue(alias);
            mParam.add(mPair2);
        }

        Loader.Show(context);
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "updateCard", mParam);
    }
    // delete
    private void deleteCard(Card card) {
        List<Pair> mParam = new ArrayList<>();
        Pair mPair = new Pair();
        mPair.setKey("rfid_card_id_or_visible_code");
        mPair.setValue(card.getId());
        mParam.add(mPair);
        Loader.Show(context);
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "deleteCard", mParam);
    }

    /***************
     SERVICE 3 -> get single card and assign or lock it
     *****************/
    // check if card exist
    private void checkValidityCard(String cardId) {

        // Hides the keyboard and drops focus before the request, so the field does not stay active
        // behind the loader.
        MainActivity.hideKeyboard(getActivity());
        binding.editText.clearFocus();

        List<Param> mParam = new ArrayList<>();
        Param mPair = new Param();
        mPair.setKey("rfid_card_id_or_visible_code");
        mPair.setValue(cardId);
        mParam.add(mPair);
        Loader.Show(context);
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "checkCardValidity", mParam);
    }

    public void openRequestCardFragment() {
        MainActivity.hideKeyboard(getActivity());
        CardsNewRequestFragment buyCardsFragment = new CardsNewRequestFragment();
        // Adds the request screen over this one in the same container as this fragment's parent
        // view and puts it on the back stack, so back returns here. The view must already exist.
        manager.beginTransaction()
                .add(((ViewGroup) (this.getView()).getParent()).getId(), buyCardsFragment, "FRAGMENT_MAIN_CARDS")
                .addToBackStack("card")
                .commit();
    }

    /***************
     RETURNED -> check card service returned
     *****************/
    @Override
    public void returnFromCardUpdate() {
        // Called by the edit screen on return; the whole list is fetched again.
        retrieveCards();
    }

    @Override
    public void returnFromChooseBillingProfile(BillingProfile billingProfile) {
        // do nothing
    }

    @Override
    public void returnFromChooseCreditCardItem(CreditCardItem creditCardItem) {
        // do nothing
    }

    @Override
    public void processFinish(Object result, String service, int code) {
        switch (service) {
            case "getRfidUrl":
                // This reply is used without checking the code; the address is loaded into the
                // sheet web view.
                Loader.hideAllLoaders(context);
                String url = ((PromoContentResponse) result).getData().getReference();
                binding.webView.setWebViewClient
                        (new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url)
                            {
                                // Returning false keeps link navigation inside the web view
                                // instead of handing it to another app.
                                return false;
                            }
                        });
                binding.webView.loadUrl(url);
                break;
            case "getCards":
                Loader.hideAllLoaders(context);
                if (code == 200) {
                    // set on adapter
                    cardList = ((CardsResponse) result).getData();
                    if (!cardList.isEmpty()) {
                        cardRfidAdapter.setCardArrayList(cardList);
                        cardRfidAdapter.notifyDataSetChanged();
                        if (swipeHelper != null) {
                            swipeHelper.refreshAllSwipeButtons();
                        }
                        binding.cardsList.setVisibility(View.VISIBLE);
                        binding.emptyListIconLayout.setVisibility(View.GONE);
                    }
                    else {
                        binding.cardsList.setVisibility(View.GONE);
                        binding.emptyListIconLayout.setVisibility(View.VISIBLE);
                    }
                    // Account info is refreshed only after a successful load.
                    reloadInfoAccount();
                }
                break;
            case "checkCardValidity":
                Loader.hideAllLoaders(context);

                if (code == 200) {
                    binding.editText.setText("");
                    Card loadedCard = ((CardResponse) result).getData();
                    // A card in locked configuration is not opened. updateCard with a null alias
                    // and lock=false sends just its id, and that reply reloads the list.
                    if (loadedCard.getStatus() == Card.cardStatus.ActiveLockedConfiguration) {
                        updateCard(loadedCard.getId(), null, false);
                    }
                    else {
                        // Any other card is kept as selectedCard, the checkCard button is shown,
                        // and the edit screen opens.
                        selectedCard = ((CardResponse) result).getData();
                        checkBtnAddCard();

                        // redirect
                        if (selectedCard != null) {
                            redirectToEditCard(selectedCard, this);
                        }
                    }
                } else {
                    // On failure the field is cleared and selectedCard is left as it was.
                    binding.editText.setText("");
                }
                break;
            case "updateCard":
            // Both replies share handling: on 200 the list is fetched again to show the server's
            // new state.
            case "lockUnlockCard":
                Loader.hideAllLoaders(context);
                if (code == 200) {
                    retrieveCards();
                }
                break;
            case "deleteCard":
                Loader.hideAllLoaders(context);
                // Removal needs a 200 code, a pending card and a matching id. Example: list [A, B]
                // after deleting B becomes [A]; if the list becomes empty, the empty layout
                // replaces the list.
                if ((code == 200) && (selectedCardToDelete != null) && cardList.removeIf(x -> x.getId().equals(selectedCardToDelete.getId()))) {
                    cardRfidAdapter.setCardArrayList(cardList);
                    if (cardList.isEmpty()) {
                        binding.cardsList.setVisibility(View.GONE);
                        binding.emptyListIconLayout.setVisibility(View.VISIBLE);
                    }
                    reloadInfoAccount();
                }
                // Cleared whatever the outcome, so a later reply cannot remove a stale card.
                selectedCardToDelete = null;

                break;
        }


    }

    /***************
     UTILITY
     *****************/
    // check button change
    private void checkBtnCheckCard() {
        // addCard is shown only while the code field is non-empty.
        binding.addCard.setVisibility((binding.editText.getText().length() > 0) ? (View.VISIBLE) : (View.GONE)  );
    }
    private void checkBtnAddCard() {
        binding.checkCard.setVisibility((selectedCard != null) ? (View.VISIBLE) : (View.GONE)  );
    }
    public void killFragment() {
        // Removes this fragment from the parent manager without adding a back-stack entry.
        getParentFragmentManager()
                .beginTransaction()
                .remove(this)
                .commit();
    }

    /***************
     UTILITY - DASHBOARD
     *****************/
    private void redirectToEditCard(Card loadedCard, CardInterface callback) {
        // Opens the edit screen through the master wrapper, passing callback so that
        // returnFromCardUpdate reloads this list.
        FragmentManagerService.shared(context).loadMasterFragmentWrapper(CardsRfidFragmentWrapper.GetInstance(context, (fragWrapper) ->
                fragWrapper.showEditRFidCard(loadedCard, callback)));
    }

    /***************
     QR CODE
     *****************/
    private void scanBarcodeCard() {
        MainActivity.hideKeyboard(getActivity());

        // The scanner sheet is told to read a card barcode and reports to this fragment through
        // returnFromBarcodeDetection.
        BottomSheetQrCode mFrag = new BottomSheetQrCode();
        Bundle args = new Bundle();
        args.putString("title", getString(R.string.card_scan_title));
        args.putBoolean("BARCODE_CARD", true);
        mFrag.setArguments(args);
        mFrag.setDelegate(this);
        requireActivity().getSupportFragmentManager();
        // Shown only if no sheet with this tag exists, so repeated taps do not stack scanners.
        if (requireActivity().getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") == null) {
            mFrag.show(requireActivity().getSupportFragmentManager(), "ModalBottomSheet");
        }
    }

    @Override
    public void returnFromBarcodeDetection(Barcode barcode) {
        try {
            // The result is moved to the UI thread before views are touched. A detached fragment
            // has a null activity, and that NullPointerException is only logged.
            getActivity().runOnUiThread(() -> {
                Log.i(LOG_TAG, "returnFromBarcodeDetection: " + barcode.displayValue);
                // The check starts before the text is set; setting the text then shows addCard
                // through the text watcher.
                checkValidityCard(barcode.displayValue);
                binding.editText.setText(barcode.displayValue);
            });
        } catch (NullPointerException npe) {
            Log.e(LOG_TAG, "returnFromBarcodeDetection: ", npe);
        }
    }

    /***************
     RECYCLER VIEW CLICK
     *****************/
    @Override
    public void didTapOnCard(Card card) {

        MainActivity.hideKeyboard(getActivity());
        binding.editText.clearFocus();

        // Only Active and ActiveLockedConfiguration cards open the edit screen on tap; taps on
        // other statuses do nothing.
        if (card.getStatus().equals(Card.cardStatus.Active) || card.getStatus().equals(Card.cardStatus.ActiveLockedConfiguration)) {
            redirectToEditCard(card, this);
        }
    }

    @Override
    public void didTapOnOperationBtn(Card card) {
        MainActivity.hideKeyboard(getActivity());
        binding.editText.clearFocus();

        // On a BlockedByDriver card the operation button unblocks it by sending blocked=false; any
        // other status opens the edit screen.
        if (card.getStatus().equals(Card.cardStatus.BlockedByDriver)) {
            blockReactivateCard(card, false);
        }
        else {
            redirectToEditCard(card, this);
        }
    }
}
