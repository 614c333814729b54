/*
 * Shows the user's voucher wallet as a list, with a bottom sheet for the selected voucher's
 * details. A code can be added by typing it and tapping the trailing icon or pressing Done, or by
 * scanning a barcode. Swiping an entry lets the user rename or delete it. Each server call goes
 * through a ServiceTask, whose reply returns to processFinish keyed by the service name; adding,
 * renaming or deleting reloads the list from SocketManagerService. Filling the detail sheet in
 * turn requests the voucher's locations, which become a static map snapshot. Tapping that snapshot
 * starts focus mode, which behaves differently depending on the parent wrapper.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.beltador.rechargearound.Adapters.WalletAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentWalletBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileContentFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.fragments.popups.wrappers.UserProfileFragmentWrapper;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.LocationList.LocationListResponse;
import com.beltador.rechargearound.interfaces.Voucher.VoucherDetailResponse;
import com.beltador.rechargearound.models.Locations;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.PriceDiscount;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.BadgesUtils;
import com.beltador.rechargearound.utils.DateTimeUtil;
import com.beltador.rechargearound.utils.ErrorUtils;
import com.beltador.rechargearound.utils.ImageDownloaderTask;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.UnderlayButtonBuilder;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.services.navigation.NavService;
import com.beltador.rechargearound.views.BottomSheetQrCode;

import java.io.IOException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WalletFragment extends MasterChildFragment implements
        ServiceTask.AsyncResponse, WalletAdapter.OnVoucherSelectListener, MasterFragmentWrapper.OnWalletVoucherListener {

    /**
     * View binding inflated in onCreateView; every view access in this class goes through it.
     */
    private FragmentWalletBinding binding;
    private SharedPreferences sharedPreferences;
    /**
     * Editor taken once from the "Preferences" file; checkVouchers writes the voucher cache
     * through it.
     */
    private SharedPreferences.Editor editor;
    /**
     * Read back from the "ORIGIN_KEY" argument that newInstance stores.
     */
    private String origin;
    /**
     * Set only in onAttach, and only when the host is a MainActivity; activateFocusMode checks it
     * for null before starting a search.
     */
    private MainActivity mainActivity;
    private WalletAdapter walletAdapter;
    private BottomSheetBehavior sheetBehavior;
    /**
     * The voucher most recently shown in the detail sheet; a tap on the map snapshot starts focus
     * mode for it.
     */
    private Voucher voucherSelected;

    @Override
    public boolean onBackPressed() {
        // Hides the soft keyboard before the wrapper handles navigation, so it does not stay open
        // over the previous screen.
        if (getActivity() != null) {
            MainActivity.hideKeyboard(getActivity());
        }
        return super.onBackPressed();
    }

    /**
     * onCreateView reads the origin back from the arguments, so the fragment expects to be created
     * through this factory.
     */
    public static WalletFragment newInstance(String origin) {
        
        Bundle args = new Bundle();
        args.putString("ORIGIN_KEY", origin);
        
        WalletFragment fragment = new WalletFragment();
        fragment.setArguments(args);

        return fragment;
    }
    
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        binding = FragmentWalletBinding.inflate(inflater, container, false);

        // Registers this fragment as the wrapper's wallet voucher listener.
        getMasterFragmentWrapper().setListener(this);

        origin = getArguments().getString("ORIGIN_KEY");

        // Whichever wrapper hosts the fragment, the profile one or otherwise the recharge one,
        // gets a back button and loses its close button.
        if (getParentFragment() instanceof UserProfileFragmentWrapper) {

            getUserProfileFragmentWrapper().setBackEnabled();
            getUserProfileFragmentWrapper().setCloseDisabled();

        } else {

            getRechargeFragmentWrapper().setBackEnabled();
            getRechargeFragmentWrapper().setCloseDisabled();
        }

        sharedPreferences = getActivity().getSharedPreferences("Preferences",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // The adapter starts empty; it is filled from the cached vouchers further down and
        // refreshed when getAllVouchers receives data.
        walletAdapter = new WalletAdapter(new Voucher[0], this, requireContext());
        // Touching anywhere in the container hides the keyboard; returning false lets the touch
        // keep propagating.
        container.setOnTouchListener((v, event) -> {
            if (getActivity() != null) {
                MainActivity.hideKeyboard(getActivity());
            }
            return false;
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(walletAdapter);

        // AllCaps upper-cases the text as it is typed, so the codes sent to the server are in
        // capitals.
        binding.editText.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        binding.editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The add icon is shown only while the field has text, which is what the touch
                // handler below relies on to treat the right edge as a button.
                if (!s.toString().toUpperCase().equals("")) {
                    binding.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add_voucher, 0);
                } else {
                    binding.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        binding.editText.setFocusableInTouchMode(true);
        // Returning true consumes every touch, so focusing the field and showing the keyboard in
        // the else branch must be done here by hand.
        binding.editText.setOnTouchListener((v, event) -> {
            int positionX = binding.editText.getWidth();

            if(event.getAction() == MotionEvent.ACTION_UP) {
                int EndDrawable = binding.editText.getRight();
                float touchedPositionX = event.getX();
                float touchedPositionY = event.getY();
                Log.d("SIGNUP", "X " + touchedPositionX);
                Log.d("SIGNUP", "DRAWABLE " + EndDrawable + " " + positionX + " " + MainActivity.dplToPixel(MainActivity.getAppContext(), 10));

                // a touch on the trailing add icon submits the code
                if((touchedPositionX >= positionX - MainActivity.dplToPixel(MainActivity.getAppContext(), 50)) &&
                        (touchedPositionX <= EndDrawable && !binding.editText.getText().toString().equals(""))) {

                    MainActivity.hideKeyboard(requireActivity());
                    addVoucher(binding.editText.getText().toString());

                } else {
                    binding.editText.requestFocus();
                    InputMethodManager keyboard = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
            return true;
        });

        // Done submits non-empty text, and on empty text only clears focus; other editor actions
        // return false and keep their default handling.
        binding.editText.setOnEditorActionListener( (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                MainActivity.hideKeyboard(requireActivity());

                if (!v.getText().toString().isEmpty()) {

                    addVoucher(v.getText().toString());

                } else {

                    binding.editText.clearFocus();
                }
                return true;

            }
            return false;
        });

        // Each swiped row gets a delete and a rename button; both look up the voucher by the
        // swiped index in the adapter's current array.
        new SwipeHelper(MainActivity.getAppContext(), binding.recyclerView, 0, 4)
        {

            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButton, int pos) {
                Context context = WalletFragment.this.getContext();
                UnderlayButton deleteButton = UnderlayButtonBuilder.buildDelete(index -> {

                    Voucher voucher = walletAdapter.getVouchers()[index];
                    showDialogDeleteVoucher(voucher.getCode(), voucher.getAlias());

                }, context, 4);

                UnderlayButton renameButton = UnderlayButtonBuilder.buildRename(index -> {

                    Voucher voucher = walletAdapter.getVouchers()[index];
                    showDialogUpdateVoucher(voucher.getAlias(), voucher.getCode());

                }, context, 4);


                underlayButton.add(deleteButton);
                underlayButton.add(renameButton);
            }
        };

        binding.scanButton.setOnClickListener(view -> {

            // The sheet is flagged with BARCODE_VOUCHER; the lookup by tag stops a second sheet
            // from opening if one is already showing.
            BottomSheetQrCode bottomSheetFragment = new BottomSheetQrCode();
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.profile_wallet));
            bundle.putBoolean("BARCODE_VOUCHER", true);
            bottomSheetFragment.setArguments(bundle);
            requireActivity().getSupportFragmentManager();
            if (requireActivity().getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") == null) {

                bottomSheetFragment.show(requireActivity().getSupportFragmentManager(), "ModalBottomSheet");
            }
        });

        // Cached vouchers are shown at once, and getAllVouchers then replaces them once the
        // service reports fresh data.
        walletAdapter.setVouchers(SocketManagerService.shared(getContext()).getVouchers());

        getAllVouchers();

        // bottom sheet
        binding.collapseButton.setRotation(180);

        sheetBehavior = BottomSheetBehavior.from(binding.sheetBehaviour);
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // The sheet is given a fixed height of 400 dp, converted to pixels.
        binding.sheetBehaviour.getLayoutParams().height = (int) MainActivity.dplToPixel(requireContext(), 400);

        binding.header.setOnClickListener(v -> manageSheetBehavior());

        binding.collapseButton.setOnClickListener(v -> manageSheetBehavior());

        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Collapsed and half-expanded states are turned into hidden, leaving expanded and
                // hidden as the sheet's resting states.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                        newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {

                    sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // An offset of 1 (expanded) gives 0 degrees, 0 gives -180, and -1 (hidden) gives
                // -360, so the arrow turns as the sheet moves.
                binding.collapseButton.setRotation(slideOffset * 180 - 180);

            }
        });

        binding.mapSnapshot.setOnClickListener(v -> {
                    // setVoucherDetail stores voucherSelected before it hides the snapshot and
                    // requests the voucher's map.
                    activateFocusMode(voucherSelected);
                });

        setBackgroundColor(R.color.colorSky);
        return binding.getRoot();
    }

    @Override
    public void processFinish(Object result, String service, int code) {
        // The service string is the name each request put in params[1], so each case matches one
        // kind of request sent from this class.
        switch (service) {
            case "getVoucher":
                Loader.Hide(getContext());
                // The sheet is expanded whether or not the lookup succeeds; on 200 only the first
                // voucher returned is shown, and an empty list leaves the sheet as it was.
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                if (code == 200){
                    VoucherDetailResponse voucherResult = (VoucherDetailResponse) result;
                    if (!voucherResult.getData().isEmpty()) {
                        Voucher voucher = voucherResult.getData().get(0);
                        setVoucherDetail(voucher);
                    }
                } else {
                    // Any non-200 reply is cast to BaseResponseBeltador, and its reason text is
                    // shown in a dialog.
                    BaseResponseBeltador testCommit = (BaseResponseBeltador) result;
                    String reason = testCommit.getReason();
                    AlertUtils.ShowDialog(getContext(), reason);
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case "addVoucher":
            case "updateVoucher":
            case "deleteVoucher":
                // Success clears the input and reloads the whole list rather than editing the
                // adapter in place. A failure whose result is not a BaseResponseBeltador shows no
                // dialog and keeps the typed code.
                if (code == 200){

                    binding.editText.setText(null);

                    getAllVouchers();

                    // Badge counts are refreshed because the number of vouchers may have changed.
                    BadgesUtils.refreshBadgesCallback(getContext());

                } else {

                    Loader.Hide(getContext());

                    if (result instanceof BaseResponseBeltador) {
                        BaseResponseBeltador baseResponseBeltador = (BaseResponseBeltador) result;
                        String errorCode = baseResponseBeltador.getCode();
                        // The server's error code is mapped to a localized message before the
                        // dialog is shown.
                        String errorMessage = ErrorUtils.getErrorMessageFromCode(errorCode, requireContext());
                        AlertUtils.ShowDialog(getContext(), errorMessage);
                        binding.editText.setText(null);
                    }
                }
                break;
            case "locationList":
                if (code == 200) {
                    LocationListResponse res = (LocationListResponse) result;
                    if (res != null && res.getData() != null) {
                        Locations[] locations = res.getData().getLocations();

                        StringBuilder url = new StringBuilder("https://maps.googleapis.com/maps/api/staticmap?");
                        int mapWidth;
                        int mapHeight;

                        // The map is sized at twice the view's size in dp; a 900×450 px view at a
                        // density of 3 is 300×150 dp, which gives size=600x300.
                        mapWidth = (int) MainActivity.pixelsToDp(requireContext(), binding.mapSnapshot.getWidth()) * 2;
                        mapHeight = (int) MainActivity.pixelsToDp(requireContext(), binding.mapSnapshot.getHeight()) * 2;

                        url.append("size=" + mapWidth + "x" + mapHeight);

                        // Each location adds a blue marker; with no locations the map is centred
                        // on the user's current position at zoom 16 instead.
                        boolean hasLocations = locations.length > 0;

                        if (hasLocations) {
                            for (Locations loc : locations) {
                                url.append("&markers=color:blue|" + loc.getCoordinates().getLatitude()  + "," + loc.getCoordinates().getLongitude());
                            }
                        } else {
                            LatLng latLng = MainActivity.getMyLocation();
                            url.append("&center=" + latLng.latitude + "," + latLng.longitude);
                            url.append("&zoom=16");
                        }

                        // The API key and the map style id both come from string resources.
                        url.append("&key=" + requireContext().getResources().getString(R.string.google_maps_key));
                        url.append("&map_id=" + requireContext().getResources().getString(R.string.google_maps_style_id));

                        URL urlObj = null;
                        try {

                            urlObj = new URL(url.toString());
                            // The view is tagged with the URL it is about to load.
                            binding.mapSnapshot.setTag(urlObj.toString());

                            // The image is downloaded on the shared thread pool; the snapshot
                            // becomes visible only in the callback once a bitmap has arrived.
                            new ImageDownloaderTask(requireContext(), binding.mapSnapshot, null, 0, bitmap -> {
                                binding.mapSnapshot.setVisibility(View.VISIBLE);
                            }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                        } catch (IOException e) {
                            // malformed URL: the map snapshot stays hidden
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * SheetBehavior
     */

    private void manageSheetBehavior() {
        // Any state other than expanded (hidden, dragging, settling) expands the sheet, and
        // expanded hides it.
        int state = sheetBehavior.getState();

        if (state != BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
                sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * Voucher selection
     */

    @Override
    public void didSelectVoucher(Voucher voucher) {
        int delay = 0;

        // When the sheet is already open it is hidden first, and the new details appear 500 ms
        // later, so the sheet visibly closes and reopens; otherwise the update is posted with no
        // delay.
        int state = sheetBehavior.getState();
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            delay = 500;
        }

        // Handler() binds to the calling thread's looper, here the main thread, so the delayed
        // update runs on the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                setVoucherDetail(voucher);
            }
        }, delay);
    }

    @Override
    public void didSelectFocusMode(Voucher voucher) {
        activateFocusMode(voucher);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Any other host context leaves mainActivity null, and the search branch of focus mode is
        // then skipped.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }

    }

    /**
     * QR Code
     */

    @Override
    public void onSelect(Barcode code) {
        // Same request as addVoucher, but the code comes from the scanned barcode's display value;
        // the reply returns through the "addVoucher" case of processFinish.
        Object[] params = new Object[3];
        List<Pair> dataPairs = new ArrayList<>();

        Pair voucherCode = new Pair();
        voucherCode.setKey("voucher_code");
        voucherCode.setValue(code.displayValue);
        dataPairs.add(voucherCode);

        Pair alias = new Pair();
        alias.setKey("alias");
        // New vouchers are sent with an empty alias; an alias can be set afterwards with rename.
        alias.setValue("");
        dataPairs.add(alias);

        Loader.Show(getContext());

        ServiceTask task = new ServiceTask(this);
        params[0] = getActivity();
        params[1] = "addVoucher";
        params[2] = dataPairs;
        task.execute(params);
    }

    /**
     * HTTP Posts
     */

    private void getAllVouchers() {

        // The list and the cache change only when the service reports that vouchers were received;
        // a false result leaves both as they are.
        SocketManagerService.shared(getContext()).checkForVouchers(received -> {
            if (received) {

                Voucher[] vouchers = SocketManagerService.shared(getContext()).getVouchers();
                checkVouchers(vouchers);
                walletAdapter.setVouchers(vouchers);
            }
        });

    }

    private void checkVouchers(Voucher[] vouchers) {

        // Serializes the vouchers as a JSON list and puts it under the "vouchers" key through the
        // shared editor; a null editor skips this.
        ArrayList<Voucher> vouchersList = new ArrayList<>(Arrays.asList(vouchers));

        if (editor != null) {

            Gson gson = new Gson();

            String newVouchers = gson.toJson(vouchersList);

            editor.putString("vouchers", newVouchers);
        }

    }

    private void addVoucher(String code) {
        Object[] params = new Object[3];
        List<Pair> dataPairs = new ArrayList<>();

        Pair voucherCode = new Pair();
        voucherCode.setKey("voucher_code");
        voucherCode.setValue(code);
        dataPairs.add(voucherCode);

        Pair alias = new Pair();
        alias.setKey("alias");
        alias.setValue("");
        dataPairs.add(alias);

        // The loader stays up until processFinish; on failure that case hides it directly.
        Loader.Show(getContext());

        // Clearing focus takes the cursor out of the field while the request runs; success then
        // empties the field.
        binding.editText.clearFocus();

        ServiceTask task = new ServiceTask(this);
        params[0] = getActivity();
        params[1] = "addVoucher";
        params[2] = dataPairs;
        task.execute(params);
    }

    /**
     * Builds the voucher code plus the user's current latitude and longitude; both the locations
     * request and the focus-mode search use these parameters.
     */
    private List<Pair> preparePostParams(Voucher voucher) {
        LatLng latLng = MainActivity.getMyLocation();

        List<Pair> dataPairs = new ArrayList<>();

        Pair vc = new Pair();
        vc.setKey("vc");
        vc.setValue(voucher.getCode());
        dataPairs.add(vc);

        Pair lat = new Pair();
        lat.setKey("lat");
        lat.setValue(String.valueOf(latLng.latitude));
        dataPairs.add(lat);

        Pair lng = new Pair();
        lng.setKey("lng");
        lng.setValue(String.valueOf(latLng.longitude));
        dataPairs.add(lng);

        return dataPairs;
    }

    private void activateFocusMode(Voucher voucher) {

        // Inside the profile wrapper, focus mode switches the app to the search screen; inside the
        // recharge flow, it hands the voucher back instead.
        if (getParentFragment() instanceof UserProfileFragmentWrapper) {

            //Set the Search screen
            NavService.shared(getContext()).navigateTo(R.id.menu_search);
            //Take the Map element as the first in the menu
            NavService.shared(getContext()).getMenu().get(0)
                    .setInactive(MainActivity.getAppContext());
            //Activate the second element of the menu
            NavService.shared(getContext()).getMenu().get(1)
                    .setActive(MainActivity.getAppContext());

            if (mainActivity != null) {
                // Both static flags are set before executeSearch runs, so they are already in
                // place when the search starts.
                MainActivity.shouldClearLocations = true;
                MainActivity.isFocusMode = true;
                mainActivity.executeSearch(preparePostParams(voucher));
                mainActivity.setFocusMode(voucher);
            }

        } else {

            // The voucher is stored on the shared service, and the recharge wrapper is popped back
            // to the screen that opened the wallet.
            SocketManagerService.shared(getContext()).setVoucher(voucher);
            getRechargeFragmentWrapper().back();
        }

    }

    private void showDialogUpdateVoucher(String alias, String code) {

        String title = getResources().getString(R.string.voucher_update_title);

        // The dialog is pre-filled with the current alias, and the new alias is sent together with
        // the unchanged code.
        AlertUtils.ShowUpdateVehicleVoucherDialog(getContext(), title,
                alias,
                newAlias -> updateVoucher(code, newAlias));
    }

    private void updateVoucher(String code, String newAlias) {
        Loader.Show(getActivity());

        Object[] params = new Object[3];
        ArrayList<Pair> dataPairs = new ArrayList<Pair>();
        // Keys "voucher_code" and "alias" match those of the add request; the reply goes to the
        // shared add/update/delete case.
        Pair innerPair = new Pair("voucher_code", code);
        Pair innerPairAlias = new Pair("alias", newAlias);

        dataPairs.add(innerPair);
        dataPairs.add(innerPairAlias);

        ServiceTask task = new ServiceTask(this);
        params[0] = getActivity();
        params[1] = "updateVoucher";
        params[2] = dataPairs;
        task.execute(params);
    }

    private void showDialogDeleteVoucher(String code, String alias) {

        // Nothing is sent unless the user confirms the dialog.
        AlertUtils.ShowConfirmCancelDialog(getContext(), R.string.voucher_delete_title,
                R.string.delete,
                () -> deleteVoucher(code, alias));
    }

    private void deleteVoucher(String code, String alias) {
        Loader.Show(getActivity());

        Object[] params = new Object[3];
        ArrayList<Pair> dataPairs = new ArrayList<Pair>();
        // The delete request sends the code under the key "code", unlike the "voucher_code" key
        // used by add and update.
        Pair innerPair = new Pair("code", code);
        Pair innerPairAlias = new Pair("alias", alias);
        dataPairs.add(innerPair);
        dataPairs.add(innerPairAlias);

        ServiceTask task = new ServiceTask(this);
        params[0] = getActivity();
        params[1] = "deleteVoucher";
        params[2] = dataPairs;
        task.execute(params);
    }

    private void getVoucherDetail(Voucher voucher) {
        Loader.Show(getActivity());

        Object[] params = new Object[3];
        ArrayList<Pair> dataPairs = new ArrayList<Pair>();
        // The lookup sends the voucher's code under "codeOrAlias"; the reply is handled by the
        // "getVoucher" case, which fills the detail sheet.
        Pair innerPair = new Pair("codeOrAlias", voucher.getCode());
        dataPairs.add(innerPair);

        ServiceTask task = new ServiceTask(this);
        params[0] = getActivity();
        params[1] = "getVoucher";
        params[2] = dataPairs;
        task.execute(params);

    }

    /**
     * Voucher Detail
     * @param voucher
     */

    private void setVoucherDetail(Voucher voucher) {
        voucherSelected = voucher;

        binding.code.setText(voucher.getCode());

        if (voucher.getAlias() != null && !voucher.getAlias().isEmpty()) {

            binding.alias.setText(voucher.getAlias());

            // An alias equal to the code, ignoring case, would only repeat it, so the alias line
            // is hidden in that case.
            if (voucher.getCode().equalsIgnoreCase(voucher.getAlias())) {
                binding.alias.setVisibility(View.GONE);
            } else {
                binding.alias.setVisibility(View.VISIBLE);
            }

        } else {
            binding.alias.setText("");
        }

        String pattern = "yyyy-MM-dd";
        Locale locale = Locale.ENGLISH;

        // Any configuration locale whose language is Italian ("it", "it_IT", ...) switches the date
        // pattern to day/month/year and the month names to Italian.
        boolean isItalian = MainActivity.getAppContext().getResources().getConfiguration().locale.getLanguage()
                .equals(Locale.ITALIAN.getLanguage());

        if (isItalian) {
            locale = Locale.ITALIAN;
            pattern = "d/MM/yyyy";
        }

       
        // With only a start date the text is "valid from X"; with both dates "valid from" and
        // "valid to" are joined by a space; with only an expiry date the "valid until" string is
        // used alone.
        String validFrom = "";

        binding.duedate.setText("");

        if (voucher.getStart_date() != null) {
            String startDate = DateTimeUtil.PrintStringDate(voucher.getStart_date(), pattern, locale);
            validFrom = requireContext().getString(R.string.voucher_valid_from, startDate);
            binding.duedate.setText(validFrom);
        }

        if (voucher.getExpiry_date() != null) {
            String endDate = DateTimeUtil.PrintStringDate(voucher.getExpiry_date(), pattern, locale);
        
            String string = binding.duedate.getText().length() > 0
                    ? validFrom + " " + requireContext().getString(R.string.voucher_valid_to, endDate)
                    : validFrom + requireContext().getString(R.string.voucher_valid_until, endDate);

            binding.duedate.setText(string);
        }

        // price

        PriceDiscount priceDiscount = voucher.getRule();

        // With no rule the whole price row and its separator are hidden; otherwise the discount
        // text is written first.
        if (priceDiscount != null) {
            binding.priceWrapper.setVisibility(View.VISIBLE);
            binding.separatorPrice.setVisibility(View.VISIBLE);

            if (!priceDiscount.getDiscountType().equalsIgnoreCase("none")) {

                // A relative discount of 10 shows as "- 10 %"; any other type that is not "none"
                // shows as "10 €".
                String price = priceDiscount.getDiscountType().equalsIgnoreCase("relative")
                    ? "- " + priceDiscount.getDiscount() + " %"
                    : priceDiscount.getDiscount() + " \u20ac";

                binding.price.setText(price);
                binding.priceDescription.setText(requireContext().getString(R.string.voucher_discount));
            }

            // A non-zero quantity overwrites any discount text written above, so a free-energy or
            // free-time amount takes priority.
            if (priceDiscount.getQuantity() != 0) {

                if(priceDiscount.getUnitType().equalsIgnoreCase("kwh")){

                    //kwh

                    String price = NumberFormat.getInstance().format(voucher.getRule().getQuantity())
                            + " " + voucher.getRule().getUnitType();

                    binding.price.setText(price);
                    binding.priceDescription.setText(requireContext().getString(R.string.voucher_free_energy));

                } else if (priceDiscount.getUnitType().equalsIgnoreCase("minutes")) {

                     //minutes

                    double minutes = voucher.getRule().getQuantity();

                    String price;

                    // Durations are split into hours and minutes: 45 gives "45" plus the minutes
                    // label; 135 gives 2 hours and 15 minutes; 60 gives "1" with the singular hour
                    // label and no minutes part.
                    if (minutes < 60) {

                        price = (int) voucher.getRule().getQuantity()
                                + " " + requireContext().getString(R.string.voucher_recharge_time_min);

                    } else {
                        int hours = (int) (minutes / 60);
                        int _minutes = (int) (minutes % 60);

                        price = hours + " " + ((hours == 1) ? requireContext().getString(R.string.voucher_recharge_time_hour)
                                : requireContext().getString(R.string.voucher_recharge_time_hours));

                        if (_minutes != 0) {

                            price += " " + _minutes + " " + requireContext().getString(R.string.voucher_recharge_time_min);
                        }
                    }

                    binding.price.setText(price);
                    binding.priceDescription.setText(requireContext().getString(R.string.voucher_recharge_time));
                }
            }

        } else {
            binding.priceWrapper.setVisibility(View.GONE);
            binding.separatorPrice.setVisibility(View.GONE);
        }

       
        // The description switches to the singular resource only when exactly one charge box is in
        // scope.
        binding.palinaCount.setText(String.valueOf(voucher.getChargeboxes_in_scope()));

        binding.rechargeStationDesc.setText(requireContext().getString(
                        (voucher.getChargeboxes_in_scope() == 1) ? R.string.recharge_station_desc1
                                : R.string.recharge_station_desc ));

        // The old snapshot is hidden until the map for this voucher has been downloaded, so a
        // previous voucher's map is never shown with new details.
        binding.mapSnapshot.setVisibility(View.GONE);
        getVoucherLocations(voucher);
    }

    private void getVoucherLocations(Voucher voucher) {
        // Sends a "locationList" request with the same code and position parameters; the reply
        // builds the map snapshot in processFinish.
        Object[] params = new Object[3];
        ServiceTask task = new ServiceTask(this);
        params[0] = getActivity();
        params[1] = "locationList";
        params[2] = preparePostParams(voucher);
        task.execute(params);
    }

    @Override
    public boolean onBackCallback() {

        // When the profile content fragment is registered under "UP_CONTENT_TAG", its badges are
        // refreshed so that wallet changes appear there after going back.
        ProfileContentFragment fragment = (ProfileContentFragment) FragmentManagerService.shared(getContext()).getFragment("UP_CONTENT_TAG");
        if(fragment != null){
            fragment.refreshBadges();
        }

        return super.onBackCallback();
    }
}
