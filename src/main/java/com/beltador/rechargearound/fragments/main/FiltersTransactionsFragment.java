/*
 * Builds a transaction filter popup with three selectable lists (cards, vouchers, billing
 * profiles) and a paid/unpaid toggle pair, then hands the chosen filter to a TransactionFilter
 * delegate. onCreateView reads any preselection from the arguments and creates the adapters. It
 * also starts two network loads whose callbacks rebuild their lists and then call loadCache, which
 * reselects items whose ids were stored in SharedPreferences. Taps inside the adapters come back
 * through the OnItemSelectListener methods, which edit the shared selection lists and restyle the
 * apply button. Apply sends the live lists to the delegate and saves them; reset sends nulls and
 * removes the stored keys.
 */
package com.beltador.rechargearound.fragments.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltador.rechargearound.Adapters.FilterItemAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupFiltersTransactionsBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.Cards.CardsResponse;
import com.beltador.rechargearound.interfaces.Transactions.TransactionFilter;
import com.beltador.rechargearound.interfaces.wallet.VoucherWalletResponse;
import com.beltador.rechargearound.models.CPO;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.models.Transaction;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Implements FilterItemAdapter.OnItemSelectListener so that all three adapters report taps back
 * here. The selection lists in this class are the single record of what the user has chosen.
 */
public class FiltersTransactionsFragment extends MasterChildFragment implements FilterItemAdapter.OnItemSelectListener {

    /**
     * Keys in the "Preferences" file. Payment status is stored as a boolean and the other three as
     * string sets of ids or codes. When a key is absent, that category has no filter.
     */
    public static final String PAYMENT_STATUS_FILTER_CACHE_KEY = "PAYMENT_HISTORY_FILTER_PAYMENT_STATUS";
    public static final String VOUCHERS_FILTER_CACHE_KEY = "PAYMENT_HISTORY_FILTER_VOUCHERS";
    public static final String BILLING_PROFILES_FILTER_CACHE_KEY = "PAYMENT_HISTORY_FILTER_BILLING_PROFILES";
    public static final String CARDS_FILTER_CACHE_KEY = "PAYMENT_HISTORY_FILTER_CARDS";

    private PopupFiltersTransactionsBinding binding;
    private TransactionFilter delegate;

    private FilterItemAdapter filterCardsAdapter;
    private FilterItemAdapter filterVouchersAdapter;
    private FilterItemAdapter filterProfileAdapter;

    private SharedPreferences sharedPreferences;

    /**
     * Selected vouchers. It starts empty and may be replaced by the "vouchers" argument list
     * before the adapter is built, so the adapter, loadCache and the delegate all work on the same
     * list object.
     */
    private ArrayList<CPO> mVoucherSelectionItemList = new ArrayList<>();
    /**
     * Final and only filled in place by loadVouchers, so the voucher adapter built over it keeps
     * seeing the same instance.
     */
    private final ArrayList<CPO> vouchers = new ArrayList<>();

    /**
     * Selected cards. It may be replaced by the "cards" argument list before the card adapter
     * receives it.
     */
    private ArrayList<Card> mCardSelectionItemList = new ArrayList<>();
    /**
     * Not final: loadCards reassigns it to the response data, which is why buildCardList passes
     * the new list to the adapter with setCards.
     */
    private ArrayList<Card> cards = new ArrayList<>();

    private ArrayList<BillingProfile> mProfilesSelectionItemList = new ArrayList<>();
    private ArrayList<BillingProfile> profiles = new ArrayList<>();

    // null means no payment status filter, true paid only, false unpaid only
    private Boolean paymentStatus = null;


