/*
 * Feeds a RecyclerView with rows for charging sessions in progress. Each row shows a status title
 * and an elapsed-time counter that ticks every second. Which of two lists drives the rows is
 * decided on every call by whether MainActivity.account is set: account-bound active transactions
 * when it is, cached one-shot sessions otherwise. Lists passed in through the constructors and
 * setters are sorted newest first. A java.util.Timer per transaction code runs one task per row
 * binding, and location details supplied from outside are looked up by that same code when a row
 * is clicked. The remove and clear methods cancel the matching timers and drop the matching
 * details along with the list entries.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.databinding.NavigationFooterRechargeSingleItemBinding;
import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.InfoAccount.LocationsTransaction;
import com.beltador.rechargearound.models.LocationDetailData;
import com.beltador.rechargearound.utils.ActiveTransactionUtils;
import com.beltador.rechargearound.utils.DateTimeUtil;
import com.beltador.rechargearound.utils.OneShotCacheData;
import com.beltador.rechargearound.utils.enums.ActiveTransactionStatusEnum;
import com.beltador.rechargearound.views.CustomTextView;
import com.beltador.rechargearound.views.MenuDrawer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ALL ACTIVE AND ONESHOT TO SHOW IN THE NAVIGATION FOOTER
 **/
public class NavigationFooterRechargeAdapter extends RecyclerView.Adapter<NavigationFooterRechargeAdapter.NativationFooterRechargeViewholder> {
    private final String LOG = "NavigationFooterRechargeAdapter";
    private final Context context;
    /**
     * Keyed by transaction code. A key may map to null until its row is first bound, at which
     * point a Timer is created and stored. Each Timer runs its tasks on its own background thread.
     */
    private final HashMap<Long, Timer> timers = new HashMap<>();
    /**
     * Holds the task currently updating each row binding, so a rebind can cancel the task it
     * replaces. It is keyed by binding rather than by code because RecyclerView reuses bindings
     * across positions.
     */
    private final HashMap<NavigationFooterRechargeSingleItemBinding, TimerTask> timerTasks = new HashMap<>();
    private List<ActiveTransaction> activeTransactionList;
    private List<OneShotCacheData> oneShotCacheDataList;
    private final MenuDrawer.DrawerLayoutEventListener onClickListener;
    /**
     * Location details by transaction code, filled through addLocationDetails. A row clicked
     * before its entry arrives passes null to the listener.
     */
    private HashMap<Long, LocationDetailData> locationDetails = new HashMap<>();


    /**
     * Both lists are copied before sorting, so later changes to the caller's lists do not reach
     * the adapter. The lists must be assigned before initializeTimersList, which iterates them.
     */
    public NavigationFooterRechargeAdapter(Context context, List<ActiveTransaction> activeTransactions, List<OneShotCacheData> oneShotCacheDataList, MenuDrawer.DrawerLayoutEventListener onItemClickListener) {
        this.context = context;
        this.activeTransactionList = orderActiveTransactionsList(new ArrayList<>(activeTransactions));
        this.oneShotCacheDataList = orderOneShotCacheDataList(new ArrayList<>(oneShotCacheDataList));
        initializeTimersList();
        this.onClickListener = onItemClickListener;
    }

    /**
     * Lists and location details are copied from the source adapter, but timers start with null
     * placeholders only. The new adapter therefore creates its own Timer objects on bind, and the
     * source's running tasks are not touched.
     */
    public NavigationFooterRechargeAdapter(NavigationFooterRechargeAdapter activeTransactionAdapter) {
        this.context = activeTransactionAdapter.context;
        this.activeTransactionList = orderActiveTransactionsList(new ArrayList<>(activeTransactionAdapter.activeTransactionList));
        this.oneShotCacheDataList = orderOneShotCacheDataList(new ArrayList<>(activeTransactionAdapter.oneShotCacheDataList));
        initializeTimersList();
        this.locationDetails = new HashMap<>(activeTransactionAdapter.locationDetails);
        this.onClickListener = activeTransactionAdapter.onClickListener;
    }

