/*
 * Shows the account's charging transactions as a filterable list with energy, count and amount
 * totals. The filters are a date range, RFID cards, vouchers, billing profiles and a paid or
 * unpaid status. They are restored from shared preferences when the view is built, and each change
 * from the date picker or the filter dialog rebuilds a parameter list and starts an asynchronous
 * "transactionsList" request. The ServiceTask reply arrives in processFinish, which refills the
 * adapter, the totals and the period label. Taps on a transaction, an RFID card or pay-now start
 * further requests, and a pay-now transaction is remembered so that searches drop it and a
 * successful retry updates the totals shown.
 */
package com.beltador.rechargearound.fragments.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.beltador.rechargearound.Adapters.TransactionsAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentTransactionsBinding;
import com.beltador.rechargearound.databinding.NoResultsFooterBinding;
import com.beltador.rechargearound.fragments.callers.Common;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.Cards.CardResponse;
import com.beltador.rechargearound.interfaces.Transactions.List.TransactionsListData;
import com.beltador.rechargearound.interfaces.Transactions.List.TransactionsListResponse;
import com.beltador.rechargearound.interfaces.Transactions.RetryToPayWebView;
import com.beltador.rechargearound.interfaces.Transactions.TransactionFilter;
import com.beltador.rechargearound.interfaces.wallet.VoucherWalletResponse;
import com.beltador.rechargearound.models.CPO;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.models.LocationInfo;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.Transaction;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.CSVHelper;
import com.beltador.rechargearound.utils.DateTimeUtil;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.CardPreviewDialog;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Acts as its own ServiceTask listener for the "transactionsList", "getCard" and "getWallet"
 * replies. It also receives the filter dialog's choices, listens for taps from the list adapter
 * and is the return target of the retry-to-pay web view.
 */
public class TransactionsFragment extends BaseFragment implements ServiceTask.AsyncResponse, TransactionFilter, TransactionsAdapter.OnTransactionTappedListener, RetryToPayWebView {
    private FragmentTransactionsBinding binding;
    /**
     * Start and end of the date filter. The range is sent only when both are non-null, and when
     * either is null the range covered by the first result is shown instead.
     */
    private Date startDate;
    private Date endDate;
    private TransactionsAdapter transactionsAdapter;
    /**
     * Rows shown by the adapter; processFinish replaces this list on every successful search, and
     * exportCsv writes out whatever it holds.
     */
    private ArrayList<Transaction> transactions;
    /**
     * Period sentence with both dates colored, rebuilt by checkPeriod from period and shown in the
     * date picker field.
     */
    private Spannable spanPeriod;
    private String period;
    private FragmentManager manager;
    private NoResultsFooterBinding footerBinding;
    private ArrayList<Card> cards;
    private ArrayList<CPO> vouchers;
    private ArrayList<BillingProfile> billings;
    /**
     * Three-state payment filter: null sends no payment_status parameter and keeps the plain
     * filter icon, true asks for paid transactions and false for unpaid ones.
     */
    private Boolean paymentStatus;
    /**
     * Display cutout height, measured once per fragment instance and reused whenever the view is
     * rebuilt.
     */
    private int topMarginCutout = 0;
    /**
     * Transaction whose payment is being retried; removeItem matches rows against it by id to drop
     * them from later results.
     */
    private Transaction currentTransactionRetryToPay;
    /**
     * Keys under which the date range is stored as epoch milliseconds in the "Preferences" file
     * read by loadCache.
     */
    public static final String START_DATE_FILTER_CACHE_KEY = "START_DATE_FILTER_CACHE_KEY";
    public static final String END_DATE_FILTER_CACHE_KEY = "END_DATE_FILTER_CACHE_KEY";
    
    public TransactionsFragment() {
    }
    
    /**
     * Passing true starts with the unpaid filter, which also skips the default current-month range
     * in onCreateView; a payment status stored in preferences still replaces it.
     */
    public TransactionsFragment(boolean setPaymentStatus) {
        if (setPaymentStatus) {
            paymentStatus = false;
        }
    }
    