    /**
     * If no delegate is set, apply and reset still save or clear the cache and close the popup.
     */
    public void setDelegate(TransactionFilter delegate) {
        this.delegate = delegate;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PopupFiltersTransactionsBinding.inflate(inflater, container, false);

        // Reads the argument keys "period", "cards", "vouchers", "billings" and "paymentStatus". A
        // list argument that is absent leaves the empty default in place.
        if (getArguments() != null) {
            Bundle args = getArguments();
            binding.filterPeriod.setText(args.getString("period"));

            ArrayList<Card> preselectedCards = args.<Card>getParcelableArrayList("cards");
            if (preselectedCards != null) {
                mCardSelectionItemList = args.<Card>getParcelableArrayList("cards");
            }

            ArrayList<CPO> preselectedVouchers = args.<CPO>getParcelableArrayList("vouchers");
            if (preselectedVouchers != null) {
                mVoucherSelectionItemList = args.<CPO>getParcelableArrayList("vouchers");
            }

            ArrayList<BillingProfile> preselectedBillings = args.<BillingProfile>getParcelableArrayList("billings");
            if (preselectedBillings != null) {
                mProfilesSelectionItemList = args.<BillingProfile>getParcelableArrayList("billings");
            }

            // Compared without case against the Paid name, so "paid" gives true. Any other
            // non-null string, such as "Unpaid", gives false, meaning unpaid only.
            if(args.getString("paymentStatus") != null) {
                paymentStatus = Objects.requireNonNull(args.getString("paymentStatus")).equalsIgnoreCase(Transaction.PaymentStatus.Paid.toString());
            }
        }

        // The container is made visible only when the account has unpaid transactions. With zero,
        // the layout's own visibility stands.
        if(MainActivity.account.getUnpaid_transactions() > 0) {
            binding.filterPaymentStatusContainer.setVisibility(MainActivity.account.getUnpaid_transactions() > 0 ? View.VISIBLE : View.GONE);
        }

        // Must be assigned before apply or reset can run, because saveCache and clearCache write
        // through this field.
        sharedPreferences = requireContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        // Styles the apply button from the argument preselections before any data has loaded.
        checkActiveFilters();

        getMasterFragmentWrapper().setBackDisabled();
        getMasterFragmentWrapper().setCloseEnabled();

        binding.scrollView.setFadingEdgeLength(150);

        // Pushes the scroll view down by 80dp converted to pixels. For example, a density of 2.0
        // gives a 160 px top margin.
        scrollerSetMarginTop();

        // Starts both asynchronous loads. Their callbacks use the three adapters created below, so
        // those adapters must exist by the time a response arrives.
        loadData();

        binding.dynamicVouchersShowMoreShowLess.setOnClickListener(view -> showMoreVouchersToggle());
        binding.dynamicCardsShowMoreShowLess.setOnClickListener(view -> showMoreCardsToggle());

        // Billing profiles come from the cached account rather than the network, and are copied
        // into a fresh list.
        if(MainActivity.account != null && MainActivity.account.getBillingProfiles() != null) {
            profiles = new ArrayList<>(MainActivity.account.getBillingProfiles().length);
            profiles.addAll(Arrays.asList(MainActivity.account.getBillingProfiles()));
        }

        // The minimum of 5 visible items matches the more-than-5 threshold at which the build
        // methods show the show-more link.
        filterCardsAdapter = new FilterItemAdapter(true, cards, mCardSelectionItemList, requireContext(), this);
        filterCardsAdapter.setMinVisibleItem(5);
        binding.dynamicChooseCards.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.dynamicChooseCards.setAdapter(filterCardsAdapter);

        filterVouchersAdapter = new FilterItemAdapter(vouchers, mVoucherSelectionItemList, requireContext(), this, true);
        filterVouchersAdapter.setMinVisibleItem(5);
        binding.dynamicChooseVouchers.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.dynamicChooseVouchers.setAdapter(filterVouchersAdapter);

        filterProfileAdapter = new FilterItemAdapter(profiles, mProfilesSelectionItemList, requireContext(), this);
        binding.dynamicChooseBillingProfiles.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.dynamicChooseBillingProfiles.setAdapter(filterProfileAdapter);

        // Hands the live lists and status to the delegate before saveCache reads the same lists.
        // The wrapper closes only after both steps.
        binding.applyFilterBtn.setOnClickListener(view -> {
            if (this.delegate != null) {
                this.delegate.didReceiveData(mCardSelectionItemList, mVoucherSelectionItemList, mProfilesSelectionItemList, paymentStatus);
            }

            saveCache();

            getMasterFragmentWrapper().closeWrapper();
        });

        // Nulls tell the delegate to drop every filter. The in-memory selections are left as they
        // are because the popup closes right away.
        binding.resetFilter.setOnClickListener(view -> {
            if (this.delegate != null) {
                this.delegate.didReceiveData(null, null, null, null);
            }

            clearCache();

            getMasterFragmentWrapper().closeWrapper();
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One Loader.Show is matched by a Hide in each load callback, so whichever response arrives
     * first hides the loader. The payment toggles depend on no request and are set up at once.
     */
    private void loadData() {
        Loader.Show(getContext());

        loadVouchers((isSuccess) -> {
            Loader.Hide(getContext());
        });

        loadCards((isSuccess) -> {
            Loader.Hide(getContext());
        });

        loadPaymentStatusFilter();
    }

    /**
     * Runs after each network load, so twice per opening. A stored key overrides the argument
     * preselection for its category. The stored ids are matched only against items the adapter
     * currently holds, so a selection can be rebuilt empty on the first call and refilled on the
     * second.
     */
    private void loadCache() {
        if (getContext() == null) {
            return;
        }

        SharedPreferences tmpPrefs = requireContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);

        // The status key is written only for a non-null status, so its presence means a filter is
        // active. The false default never applies here because contains was checked first.
        if (tmpPrefs.contains(PAYMENT_STATUS_FILTER_CACHE_KEY)) {
            paymentStatus = null;
            paymentStatus = tmpPrefs.getBoolean(PAYMENT_STATUS_FILTER_CACHE_KEY, false);
            Log.d("RETR_CACHE", "Payment status retrieved from cache: " + paymentStatus);
            loadPaymentStatusFilter();
        }

        if (tmpPrefs.contains(BILLING_PROFILES_FILTER_CACHE_KEY)) {
            Set<String> cachedBillingIds = tmpPrefs.getStringSet(BILLING_PROFILES_FILTER_CACHE_KEY, null);
            if (cachedBillingIds != null) {
                mProfilesSelectionItemList.clear();

                Log.d("RETR_CACHE", "Billing profiles retrieved from cache: " + cachedBillingIds);

                // Only profiles still in the account survive. A stored id with no matching profile
                // is silently dropped.
                for (BillingProfile billingProfile: filterProfileAdapter.getProfiles()) {
                    if (cachedBillingIds.contains(billingProfile.getId())) {
                        mProfilesSelectionItemList.add(billingProfile);
                    }
                }

                filterProfileAdapter.notifyDataSetChanged();
            }
        }

        if (tmpPrefs.contains(VOUCHERS_FILTER_CACHE_KEY)) {
            Set<String> cachedVouchersIds = tmpPrefs.getStringSet(VOUCHERS_FILTER_CACHE_KEY, null);
            if (cachedVouchersIds != null) {
                mVoucherSelectionItemList.clear();

                Log.d("RETR_CACHE", "Vouchers retrieved from cache: " + cachedVouchersIds);

                // Vouchers are matched on code. Going through didSelectCpo with updateList true
                // adds each voucher and refreshes the adapter's active set.
                for (CPO cpo: filterVouchersAdapter.getCpos()) {
                    if (cachedVouchersIds.contains(cpo.getCode())) {
                        didSelectCpo(cpo, true, true, false);
                    }
                }

                filterVouchersAdapter.notifyDataSetChanged();
            }
        }

        if (tmpPrefs.contains(CARDS_FILTER_CACHE_KEY)) {
            Set<String> cachedCardsIds = tmpPrefs.getStringSet(CARDS_FILTER_CACHE_KEY, null);
            if (cachedCardsIds != null) {
                mCardSelectionItemList.clear();

                Log.d("RETR_CACHE", "cards retrieved from cache: " + cachedCardsIds);

                // Cards are matched on id. didSelectCard adds each card and refreshes the
                // adapter's active set.
                for (Card card: filterCardsAdapter.getCards()) {
                    if (cachedCardsIds.contains(card.getId())) {
                        didSelectCard(card, true);
                    }
                }

                filterCardsAdapter.notifyDataSetChanged();
            }
        }

        // Restyles the apply button from the restored selections.
        checkActiveFilters();
    }

    /**
     * Each category is written as a set of ids, or removed when nothing is selected. A HashSet
     * collapses duplicates, so two selected cards sharing one id store a single entry. Each edit
     * is applied separately.
     */
    private void saveCache() {
        if (paymentStatus != null) {
            sharedPreferences.edit().putBoolean(PAYMENT_STATUS_FILTER_CACHE_KEY, paymentStatus).apply();
        } else {
            sharedPreferences.edit().remove(PAYMENT_STATUS_FILTER_CACHE_KEY).apply();
        }

        List<String> cachedBillingIds = new ArrayList<>();
        for (BillingProfile billingProfile: mProfilesSelectionItemList) {
            cachedBillingIds.add(billingProfile.getId());
        }
        Set<String> cachedBillingIdsSet = new HashSet<>(cachedBillingIds);
        if (!cachedBillingIdsSet.isEmpty()) {
            sharedPreferences.edit().putStringSet(BILLING_PROFILES_FILTER_CACHE_KEY, cachedBillingIdsSet).apply();
        } else {
            sharedPreferences.edit().remove(BILLING_PROFILES_FILTER_CACHE_KEY).apply();
        }

        List<String> cachedVouchers = new ArrayList<>();
        for (CPO cpo: mVoucherSelectionItemList) {
            cachedVouchers.add(cpo.getCode());
        }
        Set<String> cachedVouchersSet = new HashSet<>(cachedVouchers);
        if (!cachedVouchersSet.isEmpty()) {
            sharedPreferences.edit().putStringSet(VOUCHERS_FILTER_CACHE_KEY, cachedVouchersSet).apply();
        } else {
            sharedPreferences.edit().remove(VOUCHERS_FILTER_CACHE_KEY).apply();
        }

        List<String> cachedCardsIds = new ArrayList<>();
        for (Card card: mCardSelectionItemList) {
            cachedCardsIds.add(card.getId());
        }
        Set<String> cachedCardsIdsSet = new HashSet<>(cachedCardsIds);
        if (!cachedCardsIdsSet.isEmpty()) {
            sharedPreferences.edit().putStringSet(CARDS_FILTER_CACHE_KEY, cachedCardsIdsSet).apply();
        } else {
            sharedPreferences.edit().remove(CARDS_FILTER_CACHE_KEY).apply();
        }
    }

    /**
     * Removes all four keys, so the next loadCache restores nothing and argument preselections
     * stand.
     */
    private void clearCache() {
        sharedPreferences.edit().remove(PAYMENT_STATUS_FILTER_CACHE_KEY).apply();
        sharedPreferences.edit().remove(BILLING_PROFILES_FILTER_CACHE_KEY).apply();
        sharedPreferences.edit().remove(VOUCHERS_FILTER_CACHE_KEY).apply();
        sharedPreferences.edit().remove(CARDS_FILTER_CACHE_KEY).apply();
    }

    /**
     * Sets the two toggles from paymentStatus, then re-registers the listeners. Because the old
     * listeners are still attached during setChecked, a programmatic change re-enters this method.
     * Example: with paid checked, tapping unpaid sets false and calls back in; unchecking paid
     * runs the paid listener, which keeps false, so the two toggles stay exclusive.
     */
    private void loadPaymentStatusFilter() {
        binding.togglePaidIcon.setChecked(paymentStatus != null ? paymentStatus : false);
        binding.toggleUnpaidIcon.setChecked(paymentStatus != null ? ! paymentStatus : false);

        binding.togglePaidIcon.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                paymentStatus = true;
            } else {
                // Unchecking paid while the status is already false (the switch to unpaid) keeps
                // false. Unchecking paid while it was true clears the filter to null.
                paymentStatus = !paymentStatus ? false : null;
            }
            loadPaymentStatusFilter();
        });

