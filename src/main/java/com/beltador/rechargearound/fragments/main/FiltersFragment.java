/*
 * Lets the user choose map search filters (vehicle, connector sockets, power and hour ranges,
 * access type, favourites, reservable, status, networks, operators and wallet vouchers), saves
 * them in a SharedPreferences file and then starts a search through MainActivity. onCreateView
 * wires every control, restores saved values and starts asynchronous loads: networks, connectors
 * and vouchers run in a chain through DataLoadingListner, and operators load separately. Each load
 * fills a CPO list shown by a FilterItemAdapter, or builds the grid of socket toggle buttons. The
 * live selection sits in shared fields and widgets, and initializeInitialStatus snapshots a
 * baseline that checkForFiltersChange compares against to style the apply button. Apply persists
 * everything, sets the map filter icon and searches; reset only restores defaults on screen.
 */
package com.beltador.rechargearound.fragments.main;

import static com.beltador.rechargearound.utils.config.Config.FILTER_RESET;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.beltador.rechargearound.Adapters.FilterItemAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupFiltersBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.interfaces.ConnectorList.ConnectorListResponse;
import com.beltador.rechargearound.interfaces.ConnectorList.Connectors;
import com.beltador.rechargearound.interfaces.NetworkList.NetworkListResponse;
import com.beltador.rechargearound.interfaces.Operators.OperatorsListResponse;
import com.beltador.rechargearound.interfaces.wallet.VoucherWalletResponse;
import com.beltador.rechargearound.models.CPO;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.models.FilterOperator;
import com.beltador.rechargearound.models.Network;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.ConnectionTypeList;
import com.beltador.rechargearound.utils.FilterManagement;
import com.beltador.rechargearound.utils.LangUtils;
import com.beltador.rechargearound.utils.Sockets;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.config.Config;
import com.beltador.rechargearound.utils.config.Constants;
import com.beltador.rechargearound.utils.enums.filters.SelectedAvailabilityType;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.sas.mkt.mobile.sdk.SASCollector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Implements FilterItemAdapter.OnItemSelectListener so the three list adapters report taps back
 * through didSelectCpo; the card and profile callbacks of that interface do nothing here.
 */
public class FiltersFragment extends MasterChildFragment implements FilterItemAdapter.OnItemSelectListener {

    /**
     * Created in onCreateView; every listener, loader callback and helper reads widgets through
     * it, so none of them may run before the view is inflated.
     */
    private PopupFiltersBinding binding;
    /**
     * Private filter preference file; it holds both the applied filters and the car and bike
     * flags, which the vehicle toggles write at once, not on apply.
     */
    private SharedPreferences sharedPref;
    /**
     * Baseline fields filled by initializeInitialStatus; checkForFiltersChange compares live
     * widgets and lists against them to decide whether the apply button looks enabled.
     */
    private int initialPowerSelectedMinValue;
    private int initialPowerSelectedMaxValue;
    private int initialFilterHourSelectedMinValue;
    private int initialFilterHourSelectedMaxValue;
    private SelectedAvailabilityType initialSelectedAvailability;
    /**
     * Access type being edited; loaded from preferences and written back only on apply, as its
     * value string.
     */
    private SelectedAvailabilityType selectedAvailabilityType;
    private boolean initialToggleFavorite;
    private boolean initialToggleReservable;
    private boolean initialToggleStatusTool;
    private boolean isInitialBikeSelected;
    private boolean isInitialCarSelected;

    /**
     * Adapters for networks, dynamic operators and vouchers; each is built over the fragment's own
     * list objects and is told about replaced selection lists through setActiveCpos.
     */
    private FilterItemAdapter filterCircuitAdapter;
    private FilterItemAdapter filterDynamicOperatorsAdapter;
    private FilterItemAdapter filterVouchersAdapter;
    /**
     * Socket codes as merged from preferences in loadConnectors; the socket baseline for
     * checkForFiltersChange, which initializeInitialStatus does not touch.
     */
    private ArrayList<String> initialSocketsSelectionListItem = new ArrayList<>();
    private ArrayList<CPO> initialVoucherSelectionListItem = new ArrayList<>();
    private ArrayList<CPO> initialNetworkSelectionListItem = new ArrayList<>();
    private ArrayList<CPO> initialOperatorSelectionListItem = new ArrayList<>();

    /**
     * Baseline copy of filterOperatorSelectedCpos, compared by content in checkForFiltersChange.
     */
    private ArrayList<CPO> initialFilterOperatorSelectedCposListItem =  new ArrayList<>();

    /* global arrays */
    private Connectors[] mConnectorList = new Connectors[0];
    /**
     * Current selections for the single operator checkbox, networks and vouchers; loaders replace
     * these list objects with lists read from preferences, so any code holding the old reference
     * must be given the new one.
     */
    private ArrayList<CPO> mOperatorSelectionItemList = new ArrayList<>();
    private ArrayList<CPO> mNetworkSelectionItemList = new ArrayList<>();
    private ArrayList<CPO> mVoucherSelectionItemList = new ArrayList<>();
    /**
     * Networks and wallet vouchers returned by the services, turned into CPO rows; the adapters
     * display these lists, and they are sorted in place.
     */
    private ArrayList<CPO> cpos = new ArrayList<>();
    private ArrayList<CPO> vouchers = new ArrayList<>();

    /**
     * Raw operator response; filterOperatorCpos holds the CPO rows built from it and shown by the
     * dynamic operator adapter.
     */
    private ArrayList<FilterOperator> operators = new ArrayList<>();
    private ArrayList<CPO> filterOperatorCpos = new ArrayList<>();

    /**
     * Dynamic operators the user selected; buildOperatorsList replaces it with the saved list
     * unless asked to keep the current one.
     */
    private ArrayList<CPO> filterOperatorSelectedCpos = new ArrayList<>();

    /**
     * Ids of checked socket buttons, persisted as a string set on apply and parsed back in
     * loadConnectors.
     */
    private LinkedList<Integer> toggleButtonIdList = new LinkedList<>();
    /**
     * Codes of the selected sockets; this list drives the vehicle toggles, the change check and
     * the saved filter. It may also hold Config.FILTER_RESET, which the checks treat as a marker
     * and not as a socket.
     */
    private LinkedList<String> toggleButtonCodeList = new LinkedList<>();
    /**
     * Socket buttons keyed by connector code; filled while rows are built and never cleared, so a
     * code maps to the button from its most recent build.
     */
    private Map<String, ToggleButton> connectors= new LinkedHashMap<>();

    /**
     * Next view id for a grid slot; it grows by one for every slot, placeholders included, and
     * restarts at 1 before a more/less rebuild.
     */
    private int counter = 1;
    /**
     * True until the user changes a socket or vehicle choice; checkVehiclesButton and
     * onActivityCreated use it to treat an untouched selection as the default car choice.
     */
    private boolean firstOpen = true;
    private boolean sharedOperatorsInitialized = false;
    /**
     * Let buildOperatorsList and buildNetworkList retake the baseline only the first time their
     * data arrives.
     */
    private boolean operatorsInitialized = false;
    private boolean networksInitialized = false;
    /**
     * Whether the socket grid shows only its first rows; the more/less button flips it, and reset
     * and the car toggle set it back to true before rebuilding.
     */
    private boolean areHiddenFiltersCompressed = true;
    /**
     * One editor shared by every handler; values put by one handler are written by whichever
     * commit or apply comes next.
     */
    private SharedPreferences.Editor editor;

    /**
     * Paints the map filter button red with the active icon when the saved filter is active, or
     * when the saved vehicle choice differs from the car-only default after the user has touched a
     * vehicle or socket control. It relies on sharedPref from onCreateView, which runs earlier in
     * the lifecycle, and it never switches the button back to white.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Car defaults to true and bike to false when nothing is saved, the same defaults used by
        // apply and checkForFiltersChange.
        boolean filterActive = sharedPref.getBoolean(Config.FILTER_ACTIVE, false);

        boolean carSelected = sharedPref.getBoolean(Config.FILTER_CAR_SELECTED, true);
        boolean bikeSelected = sharedPref.getBoolean(Config.FILTER_BIKE_SELECTED, false);

        selectedAvailabilityType = SelectedAvailabilityType.convertStringToEnum(sharedPref.getString(Config.FILTER_AVAILABILITY_TYPE_SELECTED, null));

        if (filterActive || ((!carSelected || bikeSelected) && !firstOpen)) {
            ((MainActivity) requireActivity()).getContainerOptionView().getOpenFilterWrapper().setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.map_bar_red_style));
            ((MainActivity) requireActivity()).getContainerOptionView().getImageOpenFilter().setImageResource(R.drawable.ic_filter_active);
        }
    }

    /**
     * Snapshots the current state as the baseline for checkForFiltersChange. Car and bike come
     * from preferences, the sliders and toggles from the widgets, and the selection lists are
     * copied, so later edits to the live lists leave the baseline unchanged. It runs at the end of
     * onCreateView and again after connectors, networks and operators arrive, because those loads
     * replace the live selections.
     */
    private void initializeInitialStatus() {
        isInitialCarSelected = sharedPref.getBoolean(Config.FILTER_CAR_SELECTED, true);
        isInitialBikeSelected = sharedPref.getBoolean(Config.FILTER_BIKE_SELECTED, false);
        initialPowerSelectedMinValue = binding.seekBarFilterPower.getSelectedMinValue().intValue();
        initialPowerSelectedMaxValue = binding.seekBarFilterPower.getSelectedMaxValue().intValue();
        initialSelectedAvailability = selectedAvailabilityType;
        initialToggleFavorite = binding.toggleFavorite.isChecked();
        initialToggleReservable = binding.toggleReservable.isChecked();
        initialToggleStatusTool = binding.toggleStatusTool.isChecked();
        initialVoucherSelectionListItem = new ArrayList<>(mVoucherSelectionItemList);
        initialNetworkSelectionListItem = new ArrayList<>(mNetworkSelectionItemList);
        initialOperatorSelectionListItem = new ArrayList<>(mOperatorSelectionItemList);
        initialFilterOperatorSelectedCposListItem = new ArrayList<>(filterOperatorSelectedCpos);
        initialFilterHourSelectedMinValue = binding.seekBarFilterHour.getSelectedMinValue().intValue();
        initialFilterHourSelectedMaxValue = binding.seekBarFilterHour.getSelectedMaxValue().intValue();
    }