    /**
     * Seeds timers with a null entry for each code in whichever list the current mode uses. The
     * bind methods replace a null with a real Timer.
     */
    private void initializeTimersList() {
        if (MainActivity.account != null) {
            for (ActiveTransaction activeTransaction : activeTransactionList)
                timers.put(activeTransaction.getCode(), null);
        } else {
            for (OneShotCacheData oneShotCacheData : oneShotCacheDataList)
                timers.put((long) oneShotCacheData.getTransactionCode(), null);
        }
    }

    @NonNull
    @Override
    public NativationFooterRechargeViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        NavigationFooterRechargeSingleItemBinding binding = NavigationFooterRechargeSingleItemBinding.inflate(layoutInflater, parent, false);
        return new NativationFooterRechargeViewholder(binding);
    }

    /**
     * Picks the list with the same MainActivity.account test as getItemCount. Any exception while
     * binding is logged, and binding stops at that point.
     */
    @Override
    public void onBindViewHolder(@NonNull NativationFooterRechargeViewholder holder, int position) {
        NavigationFooterRechargeSingleItemBinding binding = holder.binding;
        try {
            if (MainActivity.account != null)
                handleBindingActiveTransaction(binding, activeTransactionList.get(position));
            else
                handleBindingOneShot(binding, oneShotCacheDataList.get(position));
        } catch (Exception e) {
            Log.d(LOG, "Error in onBindViewHolder: " + e.getMessage());
        }
    }

    /**
     * Sets the click target, the status title and the visibility of the timer box, then starts the
     * elapsed-time counter from the transaction's start date.
     */
    private void handleBindingActiveTransaction(NavigationFooterRechargeSingleItemBinding binding, ActiveTransaction activeTransaction) {
        CustomTextView lastingActiveRechargeTitle = binding.lastingActiveRechargeTitle;
        // The detail lookup happens at click time, so details added after binding are still picked
        // up.
        binding.rechargeActiveWrapper.setOnClickListener(v -> onClickListener.onActiveRechargeClick(locationDetails.get(activeTransaction.getCode()),
                activeTransaction, null));
        // The callback's text-size change is posted through runOnUiThread, which requires context
        // to be a MainActivity for the cast to succeed.
        String status = ActiveTransactionUtils.getActiveTransactionSocketDetailStatus(context, MainActivity.account, activeTransaction,
                title -> ((MainActivity) context).runOnUiThread(() -> lastingActiveRechargeTitle.setTextSize(title)), null);
        binding.lastingActiveRechargeTitle.setText(status);

        // FINISHING hides the counter and any other status shows it. With a null status, the
        // container keeps whatever visibility the recycled view last had.
        if (activeTransaction.getStatus() != null) {
            if (ActiveTransactionStatusEnum.convertStringToEnum(activeTransaction.getStatus()) == ActiveTransactionStatusEnum.FINISHING)
                binding.navigationFooterRechargeSingleItemTimerContainer.setVisibility(View.GONE);
            else
                binding.navigationFooterRechargeSingleItemTimerContainer.setVisibility(View.VISIBLE);
        }

        Long activeTransactionId = activeTransaction.getCode();

        // One Timer per transaction code, created on first bind and reused afterwards. Each bind
        // replaces the row's previous task with one that starts at once and repeats every 1000 ms.
        Timer timer = timers.get(activeTransactionId);
        if (timer == null) {
            timer = new Timer();
            timers.put(activeTransactionId, timer);
        }
        scheduleTimerTask(timer, binding, retrieveTimerTask(activeTransaction.getStartDate(), binding));
    }

    /**
     * Map.put returns the task previously registered for this binding. Cancelling it stops a
     * recycled row from being written by two tasks, for example one for its old transaction and
     * one for its new one. The new task runs at once and then every 1000 ms on the given Timer's
     * thread.
     */
    private void scheduleTimerTask(Timer timer, NavigationFooterRechargeSingleItemBinding binding, TimerTask timerTask) {
        TimerTask previousTask = timerTasks.put(binding, timerTask);
        if (previousTask != null)
            previousTask.cancel();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Builds the per-second task for an active transaction. The start date string is parsed again
     * on every tick.
     */
    private TimerTask retrieveTimerTask(String activeTransactionStartDate, NavigationFooterRechargeSingleItemBinding binding) {
        return new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so the finished text is handed to the UI thread at the
                // end.
                long timer = Calendar.getInstance().getTime().getTime();

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                long start = DateTimeUtil.GetDateFromString(activeTransactionStartDate, simpleDateFormat).getTime();
                // Worked example: a difference of 3,725,000 ms gives hours 1, minutes 62 % 60 = 2
                // and seconds 3725 % 60 = 5, shown as 01:02:05. A difference of 125,000 ms gives
                // hours "00", so the hours part is dropped and 02:05 is shown. Hours are not
                // wrapped, so 100 or more hours print as three digits.
                long difference = timer - start;
                int hours = (int) (difference / (1000 * 60 * 60));
                int minutes = (int) ((difference / (1000 * 60)) % 60);
                int seconds = (int) (difference / 1000) % 60;
                // Values under 10 get a leading zero, so each field is at least two characters
                // wide.
                String sHours = hours < 10 ? "0" + hours + "" : hours + "";
                String sMinutes = minutes < 10 ? "0" + minutes + "" : minutes + "";
                String sSeconds = seconds < 10 ? "0" + seconds + "" : seconds + "";
                String result = Objects.equals(sHours, "00") ? sMinutes + ":" + sSeconds : sHours + ":" + sMinutes + ":" + sSeconds;
                ((MainActivity) context).runOnUiThread(() -> binding.lastingActiveRecharge.setText(result));
            }
        };
    }

    /**
     * Like the active-transaction path, each bind replaces the row's previous task, so rebinding
     * does not add another task.
     */
    private void handleBindingOneShot(NavigationFooterRechargeSingleItemBinding binding, OneShotCacheData oneShotCacheData) {
        CustomTextView lastingActiveRechargeTitle = binding.lastingActiveRechargeTitle;
        binding.rechargeActiveWrapper.setOnClickListener(v -> {
            // The code is read and looked up at click time, so location details added after
            // binding are used.
            Long oneShotCacheDataId = (long) oneShotCacheData.getTransactionCode();
            LocationDetailData locationDetailData = locationDetails.get(oneShotCacheDataId);
            onClickListener.onActiveRechargeClick(locationDetailData, null, oneShotCacheData);
        });
        // Passes null as the transaction and supplies the one-shot entry instead, so the status
        // text comes from the cached data.
        String status = ActiveTransactionUtils.getActiveTransactionSocketDetailStatus(context, MainActivity.account, null,
                title -> ((MainActivity) context).runOnUiThread(() -> lastingActiveRechargeTitle.setTextSize(title)),
                oneShotCacheData);
        binding.lastingActiveRechargeTitle.setText(status);

        long oneShotCacheDataId = oneShotCacheData.getTransactionCode();

        Timer timer = timers.get(oneShotCacheDataId);
        if (timer == null) {
            timer = new Timer();
            timers.put(oneShotCacheDataId, timer);
        }

            scheduleTimerTask(timer, binding, new TimerTask() {
                @Override
                public void run() {
                    Date timer = Calendar.getInstance().getTime();
                    Date start = oneShotCacheData.getCreationDate();
                    // Elapsed time is measured from the cached creation Date and formatted the
                    // same way as the counter in retrieveTimerTask.
                    long difference = timer.getTime() - start.getTime();
                    int hours = (int) (difference / (1000 * 60 * 60));
                    int minutes = (int) ((difference / (1000 * 60)) % 60);
                    int seconds = (int) (difference / 1000) % 60;
                    String sHours = hours < 10 ? "0" + hours + "" : hours + "";
                    String sMinutes = minutes < 10 ? "0" + minutes + "" : minutes + "";
                    String sSeconds = seconds < 10 ? "0" + seconds + "" : seconds + "";
                    String result = Objects.equals(sHours, "00") ? sMinutes + ":" + sSeconds : sHours + ":" + sMinutes + ":" + sSeconds;
                    ((MainActivity) context).runOnUiThread(() -> binding.lastingActiveRecharge.setText(result));
                }
            });
    }

    @Override
    public int getItemCount() {
        // Must use the same account test as onBindViewHolder; otherwise positions would index the
        // other list.
        if (MainActivity.account != null)
            return activeTransactionList.size();
        else
            return oneShotCacheDataList.size();
    }

    /**
     * Details are stored even when no row has that code yet, and the next click on a matching row
     * finds them.
     */
    public void addLocationDetails(Long connectorCode, LocationDetailData locationDetailData) {
        locationDetails.put(connectorCode, locationDetailData);
    }

    static class NativationFooterRechargeViewholder extends RecyclerView.ViewHolder {
        NavigationFooterRechargeSingleItemBinding binding;

        NativationFooterRechargeViewholder(@NonNull NavigationFooterRechargeSingleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Does nothing if the list or the new entry is null, or if any entry already has the same
     * transaction code; null entries in the list are skipped during that check. Otherwise it
     * appends the entry, and setOneShotCacheDataList copies, re-sorts newest first and refreshes
     * the whole list.
     */
    public void addSafeOneShotCacheToList(OneShotCacheData oneShotCacheData) {
        if (this.oneShotCacheDataList != null && oneShotCacheData != null) {
            for (OneShotCacheData loopedOneShotCacheData : this.oneShotCacheDataList) {
                if (loopedOneShotCacheData == null) {
                    Log.d("addSafeOneShotCacheToList", "loopedOneShotCacheData is null, skipping it!");
                    continue;
                }

                if (Objects.equals(loopedOneShotCacheData.getTransactionCode(), oneShotCacheData.getTransactionCode())) {
                    Log.d("addSafeOneShotCacheToList", "oneShotCacheData already exists in the list, not adding it again!");
                    return;
                }
            }

            oneShotCacheDataList.add(oneShotCacheData);
            setOneShotCacheDataList(oneShotCacheDataList);
        } else
            Log.d("addSafeOneShotCacheToList", "oneShotCacheDataList or oneShotCacheData is null, cannot add it!");
    }

    /**
     * Cancelling each non-null Timer stops its thread and all its scheduled tasks. The timer map,
     * the location details and both lists are then emptied.
     */
    public void clear() {
        for (Timer timer : timers.values())
            if (timer != null) timer.cancel();
        timers.clear();
        locationDetails.clear();
        oneShotCacheDataList.clear();
        activeTransactionList.clear();
    }

    /**
     * Cancels and drops the Timer and location details for this entry's code. It then rebuilds the
     * list without any entry of that code, also leaving out null entries. Order is kept, so a
     * sorted list stays sorted.
     */
    public void removeOneShotCacheDataItem(OneShotCacheData oneShotCacheData) {
        if (oneShotCacheData == null) {
            Log.d("removeOneShotCacheDataItem", "oneShotCacheData is null, cannot remove it!");
            return;
        }

        Long oneShotCacheDataId = (long) oneShotCacheData.getTransactionCode();
        Timer timer = timers.get(oneShotCacheDataId);
        if (timer != null)
            timer.cancel();
        timers.remove(oneShotCacheDataId);
        locationDetails.remove(oneShotCacheDataId);

        ArrayList<OneShotCacheData> newOneShotCacheDataList = new ArrayList<>();
        for (OneShotCacheData loopedOneShotCacheData : oneShotCacheDataList) {
            if (loopedOneShotCacheData == null) {
                Log.d("removeOneShotCacheDataItem", "loopedOneShotCacheData is null, skipping it!");
                continue;
            }

            if (Objects.equals(loopedOneShotCacheData.getTransactionCode(), oneShotCacheData.getTransactionCode()))
                continue;
            newOneShotCacheDataList.add(loopedOneShotCacheData);
        }

        oneShotCacheDataList = newOneShotCacheDataList;
    }

    /**
     * Rebuilds the active list without entries whose location connector name equals connectorName.
     * Entries that are null or have no location are also left out. Only the code of the last match
     * is remembered, so that is the one whose timer and details are removed.
     */
    public void removeItemFromConnectorName(String connectorName) {
        ArrayList<ActiveTransaction> newActiveTransactionList = new ArrayList<>();
        Long activeTransactionId = null;
        for (ActiveTransaction activeTransaction : activeTransactionList) {
            if (activeTransaction == null) {
                Log.d(LOG, "ActiveTransaction is null");
                continue;
            }

            LocationsTransaction locationsTransaction = activeTransaction.getLocation();
            if (locationsTransaction == null) {
                Log.d(LOG, "Location is null");
                continue;
            }

            String loopedConnectorName = locationsTransaction.getConnector_name();
            if (Objects.equals(connectorName, loopedConnectorName)) {
                activeTransactionId = activeTransaction.getCode();
                continue;
            }

            newActiveTransactionList.add(activeTransaction);
        }

        // The setter re-sorts and notifies, so the RecyclerView refresh is requested before the
        // matching timer is cancelled.
        setActiveTransactionList(newActiveTransactionList);

        if (activeTransactionId != null) {
            Timer timer = timers.get(activeTransactionId);
            if (timer != null) {
                timer.cancel();
                timers.remove(activeTransactionId);
            }
            locationDetails.remove(activeTransactionId);
        }
    }

    /**
     * Copies and sorts the given list, then requests a full refresh. Rows rebind and each one
     * reschedules its counter.
     */
    public void setActiveTransactionList(List<ActiveTransaction> activeTransactionList) {
        this.activeTransactionList = orderActiveTransactionsList(new ArrayList<>(activeTransactionList));
        notifyDataSetChanged();
    }

    public void setOneShotCacheDataList(List<OneShotCacheData> oneShotCacheDataList) {
        this.oneShotCacheDataList = orderOneShotCacheDataList(new ArrayList<>(oneShotCacheDataList));
        notifyDataSetChanged();
    }

    /**
     * Sorts by newest start date first, since startDate2 is compared with startDate1. A start date
     * that fails to parse makes the comparator return 0, treating the pair as equal.
     */
    private ArrayList<ActiveTransaction> orderActiveTransactionsList(ArrayList<ActiveTransaction> originalActiveTransactionList) {
        ArrayList<ActiveTransaction> newActiveTransactionList = new ArrayList<>(originalActiveTransactionList);
        Collections.sort(newActiveTransactionList, (o1, o2) -> {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date startDate1 = simpleDateFormat.parse(o1.getStartDate());
                Date startDate2 = simpleDateFormat.parse(o2.getStartDate());
                return startDate2.compareTo(startDate1);
            } catch (Exception e) {
                Log.e(LOG, "orderActiveTransactionsList: ", e);
                return 0;
            }
        });

        return newActiveTransactionList;
    }

    /**
     * Uses the same newest-first order on creation dates. A null entry or date throws inside the
     * comparator, and the exception is caught and answered with 0.
     */
    private ArrayList<OneShotCacheData> orderOneShotCacheDataList(ArrayList<OneShotCacheData> originalOneShotCacheDataList) {
        ArrayList<OneShotCacheData> newOneShotCacheDataList = new ArrayList<>(originalOneShotCacheDataList);
        Collections.sort(newOneShotCacheDataList, (o1, o2) -> {
            try {
                Date creationDate1 = o1.getCreationDate();
                Date creationDate2 = o2.getCreationDate();
                return creationDate2.compareTo(creationDate1);
            } catch (Exception e) {
                Log.e(LOG, "orderOneShotCacheDataList: ", e);
                return 0;
            }
        });

        return newOneShotCacheDataList;
    }
}