        binding.toggleUnpaidIcon.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                paymentStatus = false;
            } else {
                // Mirror of the paid rule: unchecking unpaid keeps true when paid was just chosen,
                // and otherwise clears the filter to null.
                paymentStatus = paymentStatus ? true : null;
            }
            loadPaymentStatusFilter();
        });

        checkActiveFilters();
    }

    /**
     * Callback for the two loads. isSuccess is true only for HTTP status 200.
     */
    private interface DataLoadingListner {
        void didLoad(boolean isSuccess);
    }
    /**
     * Fetches the wallet. Any non-200 status leaves vouchers empty, which hides the voucher
     * section.
     */
    private void loadVouchers(DataLoadingListner listner) {
        if (MainActivity.account != null) {
            ServiceTask serviceTask = new ServiceTask((result, service, statusCode) -> {
                boolean success = false;

                if (statusCode == 200) {
                    success = true;
                }

                vouchers.clear();

                if (success) {
                    Voucher[] data = ((VoucherWalletResponse) result).getData();

                    for (Voucher voucher: data) {
                        CPO cpo = new CPO();
                        cpo.setCode(voucher.getCode());
                        // The name is the alias, or the code when the alias is empty. The code
                        // goes into the description only when a non-empty alias differs from it.
                        // Example: alias "Home" with code "X1" gives name "Home" and description
                        // "X1"; an empty alias gives name "X1" and no description.
                        cpo.setName(voucher.getAlias().isEmpty() ? voucher.getCode() : voucher.getAlias());
                        cpo.setDescription(voucher.getAlias().isEmpty() || voucher.getAlias().equals(voucher.getCode()) ? null : voucher.getCode());

                        vouchers.add(cpo);
                    }
                }

                // The list is built before loadCache runs, so the cache lookup sees the freshly
                // loaded vouchers.
                buildVoucherList(!vouchers.isEmpty());

                if (listner != null) {
                    listner.didLoad(success);
                }

                loadCache();

            });
            serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), "getWallet", null);
        } else {
            Loader.Hide(getContext());
        }
    }

    /**
     * Returns without doing anything once the fragment is detached. An empty list hides the whole
     * section; otherwise the adapter is given the current selection.
     */
    private void buildVoucherList(boolean hasItems) {
        if (getContext() == null) {
            return;
        }

        if (!hasItems) {
            binding.filterVouchersAccessibility.setVisibility(View.GONE);
            return;
        }

        binding.filterVouchersAccessibility.setVisibility(View.VISIBLE);
        binding.dynamicChooseVouchers.removeAllViews();

        filterVouchersAdapter.setActiveCpos(mVoucherSelectionItemList);

        // The underlined show-more link appears only above 5 vouchers. For example, 6 vouchers
        // shows it and 5 do not.
        if (vouchers.size() > 5) {
            binding.dynamicVouchersShowMoreShowLess.setVisibility(View.VISIBLE);

            SpannableString content = new SpannableString(getString(R.string.filter_show_more));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            binding.dynamicVouchersShowMoreShowLess.setText(content);
        }
    }

    /**
     * Flips the adapter's expanded flag. The label reflects the new state, so expanding shows
     * "show less".
     */
    private void showMoreVouchersToggle() {
        boolean currentToggle = filterVouchersAdapter.getShowMore();
        filterVouchersAdapter.setShowMore(!currentToggle);

        SpannableString content;

        if (!currentToggle) {
            content = new SpannableString(getString(R.string.filter_show_less));
        } else {
            content = new SpannableString(getString(R.string.filter_show_more));
        }

        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        binding.dynamicVouchersShowMoreShowLess.setText(content);
    }

    /**
     * Fetches the cards. On a 200 response the field is replaced by the response list; otherwise
     * the list the adapter already holds is cleared.
     */
    private void loadCards(DataLoadingListner listner) {
        if (MainActivity.account != null) {
            ServiceTask serviceTask = new ServiceTask((result, service, statusCode) -> {
                boolean success = false;

                if (statusCode == 200) {
                    success = true;
                }

                cards.clear();

                if (success) {
                    cards = ((CardsResponse) result).getData();
                }

                buildCardList(!cards.isEmpty());

                if (listner != null) {
                    listner.didLoad(success);
                }

                loadCache();

            });
            serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), "getCards", null);
        } else {
            Loader.Hide(getContext());
        }
    }

    /**
     * Follows the same rules as buildVoucherList. It also finishes with setCards, because
     * loadCards may have swapped in a new list instance.
     */
    private void buildCardList(boolean hasItems) {
        if (getContext() == null) {
            return;
        }

        if (!hasItems) {
            binding.filterCardAccessibility.setVisibility(View.GONE);
            return;
        }

        binding.filterCardAccessibility.setVisibility(View.VISIBLE);

        filterCardsAdapter.setActiveCards(mCardSelectionItemList);

        if (cards.size() > 5) {
            binding.dynamicCardsShowMoreShowLess.setVisibility(View.VISIBLE);

            SpannableString content = new SpannableString(getString(R.string.filter_show_more));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            binding.dynamicCardsShowMoreShowLess.setText(content);
        }

        filterCardsAdapter.setCards(cards);
    }

    /**
     * Mirrors showMoreVouchersToggle for the card adapter and its link.
     */
    private void showMoreCardsToggle() {
        boolean currentToggle = filterCardsAdapter.getShowMore();
        filterCardsAdapter.setShowMore(!currentToggle);

        SpannableString content;

        if (!currentToggle) {
            content = new SpannableString(getString(R.string.filter_show_less));
        } else {
            content = new SpannableString(getString(R.string.filter_show_more));
        }

        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        binding.dynamicCardsShowMoreShowLess.setText(content);
    }

    private void scrollerSetMarginTop() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.scrollView.getLayoutParams();
        lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, requireContext().getResources().getDisplayMetrics());
        binding.scrollView.setLayoutParams(lp);
    }

    /**
     * Removal relies on Card equality. The adapter is handed the updated selection so that its
     * checked states follow.
     */
    @Override
    public void didSelectCard(Card card, boolean selected) {
        if (selected) {
            mCardSelectionItemList.add(card);
        } else {
            mCardSelectionItemList.remove(card);
        }

        filterCardsAdapter.setActiveCards(mCardSelectionItemList);

        checkActiveFilters();
    }

    /**
     * With updateList false only the apply button is restyled. Otherwise the voucher is added or
     * removed and the adapter's active set is refreshed.
     */
    @Override
    public void didSelectCpo(CPO cpo, boolean selected, boolean updateList, boolean fromCache) {
        if (updateList) {
            if (selected) {
                mVoucherSelectionItemList.add(cpo);
            } else {
                mVoucherSelectionItemList.remove(cpo);
            }

            filterVouchersAdapter.setActiveCpos(mVoucherSelectionItemList);
        }

        checkActiveFilters();
    }

    /**
     * Mirrors didSelectCard for billing profiles.
     */
    @Override
    public void didSelectProfile(BillingProfile profile, boolean selected) {
        if (selected) {
            mProfilesSelectionItemList.add(profile);
        } else {
            mProfilesSelectionItemList.remove(profile);
        }

        filterProfileAdapter.setActiveProfiles(mProfilesSelectionItemList);

        checkActiveFilters();
    }

    /**
     * Shows the disabled style only when all three lists are empty or null and no payment status
     * is set. Only the background changes; the button's enabled state is not touched here.
     */
    private void checkActiveFilters() {
        if ((mProfilesSelectionItemList == null || mProfilesSelectionItemList.isEmpty())
                && (mVoucherSelectionItemList == null || mVoucherSelectionItemList.isEmpty())
                && (mCardSelectionItemList == null || mCardSelectionItemList.isEmpty())
                && paymentStatus == null ) {
            binding.applyFilterBtn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_style_disabled));
        } else {
            binding.applyFilterBtn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_style));
        }
    }
}