    /**
     * Callback used to chain the loaders in loadData; didLoad receives true only when the service
     * answered with code 200.
     */
    private interface DataLoadingListner {
        void didLoad(boolean success);
    }

    /**
     * On close, the filter button is restyled from the persisted FILTER_ACTIVE flag, so edits that
     * were never applied leave the map icon as it was; closing then continues in the wrapper.
     */
    @Override
    public boolean onClosePressed() {
        boolean filterActive = sharedPref.getBoolean(Config.FILTER_ACTIVE, false);

        if (filterActive) {
            ((MainActivity) requireActivity()).getContainerOptionView().getOpenFilterWrapper().setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.map_bar_red_style));
            ((MainActivity) requireActivity()).getContainerOptionView().getImageOpenFilter().setImageResource(R.drawable.ic_filter_active);
        } else {
            ((MainActivity) requireActivity()).getContainerOptionView().getOpenFilterWrapper().setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.map_bar_white_style));
            ((MainActivity) requireActivity()).getContainerOptionView().getImageOpenFilter().setImageResource(R.drawable.ic_filter);
        }

        return super.onClosePressed();
    }

    /**
     * True when every selected code is a default connector or the FILTER_RESET marker. It tests
     * only that the selection is a subset of the defaults: an empty list returns true, and so does
     * a list holding just some of the defaults.
     */
    private boolean areDefaultSocketsSelected() {
        for (String connector : toggleButtonCodeList) {
            if (!Constants.defaultFilterConnectors.contains(connector) && !Objects.equals(connector, Config.FILTER_RESET)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PopupFiltersBinding.inflate(inflater, container, false);
        // The popup wrapper shows a close control and no back control.
        getMasterFragmentWrapper().setBackDisabled();
        getMasterFragmentWrapper().setCloseEnabled();

        sharedPref = requireContext().getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE);

        // The working access type starts from the saved value; the toggles below are checked to
        // match it.
        selectedAvailabilityType = SelectedAvailabilityType.convertStringToEnum(sharedPref.getString(Config.FILTER_AVAILABILITY_TYPE_SELECTED, null));

        editor = sharedPref.edit();

        int linearWidth, Width, Height;
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        Width = size.x;
        Height = size.y;
        // The grid is sized to the shorter screen side, so its width stays the same after
        // rotation; for example, a 1080 x 2340 px display gives 1080 px for the grid and 980 px
        // for the button wrapper.
        linearWidth = Width > Height ? Height  : Width;
        LinearLayout.LayoutParams params   = new LinearLayout.LayoutParams (linearWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams params2  = new LinearLayout.LayoutParams (linearWidth - 100, LinearLayout.LayoutParams.MATCH_PARENT);


        params.gravity = Gravity.CENTER_HORIZONTAL;

        binding.filterConnectors.setLayoutParams(params);
        binding.buttonWrapper.setLayoutParams(params2);

        binding.scrollView.setFadingEdgeLength(150);

        // The top margin depends on orientation, 80 dp in portrait and 25 dp otherwise;
        // onConfigurationChanged applies the same rule after rotation.
        if (requireContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            scrollerSetMarginTop(80);
        else
            scrollerSetMarginTop(25);

        /* general filters */

        binding.toggleFavorite.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));

        // Every control that changes filter state calls checkForFiltersChange, so the apply button
        // styling follows the difference from the baseline.
        binding.toggleFavorite.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkForFiltersChange();
        } );

        binding.toggleReservable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkForFiltersChange();
        });

        // The single operator checkbox stands for one CPO with code "REV". A new CPO is built on
        // each change, so the contains check and remove depend on CPO.equals to find the earlier
        // entry.
        binding.checkBoxOperatorBeltador.setOnCheckedChangeListener((buttonView, isChecked) ->{
            CPO revolt = new CPO();
            revolt.setCode("REV");
            revolt.setDescription("Voltaris");

            if (buttonView.isChecked()) {
                if (!mOperatorSelectionItemList.contains(revolt))
                    mOperatorSelectionItemList.add(revolt);
            }
            else {
                mOperatorSelectionItemList.remove(revolt);
            }

            checkForFiltersChange();
        });

        /* filters for availability hour times */

        binding.seekBarFilterHourDisabled.setOnTouchListener((v, event) -> {
            // Touching the greyed-out hour bar swaps in the active bar and clears the status
            // toggle, because that toggle forces the full 0 to 24 range; returning true consumes
            // the touch so the disabled bar itself never moves.
            binding.seekBarFilterHourDisabled.setVisibility(View.GONE);
            binding.seekBarFilterHour.setVisibility(View.VISIBLE);

            binding.toggleStatusTool.setChecked(false);

            return true;
        });

        // The disabled bar only mirrors the active bar's values, over hours 0 to 24.
        binding.seekBarFilterHourDisabled.setRangeValues(0F, 24F);

        binding.seekBarFilterHour.setOnRangeSeekBarChangeListener((RangeSeekBar.OnRangeSeekBarChangeListener<Float>) (bar, minValue, maxValue) -> {
            // Labels show whole hours through intValue; a range of 8.6 to 18.2 shows 8:00 and
            // 18:00 after the from and to strings.
            String fromDescription = getString(R.string.filter_hour_from) + " " + minValue.intValue() + ":00";
            String toDescription = getString(R.string.filter_hour_to) + " " + maxValue.intValue() + ":00";

            binding.filterHourFrom.setText(fromDescription);
            binding.filterHourTo.setText(toDescription);

            // The disabled bar is kept in step, so switching between the two bars shows the same
            // range.
            binding.seekBarFilterHourDisabled.setSelectedMinValue(minValue);
            binding.seekBarFilterHourDisabled.setSelectedMaxValue(maxValue);

            checkForFiltersChange();
        });

        /* filters for availability power */

        binding.seekBarFilterPowerDisabled.setOnTouchListener((v, event) -> {
            // Same swap as for hours: touching the disabled power bar activates the real one and
            // clears the status toggle.
            binding.seekBarFilterPowerDisabled.setVisibility(View.GONE);
            binding.seekBarFilterPower.setVisibility(View.VISIBLE);

            binding.toggleStatusTool.setChecked(false);

            return true;
        });

        // Power is picked in steps 0 to 6; setPowerLabel turns each step into a kW label.
        binding.seekBarFilterPowerDisabled.setRangeValues(0F, 6F);

        binding.seekBarFilterPower.setOnRangeSeekBarChangeListener((RangeSeekBar.OnRangeSeekBarChangeListener<Float>) (bar, minValue, maxValue) -> {

            // Clamps the thumbs so the minimum is at most 5 and the maximum at least 1: dragging
            // both to 6 gives 5 to 6, and both to 0 gives 0 to 1. The corrected values are written
            // back to the bar before the label is built.
            int minVal = minValue.intValue() == 6 ? 5 : minValue.intValue();
            binding.seekBarFilterPower.setSelectedMinValue(minVal);
            int maxVal = maxValue.intValue() == 0 ? 1 : maxValue.intValue();
            binding.seekBarFilterPower.setSelectedMaxValue(maxVal);

            setPowerLabel(minVal, maxVal);

            // The disabled bar receives the raw minimum and the corrected maximum.
            binding.seekBarFilterPowerDisabled.setSelectedMinValue(minValue.intValue());
            binding.seekBarFilterPowerDisabled.setSelectedMaxValue(maxVal);

            checkForFiltersChange();
        });

        /* accessibility filters */

        binding.togglePublicIcon.setChecked(selectedAvailabilityType== SelectedAvailabilityType.PUBLIC);
        binding.toggleCustomerOnlyIcon.setChecked(selectedAvailabilityType == SelectedAvailabilityType.CUSTOMER_ONLY);

        // Tapping the selected access type again clears it to NONE, and tapping the other type
        // replaces it; checkAccessibilityButton then redraws both toggles, so at most one shows
        // checked.
        binding.togglePublicIcon.setOnClickListener(view -> {
            selectedAvailabilityType = (selectedAvailabilityType != SelectedAvailabilityType.PUBLIC) ? SelectedAvailabilityType.PUBLIC : SelectedAvailabilityType.NONE;

            checkAccessibilityButton();

            checkForFiltersChange();
        });

        binding.toggleCustomerOnlyIcon.setOnClickListener(view -> {
            selectedAvailabilityType = (selectedAvailabilityType != SelectedAvailabilityType.CUSTOMER_ONLY) ? SelectedAvailabilityType.CUSTOMER_ONLY : SelectedAvailabilityType.NONE;

            checkAccessibilityButton();

            checkForFiltersChange();
        });

        /* preselect car or bike */

        binding.toggleCar.setOnClickListener(view -> {

            // The vehicle choice is committed at once, not on apply, and the bike flag is cleared.
            // checkForFiltersChange and checkVehiclesButton read these preferences, so the write
            // has to come first.
            editor.putBoolean(Config.FILTER_CAR_SELECTED, ((ToggleButton) view).isChecked());
            editor.putBoolean(Config.FILTER_BIKE_SELECTED, false);

            editor.commit();

            binding.toggleBike.setChecked(false);

            // Choosing car rebuilds the compressed grid with the default codes, then checks every
            // loaded connector except DOMESTIC_F. Each code is also added directly, so connectors
            // without a built button are selected too.
            if (((ToggleButton) view).isChecked()) {
                binding.filterStationStatus.removeAllViews();
                areHiddenFiltersCompressed = true;
                toggleButtonIdList.clear();
                toggleButtonCodeList = new LinkedList<>(Constants.defaultFilterConnectors);

                // Build errors are printed and swallowed, so the selection update below still
                // runs.
                try {
                    buildLayout(true);
                } catch(Exception ex) {
                    ex.printStackTrace();
                }

                for (Connectors conn : mConnectorList) {
                    ToggleButton toggleButton = connectors.get(conn.getCode());

                    // setChecked fires the button's checked-change listener, which updates
                    // toggleButtonIdList and toggleButtonCodeList and calls checkVehiclesButton.
                    if (toggleButton != null)
                        toggleButton.setChecked(!conn.getCode().equals("DOMESTIC_F"));

                    if (!conn.getCode().equals("DOMESTIC_F") && !toggleButtonCodeList.contains(conn.getCode())) {
                        toggleButtonCodeList.add(conn.getCode());
                    }
                }
            } else {
                // Unchecking car deselects every connector: buttons are unchecked through their
                // listener, and codes without a button are removed directly.
                for (Connectors conn : mConnectorList) {
                    ToggleButton toggleButton = connectors.get(conn.getCode());
                    if (toggleButton != null)
                        toggleButton.setChecked(false);
                    else
                        toggleButtonCodeList.remove(conn.getCode());
                }
            }

            // Marks the screen as touched, then lets checkVehiclesButton re-derive both vehicle
            // toggles from the resulting code list.
            firstOpen = false;
            checkVehiclesButton();
        });

        // checkVehiclesButton also sets the car toggle in code; this listener keeps the apply
        // button in step in both cases.
        binding.toggleCar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkForFiltersChange();
        });

        binding.toggleBike.setOnClickListener(view -> {

            // The bike choice is committed at once and the car flag is cleared, mirroring the car
            // handler.
            editor.putBoolean(Config.FILTER_BIKE_SELECTED, ((ToggleButton) view).isChecked());
            editor.putBoolean(Config.FILTER_CAR_SELECTED, false);

            editor.commit();

            binding.toggleCar.setChecked(false);

            // Choosing bike leaves DOMESTIC_F as the only selected code, when that code is among
            // the loaded connectors; every other button is unchecked.
            if (((ToggleButton) view).isChecked()) {
                toggleButtonCodeList.clear();

                for (Connectors conn : mConnectorList) {
                    ToggleButton toggleButton = connectors.get(conn.getCode());
                    if (toggleButton != null)
                        toggleButton.setChecked(conn.getCode().equals("DOMESTIC_F"));

                    if (conn.getCode().equals("DOMESTIC_F") && !toggleButtonCodeList.contains(conn.getCode())) {
                        toggleButtonCodeList.add(conn.getCode());
                    }
                }
            } else {
                for (Connectors conn : mConnectorList) {
                    ToggleButton toggleButton = connectors.get(conn.getCode());
                    if (toggleButton != null)
                        toggleButton.setChecked(false);
                    else
                        toggleButtonCodeList.remove(conn.getCode());
                }

            }
            firstOpen = false;
            checkVehiclesButton();
        });

        // Checking the status toggle disables the hour filter: the active bar is hidden, and both
        // bars and labels go back to the full 0 to 24 range. Unchecking does not bring the active
        // bar back; touching the disabled bar does that.
        binding.toggleStatusTool.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (buttonView.isChecked()) {
                binding.seekBarFilterHour.setVisibility(View.GONE);
                binding.seekBarFilterHourDisabled.setVisibility(View.VISIBLE);

                binding.seekBarFilterHour.setSelectedMinValue(0F);
                binding.seekBarFilterHour.setSelectedMaxValue(24F);

                binding.seekBarFilterHourDisabled.setSelectedMinValue(0F);
                binding.seekBarFilterHourDisabled.setSelectedMaxValue(24F);

                binding.filterHourFrom.setText(getString(R.string.filter_hour_from) + " 0:00");
                binding.filterHourTo.setText(getString(R.string.filter_hour_to) + " 24:00");
            }
            checkForFiltersChange();
        });

        binding.applyFilterBtn.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));

        binding.applyFilterBtn.setOnClickListener(view -> {
            // The access type is committed first. FILTER_INITIAL_VALUE is then stored as false,
            // and loadConnectors reads it when the saved socket set is empty.
            editor.putString(Config.FILTER_AVAILABILITY_TYPE_SELECTED, selectedAvailabilityType.value);
            editor.commit();

            editor.putBoolean(Config.FILTER_INITIAL_VALUE, false);
            editor.putBoolean(Config.FILTER_CAR_SELECTED, binding.toggleCar.isChecked());
            editor.putBoolean(Config.FILTER_BIKE_SELECTED, binding.toggleBike.isChecked());

            editor.commit();

            // A range with equal ends, such as 10 to 10, is rejected with an alert and nothing
            // below is saved. The access type and vehicle flags above are committed by then.
            if (binding.seekBarFilterHour.getSelectedMinValue().intValue() != binding.seekBarFilterHour.getSelectedMaxValue().intValue()) {
                editor.putInt("min_hour", binding.seekBarFilterHour.getSelectedMinValue().intValue());
                editor.putInt("max_hour", binding.seekBarFilterHour.getSelectedMaxValue().intValue());

                // The seekbar_disabled flags record which bar was showing, so onCreateView
                // restores the same bar next time.
                if (binding.seekBarFilterHour.getVisibility() == View.VISIBLE) {
                    editor.putBoolean("seekbar_disabled", false);
                }
                else editor.putBoolean("seekbar_disabled", true);

                editor.putBoolean("reservableSelection", binding.toggleReservable.isChecked());

                editor.putBoolean("favouriteSelection", binding.toggleFavorite.isChecked());

                editor.putBoolean("palina_available", binding.toggleStatusTool.isChecked());

                // Ids are stored as strings because preferences hold only string sets;
                // loadConnectors parses them back with Integer.parseInt.
                Set<String> list = new HashSet<>();
                for (Integer buttonId : toggleButtonIdList) {
                    list.add(String.valueOf(buttonId));
                }
                editor.putStringSet("toggleButtonIdList", list);
                // A set keeps no order or duplicates, so the saved codes come back in an
                // unspecified order.
                Set<String> listCodes = new HashSet<>(toggleButtonCodeList);
                editor.putStringSet("toggleButtonCodeList", listCodes);

                editor.putInt("min_power", binding.seekBarFilterPower.getSelectedMinValue().intValue());
                editor.putInt("max_power", binding.seekBarFilterPower.getSelectedMaxValue().intValue());

                if (binding.seekBarFilterPower.getVisibility() == View.VISIBLE) {
                    editor.putBoolean("seekbar_power_disabled", false);
                }
                else editor.putBoolean("seekbar_power_disabled", true);

                /* operators and networks filters */

                FilterManagement.saveSharedPreferencesItemList(getContext(), mOperatorSelectionItemList, FilterManagement.ListType.OPERATOR);

                // Like the operator list above, each CPO selection is saved by FilterManagement
                // under its own list type; the loaders read it back with the same type.
                FilterManagement.saveSharedPreferencesItemList(getContext(), mNetworkSelectionItemList, FilterManagement.ListType.NETWORK);

                FilterManagement.saveSharedPreferencesItemList(getContext(), mVoucherSelectionItemList, FilterManagement.ListType.VOUCHER);

                FilterManagement.saveSharedPreferencesItemList(getContext(), filterOperatorSelectedCpos, FilterManagement.ListType.DYNAMIC_OPERATORS);


                /* filters selection status */

                boolean carSelected = sharedPref.getBoolean(Config.FILTER_CAR_SELECTED, true);
                // Read back after the commit above, so these reflect the toggles as applied.
                boolean bikeSelected = sharedPref.getBoolean(Config.FILTER_BIKE_SELECTED, false);

                // The filter counts as inactive only when everything matches the defaults: NONE
                // access, car on and bike off, sockets within the defaults, status, favourite and
                // reservable off, all four CPO lists empty, and both sliders on their disabled
                // bars. Any difference stores FILTER_ACTIVE as true and paints the map filter
                // button red with the active icon.
                if (!(selectedAvailabilityType == SelectedAvailabilityType.NONE && carSelected && !bikeSelected && areDefaultSocketsSelected() && !binding.toggleStatusTool.isChecked() && !binding.toggleFavorite.isChecked() && mOperatorSelectionItemList.size() <= 0 && filterOperatorSelectedCpos.size() <= 0 && mNetworkSelectionItemList.size() <= 0 && mVoucherSelectionItemList.size() <= 0 && (toggleButtonCodeList.size() <= listCodes.size()) && binding.seekBarFilterPower.getVisibility() != View.VISIBLE && binding.seekBarFilterHour.getVisibility() != View.VISIBLE && !binding.toggleReservable.isChecked())) {
                    editor.putBoolean(Config.FILTER_ACTIVE, true);

                    ((MainActivity) getActivity()).getContainerOptionView().getOpenFilterWrapper().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.map_bar_red_style));
                    ((MainActivity) getActivity()).getContainerOptionView().getImageOpenFilter().setImageResource(R.drawable.ic_filter_active);
                } else {
                    editor.putBoolean(Config.FILTER_ACTIVE, false);

                    ((MainActivity) getActivity()).getContainerOptionView().getOpenFilterWrapper().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.map_bar_white_style));
                    ((MainActivity) getActivity()).getContainerOptionView().getImageOpenFilter().setImageResource(R.drawable.ic_filter);
                }

                // SharedPreferences.apply updates the in-memory values at once and writes to disk
                // in the background, so the reads below already see the new values.
                editor.apply();

                // tracking event for the applied filters
                Map<String, String> map = new HashMap<>();
                // The tracking map is rebuilt from the just-saved preferences, using the same
                // defaults the screen uses when it loads.
                map.put("min_hour", String.valueOf(sharedPref.getInt("min_hour", 0)));
                map.put("max_hour", String.valueOf(sharedPref.getInt("max_hour", 24)));
                map.put("reservable_selection", String.valueOf(sharedPref.getBoolean("reservableSelection", false)));
                map.put("favourite_selection", String.valueOf(sharedPref.getBoolean("favouriteSelection", false)));
                map.put("palina_available_selection", String.valueOf(sharedPref.getBoolean("palina_available", false)));
                map.put("toggle_codes", String.join(", ", toggleButtonCodeList));
                map.put("min_power", String.valueOf(sharedPref.getInt("min_power", 0)));
                map.put("max_power", String.valueOf(sharedPref.getInt("max_power", 6)));

                // The event is sent only when the separate Preferences file has app_tracking
                // enabled.
                boolean trackingActive = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("app_tracking", false);
                if (trackingActive) {
                    SASCollector.getInstance().addAppEvent("ra_search_filtri", map);
                }

                // The search parameters are read back from the saved preferences before the popup
                // closes. In route mode the route search is re-run and the list is not used.
                List<Pair> list1 = FilterManagement.returnList(getContext(), true);
                getMasterFragmentWrapper().closeWrapper();

                if (((MainActivity)getActivity()).isInRouteMode()) {
                    ((MainActivity)getActivity()).executeSearchForRoute(null);
                }
                else
                    ((MainActivity)getActivity()).executeSearch(list1);
            }
            else {
                // The alert is the only feedback; the popup stays open with the current
                // selections.
                AlertUtils.ShowDialog(getActivity(), R.string.alert_message_hours_wrong);
            }
        });

        binding.resetFilter.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));

        binding.resetFilter.setOnClickListener(view -> {
            // Reset changes only the screen; apply must still be pressed to save it.
            resetFilters();
        });

        /* load initial values */

        binding.toggleStatusTool.setChecked(sharedPref.getBoolean("palina_available", false));
        // Saved toggles are restored, each defaulting to off.
        binding.toggleFavorite.setChecked(sharedPref.getBoolean("favouriteSelection", false));
        binding.toggleReservable.setChecked(sharedPref.getBoolean("reservableSelection", false));

        // Hours default to 0 and 24, and power steps to 0 and 6, when nothing was saved.
        int filterMinHour = sharedPref.getInt("min_hour", 0);
        int filterMaxHour = sharedPref.getInt("max_hour", 24);
        binding.seekBarFilterHour.setSelectedMinValue((float) filterMinHour);
        binding.seekBarFilterHour.setSelectedMaxValue((float) filterMaxHour);

        binding.seekBarFilterHourDisabled.setSelectedMinValue((float) filterMinHour);
        binding.seekBarFilterHourDisabled.setSelectedMaxValue((float) filterMaxHour);

        // With no saved flag the disabled bars show, so a first opening has no hour or power
        // filter active.
        if (sharedPref.getBoolean("seekbar_disabled", true)) {
            binding.seekBarFilterHourDisabled.setVisibility(View.VISIBLE);
            binding.seekBarFilterHour.setVisibility(View.GONE);
        }
        else {
            binding.seekBarFilterHourDisabled.setVisibility(View.GONE);
            binding.seekBarFilterHour.setVisibility(View.VISIBLE);
        }

        binding.filterHourFrom.setText(getString(R.string.filter_hour_from) + " " + filterMinHour + ":00");
        binding.filterHourTo.setText(getString(R.string.filter_hour_to) + " " + filterMaxHour + ":00");

        int filterMinPower = sharedPref.getInt("min_power", 0);
        int filterMaxPower = sharedPref.getInt("max_power", 6);
        binding.seekBarFilterPower.setSelectedMinValue((float) filterMinPower);
        binding.seekBarFilterPower.setSelectedMaxValue((float) filterMaxPower);

        binding.seekBarFilterPowerDisabled.setSelectedMinValue((float) filterMinPower);
        binding.seekBarFilterPowerDisabled.setSelectedMaxValue((float) filterMaxPower);

        if (sharedPref.getBoolean("seekbar_power_disabled", true)) {
            binding.seekBarFilterPowerDisabled.setVisibility(View.VISIBLE);
            binding.seekBarFilterPower.setVisibility(View.GONE);
        }
        else {
            binding.seekBarFilterPowerDisabled.setVisibility(View.GONE);
            binding.seekBarFilterPower.setVisibility(View.VISIBLE);
        }

        // The label is built from the restored steps; the defaults 0 and 6 give the any-power
        // text.
        setPowerLabel(filterMinPower, filterMaxPower);

        // The loader callbacks can arrive after this method returns. They use the adapters created
        // below and replace selection lists, which is why the baseline is retaken when they
        // finish.
        loadData();
        loadOperators(false);

        binding.dynamicCircuitShowMoreShowLess.setOnClickListener(view -> showMoreCircuitsToggle());
        binding.dynamicVouchersShowMoreShowLess.setOnClickListener(view -> showMoreVouchersToggle());
        binding.filtersDynamicOperatorsShowMoreShowLess.setOnClickListener(view -> showMoreDynamicOperatorsToggle());

        // Each adapter shares the fragment's list objects, so sorting or clearing those lists
        // changes what the adapter shows once it is notified.
        filterCircuitAdapter = new FilterItemAdapter(cpos, mNetworkSelectionItemList,requireContext(), this, false);
        binding.dynamicChooseCircuit.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.dynamicChooseCircuit.setAdapter(filterCircuitAdapter);

        filterDynamicOperatorsAdapter = new FilterItemAdapter(filterOperatorCpos, filterOperatorSelectedCpos, requireContext(), this, false, true);
        binding.filtersDynamicOperators.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.filtersDynamicOperators.setAdapter(filterDynamicOperatorsAdapter);

        filterVouchersAdapter = new FilterItemAdapter(vouchers, mVoucherSelectionItemList, requireContext(), this, true);
        binding.dynamicChooseVouchers.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.dynamicChooseVouchers.setAdapter(filterVouchersAdapter);

        // First baseline, taken from the restored widgets before any service data arrives.
        initializeInitialStatus();

        return binding.getRoot();
    }

    /**
     * Makes the two access toggles match selectedAvailabilityType; NONE, and any other value,
     * leaves both unchecked.
     */
    private void checkAccessibilityButton() {
        switch (selectedAvailabilityType) {
            case PUBLIC:
                binding.togglePublicIcon.setChecked(true);
                binding.toggleCustomerOnlyIcon.setChecked(false);
                break;
            case CUSTOMER_ONLY:
                binding.togglePublicIcon.setChecked(false);
                binding.toggleCustomerOnlyIcon.setChecked(true);
                break;
            case NONE:
            default:
                binding.togglePublicIcon.setChecked(false);
                binding.toggleCustomerOnlyIcon.setChecked(false);
                break;
        }
    }

    /**
     * Derives the car and bike toggles from toggleButtonCodeList. Bike is set when the list is
     * exactly DOMESTIC_F, with or without FILTER_RESET. Car is set when the list lacks DOMESTIC_F
     * and has the default size (plus one with FILTER_RESET), or one less than the loaded connector
     * count, or the full count including FILTER_RESET while the car preference or firstOpen is
     * set, or is empty on first open. Anything else clears both. The car preference defaults to
     * false here.
     */
    private void checkVehiclesButton() {
        boolean carSelected = sharedPref.getBoolean(Config.FILTER_CAR_SELECTED, false);
        boolean bikeSelected = sharedPref.getBoolean(Config.FILTER_BIKE_SELECTED, false);

        // Example: a list holding only DOMESTIC_F matches the third case and checks bike.
        if ((toggleButtonCodeList.size() == 2 && toggleButtonCodeList.contains("DOMESTIC_F") && toggleButtonCodeList.contains(FILTER_RESET))
                || (toggleButtonCodeList.size() == 2 && toggleButtonCodeList.contains("DOMESTIC_F") && toggleButtonCodeList.contains(FILTER_RESET) && bikeSelected)
                || (toggleButtonCodeList.size() == 1 && toggleButtonCodeList.contains("DOMESTIC_F")))
        {
            binding.toggleCar.setChecked(false);
            binding.toggleBike.setChecked(true);
        }
        else if ((toggleButtonCodeList.size() == Constants.defaultFilterConnectors.size() + 1 && toggleButtonCodeList.contains(FILTER_RESET) && !toggleButtonCodeList.contains("DOMESTIC_F"))
                || (toggleButtonCodeList.size() == Constants.defaultFilterConnectors.size() && !toggleButtonCodeList.contains(FILTER_RESET) && !toggleButtonCodeList.contains("DOMESTIC_F"))
                || (toggleButtonCodeList.contains(FILTER_RESET) && toggleButtonCodeList.size() == mConnectorList.length && !toggleButtonCodeList.contains("DOMESTIC_F") && carSelected)
                || (toggleButtonCodeList.size() == mConnectorList.length && toggleButtonCodeList.contains(FILTER_RESET) && !toggleButtonCodeList.contains("DOMESTIC_F") && carSelected)
                || (toggleButtonCodeList.isEmpty() && firstOpen)
                || (toggleButtonCodeList.size() == mConnectorList.length - 1 && !toggleButtonCodeList.contains(FILTER_RESET) && !toggleButtonCodeList.contains("DOMESTIC_F"))
                || (toggleButtonCodeList.size() == mConnectorList.length && toggleButtonCodeList.contains(FILTER_RESET) && !toggleButtonCodeList.contains("DOMESTIC_F") && firstOpen))
        {
            binding.toggleCar.setChecked(true);
            binding.toggleBike.setChecked(false);
        }
        else {
            binding.toggleCar.setChecked(false);
            binding.toggleBike.setChecked(false);
        }

        // Calling setChecked on the car toggle already triggers its listener; this call also
        // covers the case where neither toggle changed.
        checkForFiltersChange();
    }

    /**
     * Appends socket rows of three to filterStationStatus, so callers clear the container first.
     * Compressed mode adds one full row and expanded mode adds all full rows. The leftover
     * connectors then form a last row, padded with the "-" more/less item and empty placeholders,
     * so every list passed to buildFilterItems has at least three entries. With 11 connectors,
     * expanded shows 0-2, 3-5, 6-8, then 9, 10 and the toggle; compressed shows 0-2, then 3, 4 and
     * the toggle.
     */
    private void buildLayout(boolean scaleIcons) {
        LinkedList<Connectors> connectors = new LinkedList<>(Arrays.asList(mConnectorList));

        int iterations = connectors.size() / 3;
        int remainder = connectors.size() % 3;

        int sublistStartIndex = 0;
        int sublistEndIndex = 0;
        LinearLayout l = null;

        /* display at max 1 line for the hidden status or all the lines otherwise */
        for (int i = 0; i < (scaleIcons ? 1 : iterations); i++) {
            sublistStartIndex = i * 3;
            sublistEndIndex = i * 3 + 3;

            l = buildFilterItems(connectors.subList(sublistStartIndex, sublistEndIndex), scaleIcons);

            binding.filterStationStatus.addView(l);
        }

        LinkedList<Connectors> remainingConnectors = new LinkedList<>();

        for (int i = 0; i < remainder; i++) {
            // sublistEndIndex is where the last built row stopped, so in compressed mode the
            // remainder comes from just after the first row.
            remainingConnectors.add(connectors.get(sublistEndIndex + i));
        }

        Connectors separatorItem = new Connectors();
        separatorItem.setCode("-");

        Connectors emptyItem = new Connectors();

        // Remainder 0 puts the toggle first in the last row, 1 puts it second and 2 third; entries
        // beyond the third are never read, because buildFilterItems uses only three.
        switch (remainder) {
            case 0:
                remainingConnectors.add(separatorItem);
                remainingConnectors.add(emptyItem);
                remainingConnectors.add(emptyItem);
                remainingConnectors.add(separatorItem);
                remainingConnectors.add(emptyItem);
                remainingConnectors.add(separatorItem);
                break;
            case 1:
                remainingConnectors.add(separatorItem);
                remainingConnectors.add(emptyItem);
                remainingConnectors.add(separatorItem);
                break;
            case 2:
                remainingConnectors.add(separatorItem);
                break;
        }

        l = buildFilterItems(remainingConnectors, scaleIcons);
        binding.filterStationStatus.addView(l);
    }

    /**
     * True when any entry equals DOMESTIC_F; Objects.equals also accepts null entries.
     */
    private boolean doListContainsBikeConnector(List<String> connectorList) {
        for (String item : connectorList) {
            if(Objects.equals(item, "DOMESTIC_F")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts every control and selection back to its default on screen and rebuilds the compressed
     * socket grid with the default codes. No preference value is written; only the map filter
     * button is repainted white. When tracking is enabled, an event with no parameters is sent.
     */
    private void resetFilters() {

        boolean trackingActive = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("app_tracking", false);
        if (trackingActive) {
            SASCollector.getInstance().addAppEvent("ra_search_filtri", null);
        }

        selectedAvailabilityType =  SelectedAvailabilityType.NONE;

        checkAccessibilityButton();

        binding.seekBarFilterHour.resetSelectedValues();
        binding.seekBarFilterHourDisabled.resetSelectedValues();
        binding.filterHourFrom.setText(getString(R.string.filter_hour_from) + " " + binding.seekBarFilterHour.getAbsoluteMinValue().intValue() + ":00");
        binding.filterHourTo.setText(getString(R.string.filter_hour_to) + " " + binding.seekBarFilterHour.getAbsoluteMaxValue().intValue() + ":00");
        binding.seekBarFilterPower.resetSelectedValues();
        binding.seekBarFilterPowerDisabled.resetSelectedValues();
        // Matches what setPowerLabel shows for the default 0 to 6 range.
        binding.filterPowerFrom.setText(R.string.filter_power_any);
        binding.filterPowerTo.setText("");
        binding.seekBarFilterHourDisabled.setVisibility(View.VISIBLE);
        binding.seekBarFilterHour.setVisibility(View.GONE);
        binding.toggleStatusTool.setChecked(false);
        binding.toggleFavorite.setChecked(false);
        binding.toggleReservable.setChecked(false);

        binding.seekBarFilterPowerDisabled.setVisibility(View.VISIBLE);
        binding.seekBarFilterPower.setVisibility(View.GONE);

        mOperatorSelectionItemList.clear();
        mNetworkSelectionItemList.clear();

        filterOperatorSelectedCpos.clear();

        mVoucherSelectionItemList.clear();

        toggleButtonIdList.clear();
        // The default codes are copied into a new list, so later edits leave
        // Constants.defaultFilterConnectors unchanged.
        toggleButtonCodeList = new LinkedList<>(Constants.defaultFilterConnectors);

        ((MainActivity) getActivity()).getContainerOptionView().getOpenFilterWrapper().setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.map_bar_white_style));
        ((MainActivity) getActivity()).getContainerOptionView().getImageOpenFilter().setImageResource(R.drawable.ic_filter);

        binding.filterStationStatus.removeAllViews();
        areHiddenFiltersCompressed = true;
        try {
            buildLayout(true);
        }  catch(Exception ex) {
            ex.printStackTrace();
        }

        // Unchecking fires the checkbox listener, which removes REV from the already cleared list
        // and updates the apply button.
        binding.checkBoxOperatorBeltador.setChecked(false);
        // true keeps the cleared selection instead of reloading the saved one, then re-sorts and
        // refreshes the operator list.
        buildOperatorsList(true);

        binding.dynamicChooseOperator.removeAllViews();
        binding.dynamicChooseCircuit.removeAllViews();
    }

    /**
     * Checks the connectors from index 4 onward, which this method treats as hidden, against the
     * selected codes. With exactly four connectors the range is empty and the result is false;
     * with fewer than four, Arrays.copyOfRange throws.
     */
    boolean isAtleastOneSocketHiddenActive() {
        /* define the list of scrollable sockets */
        Connectors[] hiddenConnectors = Arrays.copyOfRange(mConnectorList,4,mConnectorList.length);
        for (Connectors hiddenConnector : hiddenConnectors) {
            String connector = hiddenConnector.getCode();
            if (toggleButtonCodeList.contains(connector))
                return true;
        }

        return false;
    }

    /**
     * Builds one horizontal row from the first three entries of the list. An entry with a null
     * code becomes an empty placeholder, the "-" entry becomes the more/less button, and any other
     * entry becomes a socket toggle registered in the connectors map. hiddenFiltersCompressed
     * chooses the plus or minus icon. Checked states are set before listeners are attached, so
     * building leaves the selection lists untouched, and checkVehiclesButton runs at the end.
     */
    private LinearLayout buildFilterItems(List<Connectors> connectors, boolean hiddenFiltersCompressed) {

        LinearLayout linearLayoutParentRow = new LinearLayout(getActivity());
        linearLayoutParentRow.setOrientation(LinearLayout.HORIZONTAL);

        int startArg = 3;

        linearLayoutParentRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams row = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.setMargins(0, 20, 0, 0);
        linearLayoutParentRow.setLayoutParams(row);

        for (int i=0; i < startArg; i++) {

            LinearLayout linearLayoutItem = new LinearLayout(getActivity());
            linearLayoutItem.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams linearLayoutItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutItemParams.weight = 0.33f;
            linearLayoutItemParams.gravity = Gravity.CENTER_HORIZONTAL;

            linearLayoutItem.setLayoutParams(linearLayoutItemParams);

            /* inner linear layout */
            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams paramsGroup = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Slot 0 aligns left, 1 centre and 2 right inside three equal-weight cells.
            switch (i) {
                case 0:
                    paramsGroup.gravity = Gravity.LEFT;
                    break;
                case 1:
                    paramsGroup.gravity = Gravity.CENTER_HORIZONTAL;
                    break;
                case 2:
                    paramsGroup.gravity = Gravity.RIGHT;
                    break;
            }

            linearLayout.setLayoutParams(paramsGroup);

            ToggleButton toggleButton;
            TextView connectorDescription;

            if (connectors.get(i).getCode() != null) {
                toggleButton = new ToggleButton(new ContextThemeWrapper(getActivity(), R.style.toggleButtonFilter), null, 0);
                toggleButton.setHeight(convertToPixel(100));
                toggleButton.setWidth(convertToPixel(100));
                toggleButton.setTextOff("");
                toggleButton.setTextOn("");
                toggleButton.setLayoutParams(paramsGroup);

                    /* create an textview view to hold the connector verbose label */
                connectorDescription = new TextView(getActivity());

                connectorDescription.setTypeface(TypefaceUtils.shared(getContext()).loadFont("plain"));
                connectorDescription.setPadding(0,convertToPixel(4), 0, 0);
                connectorDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, getActivity().getResources().getDimension(R.dimen.connector_type_description));

                LinearLayout.LayoutParams connectorDescriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                connectorDescriptionParams.setMargins(0, 10, 0, 30);
                connectorDescriptionParams.gravity = Gravity.CENTER_HORIZONTAL;
                connectorDescription.setLayoutParams(connectorDescriptionParams);

                connectorDescription.setTextColor(Color.WHITE);
                connectorDescription.setWidth(convertToPixel(100));
                connectorDescription.setGravity(Gravity.CENTER_HORIZONTAL);

                /* the "more or less" item shows a plus or a minus icon */
                if (connectors.get(i).getCode().equals("-")) {

                    // A one-element array, so the click listener can swap the drawable it refers
                    // to.
                    Drawable[] scrollItemDrawable = {  ContextCompat.getDrawable(getActivity(),hiddenFiltersCompressed ? R.drawable.ic_plus : R.drawable.ic_minus) };

                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, scrollItemDrawable[0]);

                    boolean atleastOneHiddenActive = isAtleastOneSocketHiddenActive();

                    // In compressed mode the more/less button appears checked when any hidden
                    // socket is selected.
                    toggleButton.setChecked(hiddenFiltersCompressed && atleastOneHiddenActive);

                    toggleButton.setHeight(convertToPixel(100));
                    toggleButton.setWidth(convertToPixel(100));
                    toggleButton.setGravity(Gravity.CENTER);
                    toggleButton.setPadding(0, 0, 0, convertToPixel(hiddenFiltersCompressed ? 40 : 50));

                    toggleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clears every row from the parent container, resets the id counter
                            // and rebuilds the grid: expanded when it was compressed (the inverse
                            // of the mode this row was built in), compressed otherwise. It then
                            // flips areHiddenFiltersCompressed. The rebuild discards this row, so
                            // the drawable and checked updates here last only until then.
                            boolean currentStatus= areHiddenFiltersCompressed;
                            if (currentStatus) {
                                scrollItemDrawable[0] = ContextCompat.getDrawable(getActivity(), R.drawable.ic_minus);

                                toggleButton.setChecked(false);
                                toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, scrollItemDrawable[0]);
                                toggleButton.setVisibility(View.GONE);
                                ((ViewGroup) linearLayoutParentRow.getParent()).removeAllViews();
                                counter = 1;
                                buildLayout(!hiddenFiltersCompressed);
                            }
                            else {
                                scrollItemDrawable[0] = ContextCompat.getDrawable(getActivity(), R.drawable.ic_plus);

                                boolean atleastOneHiddenActive = isAtleastOneSocketHiddenActive();

                                toggleButton.setChecked(hiddenFiltersCompressed && atleastOneHiddenActive);
                                toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, scrollItemDrawable[0]);
                                toggleButton.setVisibility(View.VISIBLE);
                                ((ViewGroup) linearLayoutParentRow.getParent()).removeAllViews();
                                counter = 1;
                                buildLayout(true);
                            }
                            areHiddenFiltersCompressed  = !areHiddenFiltersCompressed;
                            checkForFiltersChange();
                        }
                    });
                    connectorDescription.setText("");
                } else {
                    // Ids come from the running counter, so they depend on build order and restart
                    // at 1 after a more/less rebuild.
                    toggleButton.setId(counter);

                    /* check the item if it is in the saved selection, or if there is no saved selection and it is not the bike connector */
                    if (toggleButtonCodeList.contains(connectors.get(i).getCode())) {
                        toggleButton.setChecked(true);
                    } else if (toggleButtonCodeList.size() == 0 && !connectors.get(i).getCode().equals("DOMESTIC_F")) {
                        toggleButton.setChecked(true);
                    }
                    else {
                        toggleButton.setChecked(false);
                    }

                    final int finalI = i;
                    // On a user tap the checked-change listener below runs first, since the toggle
                    // happens before the click is delivered, and this one runs after; both add or
                    // remove the code and id without duplicates.
                    toggleButton.setOnClickListener(view -> {
                        ToggleButton btn= ((ToggleButton) view);
                        if (btn.isChecked()) {
                            btn.setButtonDrawable(getActivity().getDrawable(R.drawable.toggle_button_filter_on));
                            int id = view.getId();
                            if (!toggleButtonIdList.contains(id)) {
                                toggleButtonIdList.add(id);
                            }
                            String code = connectors.get(finalI).getCode();
                            if (!toggleButtonCodeList.contains(code)) {
                                toggleButtonCodeList.add(code);
                            }
                        } else {
                            btn.setButtonDrawable(getActivity().getDrawable(R.drawable.toggle_button_filter_off));
                            int id = view.getId();
                            String code = connectors.get(finalI).getCode();

                            // If the list is already empty when a socket is unchecked, every
                            // mapped button is unchecked and its code removed; otherwise only this
                            // button's id and code are removed.
                            if (toggleButtonCodeList.size() == 0) {
                                for (Connectors conn : mConnectorList) {
                                    ToggleButton toggleButton1 = this.connectors.get(conn.getCode());
                                    if (toggleButton1 != null) {
                                        toggleButton1.setChecked(false);
                                        toggleButtonCodeList.remove(conn.getCode());
                                    }
                                }
                            }
                            else {
                                toggleButtonIdList.remove((Integer) id);
                                toggleButtonCodeList.remove(code);
                            }
                        }
                        firstOpen = false;
                        checkVehiclesButton();
                    });

                    // Also runs for setChecked calls from the car, bike and reset paths, so those
                    // paths update the selection lists through here.
                    toggleButton.setOnCheckedChangeListener((view, bool) -> {

                        ToggleButton btn= ((ToggleButton) view);
                        if (btn.isChecked()) {
                            btn.setButtonDrawable(getActivity().getDrawable(R.drawable.toggle_button_filter_on));
                            int id = view.getId();
                            if (!toggleButtonIdList.contains(id)) {
                                toggleButtonIdList.add(id);
                            }
                            String code = connectors.get(finalI).getCode();
                            if (!toggleButtonCodeList.contains(code)) {
                                toggleButtonCodeList.add(code);
                            }
                        } else {
                            btn.setButtonDrawable(getActivity().getDrawable(R.drawable.toggle_button_filter_off));
                            int id = view.getId();
                            toggleButtonIdList.remove((Integer) id);
                            String code = connectors.get(finalI).getCode();
                            toggleButtonCodeList.remove(code);
                        }

                        firstOpen = false;
                        checkVehiclesButton();
                    });

                    // this. is needed because the parameter named connectors hides the field map.
                    this.connectors.put(connectors.get(i).getCode(), toggleButton);

                    // Sockets.GetSocketDrawable chooses the icon from the connector code.
                    int connectorDraw = Sockets.GetSocketDrawable(connectors.get(i).getCode());

                    toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getActivity(), connectorDraw));
                    connectorDescription.setText(connectors.get(i).getDescription());
                    connectorDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(R.dimen.connector_type_dynamic_description));
                }
            } else {
                // Placeholder slot: a styled button with the empty-socket icon, no text, no
                // listener and no map entry; it still uses up a counter value.
                toggleButton = new ToggleButton(new ContextThemeWrapper(getActivity(), R.style.hiddenButtonFilter), null, 0);
                toggleButton.setHeight(convertToPixel(100));
                toggleButton.setWidth(convertToPixel(100));

                toggleButton.setLayoutParams(paramsGroup);

                toggleButton.setTextOff("");
                toggleButton.setTextOn("");

                toggleButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_socket_empty));

                connectorDescription = new TextView(getActivity());
                LinearLayout.LayoutParams connectorDescriptionParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                connectorDescriptionParams.setMargins(0, 0, 0, 0);
                connectorDescriptionParams.gravity = Gravity.CENTER_HORIZONTAL;
                connectorDescription.setLayoutParams(connectorDescriptionParams);

                connectorDescription.setText("");
            }

            linearLayout.addView(toggleButton);
            linearLayout.addView(connectorDescription);

            linearLayoutItem.addView(linearLayout);

            linearLayoutParentRow.addView(linearLayoutItem);
            counter++;
        }

        // Runs once per built row, so a full rebuild resyncs the vehicle toggles several times.
        checkVehiclesButton();

        return linearLayoutParentRow;
    }

    /**
     * Converts dp to px with TypedValue.applyDimension and truncates; 100 dp at density 2.0 gives
     * 200 px.
     */
    private int convertToPixel(int argument) {
        return ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, argument, getActivity().getResources().getDisplayMetrics()));
    }

    /**
     * The same conversion, rounded: 10 dp at density 2.625 is 26.25, plus 0.5 gives 26.75, which
     * truncates to 26.
     */
    private int dpToPixel(int dp){
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the loader, then loads networks, connectors and vouchers one after another. Each step
     * starts whatever the previous result was, and the loader is hidden when vouchers finish or,
     * without an account, inside loadVouchers. If loadConnectors drops its response because the
     * fragment has no context, the chain stops there.
     */
    private void loadData() {
        Loader.Show(getContext());
        /* add wallets voucher to the data loading list */
        loadNetworks(networkSuccess -> loadConnectors(connectorsSuccess -> loadVouchers((voucherSuccess)-> Loader.Hide(getContext()))));
    }

    private void loadOperators(boolean disableAlert) {
        // Fetches operators and turns each into a CPO row: the id as code, plus name, image and
        // codes. Rows are appended to filterOperatorCpos, then buildOperatorsList sorts and shows
        // them. On a non-200 code only the raw operator list is cleared.
        ServiceTask serviceTask = new ServiceTask((result, service, code) -> {
            boolean success = false;
            if (code == 200) success = true;
            operators.clear();
            if (success) {
                OperatorsListResponse response = (OperatorsListResponse) result;
                operators = new ArrayList<>(response.getData());

                for (FilterOperator element : operators) {
                    CPO cpo = new CPO();
                    cpo.setCode(String.valueOf(element.getId()));
                    cpo.setName(element.getName());
                    // Operators with fewer than two locations get no description; 1500 locations
                    // give the formatted count followed by the filters_dynamic_operators_pre text.
                    if (element.getTotal_locations() >= 2) {
                        cpo.setDescription(LangUtils.formatThousandNumber(requireContext(), element.getTotal_locations()) + " " + getString(R.string.filters_dynamic_operators_pre));
                    }
                    cpo.setImageUri(element.getImage_uri());
                    cpo.setCodes(element.getCodes());
                    filterOperatorCpos.add(cpo);
                }

                // disableAlert is passed on as keepCurrent; onCreateView passes false, so the
                // saved operator selection is loaded.
                buildOperatorsList(disableAlert);
            }
        });
        serviceTask.execute(getActivity(), "operators", null);
    }

    /**
     * Refreshes the dynamic operator list: optionally reloads the saved selection, hands it to the
     * adapter, sorts selected operators to the top, and shows the show-more link when there are
     * more than three. Does nothing once the fragment has no context.
     */
    private void buildOperatorsList(boolean keepCurrent) {
        if (getContext() != null) {
            binding.filtersDynamicOperators.removeAllViews();
            if (!keepCurrent) {
                filterOperatorSelectedCpos = FilterManagement.loadSharedPreferencesItemList(getContext(), FilterManagement.ListType.DYNAMIC_OPERATORS);
            }
            filterDynamicOperatorsAdapter.setActiveCpos(filterOperatorSelectedCpos);

            // Selected rows sort before unselected ones. Collections.sort is stable, so rows keep
            // their service order within each group: [A, B*, C, D*] becomes [B*, D*, A, C].
            Collections.sort(filterOperatorCpos, (lhs, rhs) -> {
                // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending
                if (filterOperatorSelectedCpos.contains(lhs) && filterOperatorSelectedCpos.contains(rhs)) {

                }
                else if ((!filterOperatorSelectedCpos.contains(lhs) && filterOperatorSelectedCpos.contains(rhs))) {
                    return 1;
                }
                else if ((filterOperatorSelectedCpos.contains(lhs) && !filterOperatorSelectedCpos.contains(rhs))) {
                    return -1;
                }

                return 0;
            });

            filterDynamicOperatorsAdapter.notifyDataSetChanged();

            // The link is only ever made visible here, never hidden.
            if (filterOperatorCpos.size() > 3) {
                binding.filtersDynamicOperatorsShowMoreShowLess.setVisibility(View.VISIBLE);
                SpannableString spannableContent = new SpannableString(getString(R.string.filter_show_more));
                spannableContent.setSpan(new UnderlineSpan(), 0, spannableContent.length(), 0);
                binding.filtersDynamicOperatorsShowMoreShowLess.setText(spannableContent);
            }

            // The baseline is retaken only the first time, after the saved operator selection has
            // been loaded.
            if (!operatorsInitialized) {
                operatorsInitialized = true;
                initializeInitialStatus();
            }
        }
    }

    /**
     * Loads the available networks.
     *
     * @param listener notified with the success of this operation.
     */
    private void loadNetworks(DataLoadingListner listener) {
        ServiceTask serviceTask = new ServiceTask((result, service, code) -> {
            boolean status = false;
            if (code == 200) status = true;
            // The list is cleared on every response, so a failed call leaves it empty, while the
            // adapter is refreshed only on success.
            cpos.clear();
            if (status) {
                NetworkListResponse response = (NetworkListResponse) result;
                for (Network n :
                        response.getData()) {
                    CPO cpo = new CPO();
                    cpo.setCode(n.getId());
                    cpo.setName(n.getName());
                    cpo.setDescription(n.getDescription());
                    cpo.setImageUri(n.getImage_uri());
                    cpos.add(cpo);
                }

                // Loads the saved network selection and redraws the list with it.
                buildNetworkList();
            }
            // The listener runs after success or failure, which keeps the loadData chain going.
            if (listener != null) listener.didLoad(status);
        });
        serviceTask.execute(getActivity(), "network", null);
    }

    /**
     * Loads all vouchers in the wallet of the current account.
     *
     * @param listener notified with the success of this operation.
     */
    private void loadVouchers(DataLoadingListner listener) {
        // Without an account no wallet is requested and the listener is never called, so the
        // loader is hidden here instead.
        if (MainActivity.account != null) {
            final ServiceTask serviceTask = new ServiceTask(
                    (Object result, String error, int code) -> {
                        boolean status = false;
                        if (code == 200) status = true;
                        vouchers.clear();
                        if (status) {
                            VoucherWalletResponse response = (VoucherWalletResponse) result;
                            for (Voucher v : response.getData()) {
                                CPO cpo = new CPO();
                                cpo.setCode(v.getCode());
                                // Alias is shown when present, with the code as description only
                                // when it differs: code X1 and alias Home give name Home and
                                // description X1; an empty alias gives name X1 and no description.
                                cpo.setName(v.getAlias().isEmpty() ? v.getCode() : v.getAlias());
                                cpo.setDescription(v.getAlias().isEmpty()
                                                || v.getAlias().equals(v.getCode())
                                        ? null
                                        : v.getCode());
                                vouchers.add(cpo);
                            }
                        }
                        // Runs even after a failure; an empty list hides the whole voucher
                        // section.
                        buildVoucherList(!vouchers.isEmpty());
                        if (listener != null) listener.didLoad(status);
                    });
            serviceTask.execute(getActivity(), "getWallet", null);
        }
        else {
            Loader.Hide(getContext());
        }
    }

    /**
     * Loads the list of available connectors.
     *
     * @param listener notified with the success of this operation.
     */
    private void loadConnectors(DataLoadingListner listener) {
        final ServiceTask serviceTask = new ServiceTask(
                (Object result, String error, int code) -> {
                    // A response after the fragment has lost its context is dropped, and the
                    // listener is not called.
                    if (getContext() == null) return;
                    boolean status = false;
                    if (code == 200) status = true;
                    if (status) {

                        ConnectorListResponse response = (ConnectorListResponse) result;
                        mConnectorList = response.getData();

                        for (Connectors conn : mConnectorList) {
                            // Registers each code and description with ConnectionTypeList.
                            ConnectionTypeList.populateConnectionType(conn.getCode(), conn.getDescription());
                        }

                        /* load user previous selections */
                        Set<String> toggleButtonIds= sharedPref.getStringSet("toggleButtonIdList", null);

                        // Saved ids are appended to the ids already in the list.
                        if (toggleButtonIds != null) {
                            for (String s : toggleButtonIds) {
                                toggleButtonIdList.add(Integer.parseInt(s));
                            }
                        }

                        mOperatorSelectionItemList = FilterManagement.loadSharedPreferencesItemList(getContext(), FilterManagement.ListType.OPERATOR);

                        // The baseline is taken after the operator selection is restored but
                        // before the checkbox below is set.
                        initializeInitialStatus();

                        // Any saved operator checks the single operator checkbox; its listener
                        // keeps REV in the list and updates the apply button.
                        if (mOperatorSelectionItemList.size() != 0) {
                            binding.checkBoxOperatorBeltador.setChecked(true);
                        }

                        // A missing saved set falls back to the default connectors; a copy is made
                        // so it can be changed.
                        Set<String> setSelectedItems = new HashSet<>(sharedPref.getStringSet("toggleButtonCodeList", new HashSet<>(Constants.defaultFilterConnectors)));

                        if (setSelectedItems != null) {
                            boolean initialRun = sharedPref.getBoolean(Config.FILTER_INITIAL_VALUE, false);
                            // An empty saved set becomes FILTER_RESET alone, unless
                            // FILTER_INITIAL_VALUE is true.
                            if (setSelectedItems.isEmpty() && !initialRun) {
                                setSelectedItems.add(Config.FILTER_RESET);
                            }

                            // A set holding only FILTER_RESET while the car preference is true is
                            // expanded with the default connectors, and the car preference is
                            // committed again: [FILTER_RESET] becomes FILTER_RESET plus every
                            // default code.
                            if (setSelectedItems.size() == 1 && setSelectedItems.contains(Config.FILTER_RESET) && sharedPref.getBoolean(Config.FILTER_CAR_SELECTED, false)) {
                                editor.putBoolean(Config.FILTER_CAR_SELECTED, true);
                                editor.commit();

                                setSelectedItems.addAll(Constants.defaultFilterConnectors);
                            }
                            toggleButtonCodeList.addAll(setSelectedItems);
                            // Socket baseline for checkForFiltersChange, taken after the saved
                            // codes are merged.
                            initialSocketsSelectionListItem = new ArrayList<>(toggleButtonCodeList);
                        }

                        // The grid starts compressed; each socket whose code is in
                        // toggleButtonCodeList starts checked.
                        buildLayout(true);

                        // The network show-more link also becomes visible when the network list
                        // already has more than three child views.
                        if(binding.dynamicChooseCircuit.getChildCount() > 3)
                            binding.dynamicCircuitShowMoreShowLess.setVisibility(View.VISIBLE);
                    }
                    if (listener != null) {
                        listener.didLoad(status);
                    }
                });
        serviceTask.execute(getActivity(), "connectionType", null);
    }

    /**
     * Reloads the saved network selection, passes it to the adapter, moves selected networks first
     * with the same stable ordering used for operators, and shows the show-more link when there
     * are more than three networks.
     */
    private void buildNetworkList() {
        if (getContext() == null) return;

        binding.dynamicChooseCircuit.removeAllViews();

        mNetworkSelectionItemList = FilterManagement.loadSharedPreferencesItemList(getContext(), FilterManagement.ListType.NETWORK);

        filterCircuitAdapter.setActiveCpos(mNetworkSelectionItemList);

        Collections.sort(cpos, (lhs, rhs) -> {
            // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending
            if (mNetworkSelectionItemList.contains(lhs) && mNetworkSelectionItemList.contains(rhs)) {

            }
            else if ((!mNetworkSelectionItemList.contains(lhs) && mNetworkSelectionItemList.contains(rhs))) {
                return 1;
            }
            else if ((mNetworkSelectionItemList.contains(lhs) && !mNetworkSelectionItemList.contains(rhs))) {
                return -1;
            }

            return 0;
        });

        filterCircuitAdapter.notifyDataSetChanged();

        if (cpos.size() > 3) {
            binding.dynamicCircuitShowMoreShowLess.setVisibility(View.VISIBLE);
            SpannableString spannableContent = new SpannableString(getString(R.string.filter_show_more));
            spannableContent.setSpan(new UnderlineSpan(), 0, spannableContent.length(), 0);
            binding.dynamicCircuitShowMoreShowLess.setText(spannableContent);
        }

        if (!networksInitialized) {
            networksInitialized = true;
            initializeInitialStatus();
        }
    }

    /**
     * Flips the adapter's show-more mode and sets the underlined link text to the opposite action:
     * after expanding, it reads show less.
     */
    private void showMoreCircuitsToggle()
    {
        boolean currentStatus = filterCircuitAdapter.getShowMore();
        filterCircuitAdapter.setShowMore(!currentStatus);

        SpannableString spannableContent;
        if (!currentStatus)
            spannableContent= new SpannableString(getString(R.string.filter_show_less));
        else
            spannableContent = new SpannableString(getString(R.string.filter_show_more));

       spannableContent.setSpan(new UnderlineSpan(), 0, spannableContent.length(), 0);
       binding.dynamicCircuitShowMoreShowLess.setText(spannableContent);
    }

    /**
     * Shows the voucher section only when vouchers exist. It then reloads the saved voucher
     * selection, sorts selected vouchers first and shows the show-more link when there are more
     * than three.
     */
    private void buildVoucherList(boolean vouchersAvailable) {
        if (getContext() == null) return;
        if (!vouchersAvailable) {
            binding.filterVouchersAccessibility.setVisibility(View.GONE);
            return;
        }

        binding.filterVouchersAccessibility.setVisibility(View.VISIBLE);

        binding.dynamicChooseVouchers.removeAllViews();

        mVoucherSelectionItemList = FilterManagement.loadSharedPreferencesItemList(getContext(), FilterManagement.ListType.VOUCHER);

        filterVouchersAdapter.setActiveCpos(mVoucherSelectionItemList);

        // Same ordering as networks and operators: selected vouchers first, service order kept
        // within each group.
        Collections.sort(vouchers, new Comparator<CPO>() {
            @Override
            public int compare(CPO lhs, CPO rhs) {
                // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending

                if (mVoucherSelectionItemList.contains(lhs) && mVoucherSelectionItemList.contains(rhs)) {
                }
                else if (!mVoucherSelectionItemList.contains(lhs) && mVoucherSelectionItemList.contains(rhs)) {
                    return 1;
                }
                else if (mVoucherSelectionItemList.contains(lhs) && !mVoucherSelectionItemList.contains(rhs)) {
                    return -1;
                }

                return 0;
            }
        });

        filterVouchersAdapter.notifyDataSetChanged();

        if (vouchers.size() > 3) {
            binding.dynamicVouchersShowMoreShowLess.setVisibility(View.VISIBLE);
            SpannableString spannableContent = new SpannableString(getString(R.string.filter_show_more));
            spannableContent.setSpan(new UnderlineSpan(), 0, spannableContent.length(), 0);
            binding.dynamicVouchersShowMoreShowLess.setText(spannableContent);
        }
    }

    /**
     * Same show-more toggle as for networks, for the dynamic operator list.
     */
    private void showMoreDynamicOperatorsToggle() {
        boolean currentStatus = filterDynamicOperatorsAdapter.getShowMore();
        filterDynamicOperatorsAdapter.setShowMore(!currentStatus);

        SpannableString spannableContent;
        if (!currentStatus) {
            spannableContent= new SpannableString(getString(R.string.filter_show_less));
        } else {
            spannableContent = new SpannableString(getString(R.string.filter_show_more));
        }

        spannableContent.setSpan(new UnderlineSpan(), 0, spannableContent.length(), 0);
        binding.filtersDynamicOperatorsShowMoreShowLess.setText(spannableContent);
    }

    /**
     * Same show-more toggle, for the voucher list.
     */
    private void showMoreVouchersToggle()
    {
        boolean currentStatus = filterVouchersAdapter.getShowMore();
        filterVouchersAdapter.setShowMore(!currentStatus);

        SpannableString spannableContent;
        if (!currentStatus)
            spannableContent= new SpannableString(getString(R.string.filter_show_less));
        else
            spannableContent = new SpannableString(getString(R.string.filter_show_more));

        spannableContent.setSpan(new UnderlineSpan(), 0, spannableContent.length(), 0);
        binding.dynamicVouchersShowMoreShowLess.setText(spannableContent);
    }

    /**
     * Reapplies the orientation margin after rotation; any orientation other than landscape or
     * portrait leaves it unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            scrollerSetMarginTop(25);
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            scrollerSetMarginTop(80);
    }

    /**
     * Converts the dp value to px and sets it as the scroll view's top margin; 80 dp at density
     * 3.0 gives 240 px. It assumes the scroll view sits in a RelativeLayout.
     */
    private void scrollerSetMarginTop(int top) {
        RelativeLayout.LayoutParams scrollContainer = (RelativeLayout.LayoutParams) binding.scrollView.getLayoutParams();
        int px1 = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, top, getContext().getResources().getDisplayMetrics()));
        scrollContainer.topMargin = px1;
        binding.scrollView.setLayoutParams(scrollContainer);
    }

    /**
     * Compares the live state with the baseline in a fixed order: vehicles, power, access,
     * toggles, sockets, the four CPO lists, then hours. Once one difference is found the later
     * checks are skipped, and the result only switches the apply button between its enabled and
     * disabled backgrounds.
     */
    private void checkForFiltersChange() {
        boolean carSelected = sharedPref.getBoolean(Config.FILTER_CAR_SELECTED, true);

        // Vehicle flags are read from preferences, which the car and bike handlers commit before
        // calling here.
        boolean areDifferent = !Objects.equals(isInitialCarSelected, carSelected);

        boolean bikeSelected = sharedPref.getBoolean(Config.FILTER_BIKE_SELECTED, false);

        if (!areDifferent) {
            areDifferent = !Objects.equals(isInitialBikeSelected, bikeSelected);
        }


        if (!areDifferent) {
            areDifferent = !Objects.equals(initialPowerSelectedMinValue, binding.seekBarFilterPower.getSelectedMinValue().intValue());
        }

        if (!areDifferent) {
            areDifferent = !Objects.equals(initialPowerSelectedMaxValue, binding.seekBarFilterPower.getSelectedMaxValue().intValue());
        }

        if (!areDifferent) {
            areDifferent = !Objects.equals(initialSelectedAvailability, selectedAvailabilityType);
        }

        if (!areDifferent) {
            areDifferent = !Objects.equals(initialToggleFavorite, binding.toggleFavorite.isChecked());
        }

        if (!areDifferent) {
            areDifferent = !Objects.equals(initialToggleReservable, binding.toggleReservable.isChecked());
        }

        if (!areDifferent) {
            areDifferent = !Objects.equals(initialToggleStatusTool, binding.toggleStatusTool.isChecked());
        }

        /* need to check if scroll sockets have been activated */
        boolean elementsAreEqual = areListsEquals(initialSocketsSelectionListItem, new ArrayList<String>(toggleButtonCodeList));
        boolean isInitialItemSelectionFullyLoaded = ((initialSocketsSelectionListItem.size() == 13) || (initialSocketsSelectionListItem.size() == 21) || (initialSocketsSelectionListItem.size() == 1 && initialSocketsSelectionListItem.contains(FILTER_RESET)));
        boolean doesInitialListContainsBike = doListContainsBikeConnector(initialSocketsSelectionListItem);
        boolean areDefSocksSelected = areListsEquals(new ArrayList<>(toggleButtonCodeList), new ArrayList<>(Constants.defaultFilterConnectors));

        // Socket differences are relaxed. A baseline of 13 or 21 codes, or of FILTER_RESET alone,
        // counts as fully loaded. Unless the baseline has exactly 21 codes, a current selection
        // equal to the defaults counts as unchanged; with 21, a baseline containing DOMESTIC_F
        // counts as unchanged.
        boolean equality2 = true;
        if (!isInitialItemSelectionFullyLoaded || initialSocketsSelectionListItem.size() != 21) {
            equality2 = areDefSocksSelected;
        }
        else equality2 = doesInitialListContainsBike;

        if (!elementsAreEqual && equality2) elementsAreEqual = true;

        if (!areDifferent) {
            areDifferent = !elementsAreEqual;
        }

        /* check if the voucher selection has been modified */
        elementsAreEqual = areListsEquals(initialVoucherSelectionListItem, mVoucherSelectionItemList);

        if (!areDifferent) {
            areDifferent = !elementsAreEqual;
        }

        /* check if the networks selection has been modified */
        elementsAreEqual = areListsEquals(initialNetworkSelectionListItem, mNetworkSelectionItemList);

        if (!areDifferent) {
            areDifferent = !elementsAreEqual;
        }

        /* check if the operator selection has been modified */
        elementsAreEqual = areListsEquals(initialOperatorSelectionListItem, mOperatorSelectionItemList);

        if (!areDifferent) {
            areDifferent = !elementsAreEqual;
        }

        /* check if the "dynamic operators" selection has been modified */
        elementsAreEqual = areListsEquals(initialFilterOperatorSelectedCposListItem, filterOperatorSelectedCpos);

        if (!areDifferent) {
            areDifferent = !elementsAreEqual;
        }

        if (!areDifferent) {
            areDifferent = !Objects.equals(initialFilterHourSelectedMinValue, binding.seekBarFilterHour.getSelectedMinValue().intValue());
        }

        if (!areDifferent) {
            areDifferent = !Objects.equals(initialFilterHourSelectedMaxValue, binding.seekBarFilterHour.getSelectedMaxValue().intValue());
        }

        // Only the background changes; the button stays clickable either way.
        if (areDifferent) binding.applyFilterBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_style));
        else binding.applyFilterBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_style_disabled));
    }

    /**
     * Order-insensitive comparison: the sizes must match and every entry of the first list must be
     * found in the second through equals, so [A, B] and [B, A] are equal.
     */
    private boolean areListsEquals(ArrayList<?> initialList, ArrayList<?> currentList) {
        if (initialList.size() != currentList.size()) {
            return false;
        }

        for (int i = 0; i < initialList.size(); i++) {

            if (!currentList.contains(initialList.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Turns power steps into labels: 0 to 6 gives the any-power text; 0 to 0 gives less than 3.7
     * kW; 0 to 3 gives the up text and the to text with 22 kW. Other starts give from text with
     * the step's kW, or the bare kW when both ends match; 2 to 4 shows from 7 kW and to 75 kW.
     * Step 6 has no to label, so 5 to 6 shows only from 150 kW.
     */
    private void setPowerLabel(int from, int to) {
        String fromStr = "";
        switch (from) {
            case 0:
                fromStr = to == 6
                        ? getString(R.string.filter_power_any)
                        : (to == from)
                        ? getString(R.string.filter_power_less_than) + " 3.7 kW"
                        : getString(R.string.filter_power_up) + " ";
                break;
            case 1:
                fromStr = (to == from) ? "3.7 kW" : getString(R.string.filter_power_from) + " 3.7 kW";
                break;
            case 2:
                fromStr = (to == from) ? "7 kW" : getString(R.string.filter_power_from) + " 7 kW";
                break;
            case 3:
                fromStr = (to == from) ? "22 kW" : getString(R.string.filter_power_from) + " 22 kW";
                break;
            case 4:
                fromStr = (to == from) ? "75 kW" : getString(R.string.filter_power_from) + " 75 kW";
                break;
            case 5:
                fromStr = (to == from) ? "150 kW" : getString(R.string.filter_power_from) + " 150 kW";
                break;
            case 6:
                fromStr = getString(R.string.filter_power_over) + " 150 kW";
                break;
        }

        binding.filterPowerFrom.setText(fromStr);

        String toStr = "";

        // Equal ends show a single value, so the to label stays empty.
        if (to != from) {
            switch (to) {
                case 1:
                    toStr = getString(R.string.filter_power_to) + " 3.7 kW";
                    break;
                case 2:
                    toStr = getString(R.string.filter_power_to) + " 7 kW";
                    break;
                case 3:
                    toStr = getString(R.string.filter_power_to) + " 22 kW";
                    break;
                case 4:
                    toStr = getString(R.string.filter_power_to) + " 75 kW";
                    break;
                case 5:
                    toStr = getString(R.string.filter_power_to) + " 150 kW";
                    break;
            }
        }
        binding.filterPowerTo.setText(toStr);
    }

    /**
     * Card selections have no meaning on this screen; the callback does nothing.
     */
    @Override
    public void didSelectCard(Card card, boolean selection) {

    }

    /**
     * Profile selections are ignored here as well.
     */
    @Override
    public void didSelectProfile(BillingProfile profile, boolean selection) {

    }

    /**
     * Sends a tap to the right selection list: vouchers when isVoucherList is set, networks when
     * neither flag is set, and dynamic operators otherwise. The adapter receives the updated list,
     * and the apply button is re-evaluated. Duplicates are not filtered here, so adding relies on
     * the adapter reporting a selection only once.
     */
    @Override
    public void didSelectCpo(CPO cpo, boolean selection, boolean isVoucherList, boolean isOperatorList) {

        if (isVoucherList) {
            if (selection) {
                mVoucherSelectionItemList.add(cpo);
            } else {
                mVoucherSelectionItemList.remove(cpo);
            }

            filterVouchersAdapter.setActiveCpos(mVoucherSelectionItemList);
        }
        else if (!isOperatorList) {
            if (selection) {
                mNetworkSelectionItemList.add(cpo);
            } else {
                mNetworkSelectionItemList.remove(cpo);
            }

            filterCircuitAdapter.setActiveCpos(mNetworkSelectionItemList);
        }
        else {
            if (selection) {
                filterOperatorSelectedCpos.add(cpo);
            } else {
                filterOperatorSelectedCpos.remove(cpo);
            }

            filterDynamicOperatorsAdapter.setActiveCpos(filterOperatorSelectedCpos);
        }

        checkForFiltersChange();
    }
}