    /**
     * Each setter refreshes the filter icon, so the view binding must already exist; none of them
     * starts a search.
     */
    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
        checkFilters();
    }
    
    public void setVouchers(ArrayList<CPO> vouchers) {
        this.vouchers = vouchers;
        checkFilters();
    }
    
    public void setBillings(ArrayList<BillingProfile> billings) {
        this.billings = billings;
        checkFilters();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        manager = getParentFragmentManager();
        
        binding = FragmentTransactionsBinding.inflate(inflater, container, false);
        MainActivity mainActivity = (MainActivity) requireActivity();
        
        // The export button stays hidden until a search returns at least one transaction.
        binding.exportCsv.setVisibility(View.GONE);
        
        binding.imageBar.setOnClickListener(v -> MainActivity.drawer.openDrawer(GravityCompat.START));
        binding.exportCsv.setOnClickListener(v -> exportCsv());
        
        binding.btnFilter.setOnClickListener(v -> {
            // Rebuilds period first so the filter dialog shows the current range text.
            checkPeriod();
            Common.ShowFiltersTransactions(requireContext(), period, cards, vouchers, billings, paymentStatus, this);
        });
        binding.datePickerContainer.setOnClickListener(v -> showDatePicker());
        
        // With no status filter or the paid one, the range defaults to the current month;
        // loadCache then replaces either date that has been stored.
        if (paymentStatus == null || paymentStatus) {
            getMonthAndYear();
        }
        
        // Restores the dates and filters and starts the first search, either at once or after a
        // wallet request when voucher codes are cached.
        loadCache();
        checkPeriod();
        
        binding.swipeRefresh.setOnRefreshListener(() -> {
            executeSearch();
            // The loader shown by executeSearch marks progress, so the swipe spinner is stopped at
            // once.
            binding.swipeRefresh.setRefreshing(false);
        });
        
        transactions = new ArrayList<>();
        transactionsAdapter = new TransactionsAdapter(getContext(), transactions, this);
        binding.transactionsList.setAdapter(transactionsAdapter);
        footerBinding = NoResultsFooterBinding.inflate(inflater, null, false);
        
        // Refreshes the icon here as well, since with cached vouchers loadCache only does so after
        // the wallet reply arrives.
        checkFilters();
        
        
        if (topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(requireActivity().getWindow());
        }
        
        if (topMarginCutout > 0) {
            // The cutout height minus 15 is added to the toolbar's existing top padding: a cutout
            // of 60 adds 45.
            int newTopPadding = binding.toolbar.getPaddingTop() + (topMarginCutout - 15);
            binding.toolbar.setPadding(binding.toolbar.getPaddingLeft(),
                    newTopPadding,
                    binding.toolbar.getPaddingRight(),
                    binding.toolbar.getPaddingBottom());
        }
        
        return binding.getRoot();
    }
    
    private void checkFilters() {
        // The plain icon needs all three lists empty or null and paymentStatus null; an empty list
        // counts the same as no filter.
        if ((cards == null || cards.isEmpty()) && (vouchers == null || vouchers.isEmpty()) && (billings == null || billings.isEmpty()) && paymentStatus == null) {
            binding.btnFilterContainer.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.right_white_radius));
            binding.btnFilter.setImageResource(R.drawable.ic_filter);
        } else {
            binding.btnFilterContainer.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.right_active_radius));
            binding.btnFilter.setImageResource(R.drawable.ic_filter_active);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // processFinish has no "getWallet" branch, so this reply only hides the loader.
        Loader.Show(getContext());
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), "getWallet", null);
    }
    
    /**
     * Turns the current filters into request parameters. List filters repeat the same key once per
     * item, so two selected cards send two "rfid_card_ids" pairs.
     */
    private void executeSearch() {
        try {
            // Drops the no-results footer left by an earlier empty search before the next reply
            // decides whether it is needed again.
            if (footerBinding != null)
                binding.transactionsList.removeFooterView(footerBinding.getRoot());
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Pair> paramsList = new ArrayList<>();
        Pair pair = new Pair();
        
        if (startDate != null && endDate != null) {
            pair.setKey("start");
            // Dates go out as yyyy-MM-dd with English formatting whatever the device locale, and
            // the time of day is dropped.
            pair.setValue(DateTimeUtil.getStringDateWithFormat(startDate, "yyyy-MM-dd", Locale.ENGLISH));
            paramsList.add(pair);
            
            Pair pair2 = new Pair();
            pair2.setKey("end");
            pair2.setValue(DateTimeUtil.getStringDateWithFormat(endDate, "yyyy-MM-dd", Locale.ENGLISH));
            paramsList.add(pair2);
        }
        
        if (cards != null && !cards.isEmpty()) {
            for (Card c : cards) {
                Pair pair2 = new Pair();
                pair2.setKey("rfid_card_ids");
                pair2.setValue(c.getId());
                paramsList.add(pair2);
            }
        }
        
        if (vouchers != null && !vouchers.isEmpty()) {
            for (CPO c : vouchers) {
                Pair pair2 = new Pair();
                pair2.setKey("voucher_list");
                pair2.setValue(c.getCode());
                paramsList.add(pair2);
            }
        }
        
        if (billings != null && !billings.isEmpty()) {
            for (BillingProfile b : billings) {
                Pair pair2 = new Pair();
                pair2.setKey("billing_ids");
                pair2.setValue(b.getBilling_id());
                paramsList.add(pair2);
            }
        }
        
        if (paymentStatus != null) {
            Pair pair2 = new Pair();
            pair2.setKey("payment_status");
            // Sends the name of the Paid or Unpaid constant chosen by the Boolean.
            pair2.setValue((paymentStatus ? Transaction.PaymentStatus.Paid : Transaction.PaymentStatus.Unpaid).toString());
            paramsList.add(pair2);
        }
        
        Loader.Show(requireContext());
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), "transactionsList", paramsList);
    }
    
    @Override
    public void processFinish(Object result, String action, int statusCode) {
        // Hides the loader for every reply; a reply whose status is not 200 leaves the list,
        // totals and label unchanged.
        Loader.Hide(getContext());
        switch (action) {
            case "transactionsList":
                if (statusCode == 200) {
                    try {
                        TransactionsListResponse transactionResponse = (TransactionsListResponse) result;
                        TransactionsListData transactionPerMonth = transactionResponse.getData();
                        // A new list is built for each reply, so rows from earlier searches never
                        // pile up.
                        transactions = new ArrayList<>();
                        if (transactionPerMonth.getTransaction_per_month().length > 0) {
                            // A single month goes through addItem, which copies the server's
                            // totals directly; several months go through addItems, which sums
                            // them.
                            if (transactionPerMonth.getTransaction_per_month().length == 1) {
                                addItem(transactionPerMonth.getTransaction_per_month()[0]);
                            } else {
                                addItems(transactionPerMonth.getTransaction_per_month());
                            }
                        } else {
                            // An empty result zeroes the totals and adds the footer that
                            // executeSearch removes before its next request.
                            binding.transactionsNrg.setText("0");
                            binding.transactionsQty.setText("0");
                            binding.transactionsMny.setText("0");
                            binding.transactionsList.addFooterView(footerBinding.getRoot());
                        }
                        transactionsAdapter.setTransactions(transactions);
                        transactionsAdapter.notifyDataSetChanged();
                        
                        // When no range is set, the label takes the last row's start date as its
                        // start and the first row's as its end. Those dates are kept in the
                        // fields, so later searches send this range.
                        if ((startDate == null || endDate == null) && !transactions.isEmpty()) {
                            updateRangeDate(transactions.get(transactions.size() - 1).getStart_date(), transactions.get(0).getStart_date());
                        }
                        
                        binding.exportCsv.setVisibility(transactions.isEmpty() ? View.GONE : View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "getCard":
                if (statusCode == 200) {
                    try {
                        CardResponse cardResponse = (CardResponse) result;
                        Card card = cardResponse.getData();
                        CardPreviewDialog cardDetailDialog = CardPreviewDialog.newInstance();
                        cardDetailDialog.setCard(card);
                        cardDetailDialog.setContext(requireContext());
                        cardDetailDialog.show(manager, "PROVA");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    
    /**
     * Sums energy, count and amount over all months, so months with 3 and 2 transactions show a
     * count of 5. The count comes from the arrays before removeItem drops the retried transaction,
     * so that row still counts in the totals.
     */
    private void addItems(final TransactionsListData.TransactionPerMonth[] summaries) {
        double nrg = 0;
        int qty = 0;
        double mny = 0;
        for (TransactionsListData.TransactionPerMonth transactionPerMonth : summaries) {
            nrg += transactionPerMonth.getTotal_energy_consumed();
            qty += transactionPerMonth.getTransactions().length;
            mny += transactionPerMonth.getTotal_amount();
            Collections.addAll(transactions, transactionPerMonth.getTransactions());
            removeItem(transactions, currentTransactionRetryToPay);
        }
        binding.transactionsNrg.setText(NumberFormat.getInstance().format(nrg));
        binding.transactionsQty.setText(String.valueOf(qty));
        binding.transactionsMny.setText(NumberFormat.getInstance().format(mny));
    }
    
    /**
     * Shows one month's server totals as they are, with the same count rule as addItems: the
     * retried row counts even though removeItem then takes it out of the list.
     */
    private void addItem(TransactionsListData.TransactionPerMonth month) {
        binding.transactionsNrg.setText(NumberFormat.getInstance().format(month.getTotal_energy_consumed()));
        binding.transactionsQty.setText(String.valueOf(month.getTransactions().length));
        binding.transactionsMny.setText(NumberFormat.getInstance().format(month.getTotal_amount()));
        Collections.addAll(transactions, month.getTransactions());
        removeItem(transactions, currentTransactionRetryToPay);
    }
    
    /**
     * Removes only the first row whose id matches the retried transaction's id, ignoring case;
     * nothing happens when no retry is pending.
     */
    private void removeItem(ArrayList<Transaction> _transactions, Transaction currentTransactionRetryToPay) {
        if (currentTransactionRetryToPay == null) return;
        for (int i = 0; i < _transactions.size(); i++) {
            if (_transactions.get(i).getId().equalsIgnoreCase(currentTransactionRetryToPay.getId())) {
                _transactions.remove(i);
                break;
            }
        }
    }
    
    /**
     * Sets the range from the first day of the current month to now. Only the day field changes,
     * so both ends keep the current time of day.
     */
    private void getMonthAndYear() {
        Calendar calendar = Calendar.getInstance();
        endDate = calendar.getTime();
        
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        startDate = calendar.getTime();
        checkPeriod();
        binding.datePicker.setText(spanPeriod);
    }
    
    /**
     * Parses both strings with the pattern yyyy-MM-dd'T'HH:mm:ss in the device time zone; a null
     * argument leaves the range as it was.
     */
    private void updateRangeDate(String startDateEpoch, String endDateEpoch) {
        if (startDateEpoch == null || endDateEpoch == null)
            return;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getDefault());
        startDate = DateTimeUtil.GetDateFromString(startDateEpoch, sdf);
        endDate = DateTimeUtil.GetDateFromString(endDateEpoch, sdf);
        checkPeriod();
        binding.datePicker.setText(spanPeriod);
    }
    
    private void showDatePicker() {
        // Opens an unconstrained range picker; confirming a range updates the fields, the label
        // and preferences, then runs a new search.
        MaterialDatePicker.Builder<androidx.core.util.Pair<Long, Long>> materialDateBuilder = MaterialDatePicker.Builder.dateRangePicker();
        materialDateBuilder.setCalendarConstraints(new CalendarConstraints.Builder().build());
        // The current range is preselected only when both dates are set.
        if (startDate != null && endDate != null)
            materialDateBuilder.setSelection(new androidx.core.util.Pair(startDate.getTime(), endDate.getTime()));
        materialDateBuilder.setTheme(R.style.MaterialCalendarTheme);
        
        MaterialDatePicker<androidx.core.util.Pair<Long, Long>> materialDatePicker = materialDateBuilder.build();
        materialDatePicker.addOnPositiveButtonClickListener(selection -> {
            Long startEpoch = selection.first;
            Long endEpoch = selection.second;
            startDate = new Date(startEpoch);
            endDate = new Date(endEpoch);
            checkPeriod();
            binding.datePicker.setText(spanPeriod);
            // Saving before the search makes the chosen range the one loadCache restores next time
            // the view is built.
            saveDateCache(startDate, endDate);
            executeSearch();
        });
        materialDatePicker.show(requireActivity().getSupportFragmentManager(), null);
        // Runs the pending show transaction now, so getDialog returns the dialog and its header
        // views can be found below.
        requireActivity().getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = materialDatePicker.getDialog();
        if (dialog != null) {
            TextView headerSelection = dialog.findViewById(R.id.mtrl_picker_header_selection_text);
            TextView headerTitle = dialog.findViewById(R.id.mtrl_picker_title_text);
            // Moves the selected-range text to the bottom of the header, 40 pixels up, and centers
            // the title vertically. This is done only when both views exist and sit in
            // FrameLayouts.
            if (headerSelection != null && headerTitle != null && headerSelection.getLayoutParams() instanceof FrameLayout.LayoutParams && headerTitle.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams paramsTop = (FrameLayout.LayoutParams) headerSelection.getLayoutParams();
                paramsTop.gravity = Gravity.BOTTOM;
                paramsTop.bottomMargin = 40;
                headerSelection.setLayoutParams(paramsTop);
                
                FrameLayout.LayoutParams paramsBottom = (FrameLayout.LayoutParams) headerTitle.getLayoutParams();
                paramsBottom.gravity = Gravity.CENTER_VERTICAL;
                headerTitle.setLayoutParams(paramsBottom);
            }
        }
    }
    
    private void saveDateCache(Date startDate, Date endDate) {
        SharedPreferences preferences = requireContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        // Each date is written through its own editor and applied asynchronously.
        preferences.edit().putLong(START_DATE_FILTER_CACHE_KEY, startDate.getTime()).apply();
        preferences.edit().putLong(END_DATE_FILTER_CACHE_KEY, endDate.getTime()).apply();
    }
    
    /**
     * Runs during onCreateView. A stored date replaces the default range and a stored payment
     * status replaces the constructor's value. Cached billing ids and voucher codes are turned
     * back into filter objects before the first search.
     */
    private void loadCache() {
        SharedPreferences sharedPreferences = requireContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        if (sharedPreferences.contains(START_DATE_FILTER_CACHE_KEY)) {
            startDate = new Date(sharedPreferences.getLong(START_DATE_FILTER_CACHE_KEY, 0));
        }
        if (sharedPreferences.contains(END_DATE_FILTER_CACHE_KEY)) {
            endDate = new Date(sharedPreferences.getLong(END_DATE_FILTER_CACHE_KEY, 0));
        }
        
        if (sharedPreferences.contains("PAYMENT_HISTORY_FILTER_PAYMENT_STATUS")) {
            paymentStatus = sharedPreferences.getBoolean("PAYMENT_HISTORY_FILTER_PAYMENT_STATUS", false);
            Log.d("RETR_CACHE", "Payment status retrieved from cache: " + paymentStatus);
        }
        
        Set<String> billingProfilesIdFromCache = sharedPreferences.getStringSet("PAYMENT_HISTORY_FILTER_BILLING_PROFILES", null);
        if (billingProfilesIdFromCache != null && !billingProfilesIdFromCache.isEmpty()) {
            Log.d("RETR_CACHE", "Billing profiles retrieved from cache: " + billingProfilesIdFromCache);
            // Cached ids are matched against the signed-in account's billing profiles through
            // getId, and ids with no matching profile are dropped.
            ArrayList<BillingProfile> billingProfiles = new ArrayList<>(Arrays.asList(MainActivity.account.getBillingProfiles()));
            
            ArrayList<BillingProfile> retrievedBillingProfiles = new ArrayList<>();
            for (BillingProfile b : billingProfiles) {
                if (billingProfilesIdFromCache.contains(b.getId())) {
                    retrievedBillingProfiles.add(b);
                }
            }
            setBillings(retrievedBillingProfiles);
        }
        
        Set<String> vouchersCodesFromCache = sharedPreferences.getStringSet("PAYMENT_HISTORY_FILTER_VOUCHERS", null);
        if (vouchersCodesFromCache != null && !vouchersCodesFromCache.isEmpty()) {
            Log.d("RETR_CACHE", "Vouchers retrieved from cache: " + vouchersCodesFromCache);
            
            // Only voucher codes are cached, so the wallet is fetched and a voucher is kept only
            // when its code is in the cached set.
            ServiceTask.AsyncResponse asyncResponse = (result, action, statusCode) -> {
                boolean isCodeSuccess = statusCode == 200;
                if (vouchers == null)
                    vouchers = new ArrayList<>();
                // Every reply clears the list, failed ones included, so after a failure the search
                // runs without a voucher filter.
                vouchers.clear();
                if (isCodeSuccess) {
                    VoucherWalletResponse voucherWalletResponse = (VoucherWalletResponse) result;
                    Voucher[] arrayVoucherType = voucherWalletResponse.getData();
                    for (Voucher v : arrayVoucherType) {
                        if (vouchersCodesFromCache.contains(v.getCode())) {
                            CPO cpo = new CPO();
                            cpo.setCode(v.getCode());
                            // A voucher with alias "Home" and code "X1" gets name Home and
                            // description X1. With an empty alias the name is the code, and an
                            // empty alias or one equal to the code gives no description.
                            cpo.setName(v.getAlias().isEmpty() ? v.getCode() : v.getAlias());
                            cpo.setDescription(v.getAlias().isEmpty() || v.getAlias().equals(v.getCode()) ? null : v.getCode());
                            vouchers.add(cpo);
                        }
                    }
                }
                // The search waits for this reply so that the first request already includes the
                // restored vouchers.
                checkFiltersAndExecuteSearch();
            };
            
            new ServiceTask(asyncResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), "getWallet", null);
        } else {
            checkFiltersAndExecuteSearch();
        }
    }
    
    private void checkFiltersAndExecuteSearch() {
        checkFilters();
        executeSearch();
    }
    
    @Override
    public void didReceiveData(ArrayList<Card> cards, ArrayList<CPO> vouchers, ArrayList<BillingProfile> billings, Boolean paymentStatus) {
        setCards(cards);
        setVouchers(vouchers);
        setBillings(billings);
        // paymentStatus is set after the setters, whose checkFilters calls still saw the old
        // status, so the icon is refreshed once more below.
        this.paymentStatus = paymentStatus;
        checkFilters();
        executeSearch();
    }
    
    @Override
    public void didTapOnTransaction(Transaction transaction) {
        // Switches the main activity into focus mode on the transaction's location, but only after
        // that location has been confirmed to exist.
        checkChargeboxExist(transaction.getLocation_info(), () -> {
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity == null) return;
            MainActivity.shouldClearLocations = true;
            MainActivity.isFocusMode = true;
            MainActivity.fromTransactionHistory = true;
            mainActivity.setFocusMode(transaction.getLocation_info());
        });
    }
    
    /**
     * Requests location detail for the provider and location id in the app language. Only a 200
     * reply with a result runs success, a 200 reply without one shows a not-found alert, and any
     * other status does nothing.
     */
    private void checkChargeboxExist(LocationInfo locationInfo, Runnable success) {
        List<Pair> paramsList = new ArrayList<>();
        
        Pair pair = new Pair();
        pair.setKey("provider");
        pair.setValue(String.valueOf(locationInfo.getProviderId()));
        paramsList.add(pair);
        
        pair = new Pair();
        pair.setKey("evses_id");
        pair.setValue(locationInfo.getLocationId());
        paramsList.add(pair);
        
        pair = new Pair();
        pair.setKey("culture");
        pair.setValue(MainActivity.language);
        paramsList.add(pair);
        
        // execute uses AsyncTask's default serial executor, unlike the thread pool used by the
        // other requests here.
        new ServiceTask((result, action, statusCode) -> {
            if (statusCode == 200) {
                if (result != null) {
                    success.run();
                } else {
                    AlertUtils.ShowDialog(requireContext(), requireContext().getResources().getString(R.string.chargebox_not_found));
                }
            }
        }).execute(requireContext(), "locationDetail", paramsList);
    }
    
    @Override
    public void didTapOnPayNow(Transaction t) {
        // This is kept, until the payment does not go through, so that later searches leave the
        // transaction out and a successful payment can be taken off the totals.
        currentTransactionRetryToPay = t;
        // The web view reports its outcome back through returnFromRetryToPayWith.
        Common.ShowRetryToPayWebview(requireContext(), t.getPayment().getPay_unpaid_transaction_url(), this);
    }
    
    @Override
    public void didTapOnRfidCard(Card card) {
        // The card lookup is built with Param rather than Pair, and its reply opens a card preview
        // through the "getCard" branch of processFinish.
        List<Param> paramsList = new ArrayList<>();
        Param pair = new Param();
        pair.setKey("rfid_card_id_or_visible_code");
        pair.setValue(card.getId());
        paramsList.add(pair);
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), "getCard", paramsList);
    }
    
    /**
     * Formats both dates with the pattern d MMM yyyy, using Italian month names when the
     * configured locale's string contains "it", such as it_IT, and English otherwise. indexOf then
     * finds where each date sits inside the localized period sentence.
     */
    private void checkPeriod() {
        String pattern = "d MMM yyyy";
        Locale locale = Locale.ENGLISH;
        if (requireContext().getResources().getConfiguration().locale.toString().contains("it"))
            locale = Locale.ITALIAN;
        String dateStart = DateTimeUtil.getStringDateWithFormat(startDate, pattern, locale);
        String dateEnd = DateTimeUtil.getStringDateWithFormat(endDate, pattern, locale);
        
        period = getString(R.string.paymentHistory_period, dateStart, dateEnd);
        
        //Part of sentence I'd like to colorize
        int startOfChunk1 = period.indexOf(dateStart);
        int startOfChunk2 = period.indexOf(dateEnd);
        
        //Start coloring
        spanPeriod = new SpannableString(period);
        spanPeriod.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary)), startOfChunk1, (startOfChunk1 + dateStart.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPeriod.setSpan(new ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary)), startOfChunk2, (startOfChunk2 + dateEnd.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        binding.datePicker.setText(spanPeriod);
    }
    
    @Override
    public void returnFromRetryToPayWith(boolean retrySuccessful) {
        // A failed retry forgets the transaction so later searches show it again; a successful one
        // keeps it so searches go on leaving it out.
        if (!retrySuccessful) currentTransactionRetryToPay = null;
        if (retrySuccessful) {
            //Decrease transaction number
            MainActivity.account.setUnpaid_transactions(MainActivity.account.getUnpaid_transactions() - 1);
            
            FragmentManagerService fragmentManagerService = FragmentManagerService.shared(requireContext());
            if (fragmentManagerService != null)
                fragmentManagerService.showUnpaidTransactionsBadge();
            
            if (transactions == null || currentTransactionRetryToPay == null) return;
            
            transactions.remove(currentTransactionRetryToPay);
            transactionsAdapter.notifyDataSetChanged();
            
            // The totals are read back from the screen with the default-locale NumberFormat that
            // wrote them: "12,5" is read as 12.5 where a comma is the decimal mark, before the
            // transaction's energy is subtracted.
            final int qty = Integer.parseInt(binding.transactionsQty.getText().toString()) - 1;
            final double nrg = NumberFormat.getInstance().parse(binding.transactionsNrg.getText().toString(), new ParsePosition(0)).doubleValue() - currentTransactionRetryToPay.getEnergy_consumed();
            final double mny = NumberFormat.getInstance().parse(binding.transactionsMny.getText().toString(), new ParsePosition(0)).doubleValue() - currentTransactionRetryToPay.getTotalAmount();
            Activity a = getActivity();
            if (a != null) {
                // The new totals are written on the UI thread through the activity; when there is
                // no activity they stay as they were.
                a.runOnUiThread(() -> {
                    binding.transactionsQty.setText(String.valueOf(qty));
                    binding.transactionsNrg.setText(NumberFormat.getInstance().format(nrg));
                    binding.transactionsMny.setText(NumberFormat.getInstance().format(mny));
                });
            }
            
        }
    }
    
    private void exportCsv() {
        // Names the file from the csv_title string, a space, today's date as yyyyMMdd and ".csv",
        // then exports the rows currently held in the list.
        final String filename = getString(R.string.csv_title) + " " + DateTimeUtil.getStringDateWithFormat(new Date(), "yyyyMMdd", Locale.getDefault()) + ".csv";
        CSVHelper.saveAndShareCSV(requireContext(), CSVHelper.prepareCSVData(transactions, Locale.getDefault(), requireContext()), filename);
    }
    
    /**
     * Returns the transaction whose payment is being retried, or null when none is pending or
     * after a failed retry.
     */
    public Transaction getCurrentTransactionRetryToPay() {
        return currentTransactionRetryToPay;
    }
}
