/*
 * Shows the account's billing profiles in a swipeable list, and either picks one or opens its edit
 * screen, depending on the ORIGIN_KEY the fragment was opened with. Direct server requests go
 * through apiCall, which shows the loader and runs a ServiceTask; processFinish hides the loader
 * and branches on the service name. Favorite toggles and renames send the whole profile through
 * "AddBillingProfile", and a success triggers "infoAccountPlus", which rewrites
 * MainActivity.account's profiles and feeds them to the adapter. A convention code, typed or
 * scanned as a QR code, is checked with "checkFleetToken" and, if accepted, redeemed through a
 * generic alert whose positive dismissal reloads the list and clears the input.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.beltador.rechargearound.Adapters.BillingProfilesAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.ProfileBillingProfilesBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileContentFragment;
import com.beltador.rechargearound.fragments.popups.GenericAlertMessage;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.BaseResponseBeltador;
import com.beltador.rechargearound.interfaces.BillingProfiles.BillingProfileInterface;
import com.beltador.rechargearound.interfaces.Cards.CardInterface;
import com.beltador.rechargearound.interfaces.InfoAccount.InfoAccountResponse;
import com.beltador.rechargearound.models.InfoAccount;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.BadgesUtils;
import com.beltador.rechargearound.utils.ComposeViewManager;
import com.beltador.rechargearound.utils.GenericCodeInsertionProvider;
import com.beltador.rechargearound.utils.ParsingUtils;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.UnderlayButtonBuilder;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.BottomSheetQrCode;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// profilo - elenco profili di fatturazione
public class BillingProfilesFragment extends MasterChildFragment implements BillingProfilesAdapter.OnBillingProfileSelectListener, ServiceTask.AsyncResponse, BillingProfileInterface, GenericAlertMessage.OnAlertDismissListener {
    /**
     * Before the normal back handling, asks the profile content fragment registered as
     * "UP_CONTENT_TAG" to refresh its badges, so changes made here show on return; nothing is
     * refreshed if that fragment is not found.
     */
    @Override
    public boolean onBackCallback() {
        ProfileContentFragment profileContentFragment = (ProfileContentFragment) FragmentManagerService.shared(getContext()).getFragment("UP_CONTENT_TAG");
        if (profileContentFragment != null) {
            profileContentFragment.refreshBadges();
        }
        return super.onBackCallback();
    }

    private static final String TAG = "BILLING PROFILES";
    private ProfileBillingProfilesBinding b;
    private BillingProfilesFragment parent;
    private MasterFragmentWrapper wrapper;

    /**
     * Holds the same array as MainActivity.account's billing profiles; it is replaced after each
     * successful infoAccountPlus and handed to the adapter.
     */
    private BillingProfile[] billingProfiles;
    private BillingProfilesAdapter adapter;
    private SwipeHelper swipeHelper;

    /**
     * True when the origin is RECHARGE or ONE_SHOT; tapping a profile then selects it instead of
     * opening its editor, and the adapter is built in that mode.
     */
    private boolean isRecharging = false;
    private void setRecharging(boolean recharging) {
        isRecharging = recharging;
    }
    private boolean isRecharging() {
        return isRecharging;
    }
    /**
     * True for the RFID origin; tapping a profile selects it as in recharge mode, but the master
     * wrapper is used instead of the recharge wrapper.
     */
    private boolean isRfidCards = false;

    public boolean isRfidCards() {
        return isRfidCards;
    }

    public void setRfidCards(boolean rfidCards) {
        isRfidCards = rfidCards;
    }

    /**
     * Optional receiver of the profile picked in selection mode; when it is null, only the
     * account's current profile changes.
     */
    private CardInterface delegate;

    public void setDelegate(CardInterface delegate) {
        this.delegate = delegate;
    }

    private GenericCodeInsertionProvider genericCodeInsertionProvider;

    /**
     * Raw ORIGIN_KEY argument; when it is absent, both mode flags stay false and the fragment
     * works in edit mode.
     */
    private String origin;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("ORIGIN_KEY")) {
                origin = args.getString("ORIGIN_KEY");
            }
        }

        // Both sides are lowercased, so "recharge" and "RECHARGE" both enable recharge mode; any
        // unmatched origin leaves both flags false.
        if (origin != null) {
            boolean wallet = Objects.equals(origin.toLowerCase(), MasterFragmentWrapper.ORIGIN.RECHARGE.name().toLowerCase());
            boolean oneShot = Objects.equals(origin.toLowerCase(), MasterFragmentWrapper.ORIGIN.ONE_SHOT.name().toLowerCase());
            boolean rfid = Objects.equals(origin.toLowerCase(), MasterFragmentWrapper.ORIGIN.RFID.name().toLowerCase());
            setRecharging(wallet || oneShot);
            setRfidCards(rfid);
        }

        b = ProfileBillingProfilesBinding.inflate(inflater, container, false);

        // The first callback receives the typed code and starts the check; the second opens the QR
        // scanner; each returns null because the callback type expects a value.
        genericCodeInsertionProvider = new GenericCodeInsertionProvider(param -> {
            checkCodeConvention(param);
            return null;
        }, () -> {
            scanConventionCode();
            return null;
        });

        ComposeViewManager.INSTANCE.setComposableContent(b.composeViewCodeInsertion, genericCodeInsertionProvider);

        b.setLifecycleOwner(this);

        // The mode picks the description text and the wrapper; wrapper must be set here because
        // setBackEnabled below and updateDefaultBillingProfile both use it.
        if (isRecharging()) {
            b.textViewDesc.setText(R.string.page_billing_profiles_select_desc);
            wrapper = getRechargeFragmentWrapper();
        } else if (isRfidCards()) {
            b.textViewDesc.setText(R.string.page_billing_profiles_select_desc);
            wrapper = getMasterFragmentWrapper();
        } else {
            b.textViewDesc.setText(R.string.page_billing_profiles_desc);
            wrapper = getUserProfileFragmentWrapper();
        }
        wrapper.setBackEnabled();
        wrapper.setCloseDisabled();

        this.parent = BillingProfilesFragment.this;
        // The first list comes from cached account data; onResume then reloads it from the server.
        this.billingProfiles = MainActivity.account.getBillingProfiles();
        b.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new BillingProfilesAdapter(this.billingProfiles, this, requireContext(), isRecharging());
        b.recyclerView.setAdapter(adapter);

        b.addProfile.setOnClickListener(v -> openAddProfile());

        // Each swiped row gets a favorite and a rename button; their handlers read the profile
        // again by buttonPos from the adapter's current array, so they act on the data present at
        // tap time.
        swipeHelper = new SwipeHelper(MainActivity.getAppContext(), b.recyclerView, 0, 12) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder,
                                                  List<UnderlayButton> underlayButtons, int pos) {

                // RECOVER ITEM POSITION
                int position = viewHolder.getBindingAdapterPosition();
                // RECOVER ITEM
                BillingProfile tmpModel = BillingProfilesFragment.this.adapter.getBillingProfiles()[position];

                // SET CONTEXT
                Context context = BillingProfilesFragment.this.getContext();

                // BUTTON DECORATORS
                UnderlayButton favoriteBtn = UnderlayButtonBuilder.buildNormal(
                        0,
                        BillingProfilesFragment.this.getString(R.string.favorite_billing_profile),
                        tmpModel.isFavorite() ? R.drawable.ic_no_default : R.drawable.ic_default,
                        Color.parseColor("#0081AB"),
                        buttonPos -> {
                            BillingProfilesFragment.this.swipeHelper.refreshAllSwipeButtons();

                            // Flips the favorite flag locally and saves the whole profile; for
                            // example a favorite profile shows ic_no_default and tapping saves it
                            // with isFavorite false, and the list shows the server state after the
                            // reload.
                            BillingProfile model = BillingProfilesFragment.this.adapter.getBillingProfiles()[buttonPos];
                            model.setFavorite(!model.isFavorite());
                            apiCall("AddBillingProfile", preparePostParams(model));
                        },
                        context,
                        4);


                UnderlayButton renameBtn = UnderlayButtonBuilder.buildRename(
                        buttonPos -> {
                            BillingProfilesFragment.this.swipeHelper.refreshAllSwipeButtons();
                            BillingProfile model = BillingProfilesFragment.this.adapter.getBillingProfiles()[buttonPos];
                            showDialogUpdateBillingProfile(model);
                        },
                        context,
                        8);

                // ADD ELEMENT
                underlayButtons.add(favoriteBtn);
                underlayButtons.add(renameBtn);
            }
        };

        // The spinner is stopped at once; the reload finishes later in processFinish while the
        // loader shows progress.
        b.pullToRefresh.setOnRefreshListener(() -> {
            getBillingProfile();
            b.pullToRefresh.setRefreshing(false);
        });

        // The background is set on the master wrapper whichever wrapper was chosen above.
        Context context = getContext();
        if (context != null) {
            // change background color
            getMasterFragmentWrapper().binding.rechargeFragmentChild.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSky));
        }

        return b.getRoot();
    }

    /**
     * Wraps the profile as the single "billing_profile" param; for a corporate recharge payer it
     * first clears first name, last name, phone number and SDI on the model itself, so the object
     * in the adapter's array is changed too.
     */
    private List<Param> preparePostParams(BillingProfile model) {
        List<Param> params = new ArrayList<>();
        Param billingProfile = new Param();
        if ((model.getRechargePayer() != null && (model.getRechargePayer() != null && model.getRechargePayer().isCorporate()))) {
            model.setFirstName(null);
            model.setLastName(null);
            model.setPhone_number(null);
            model.setSdi(null);
        }
        billingProfile.setKey("billing_profile");
        billingProfile.setValue(model);
        params.add(billingProfile);
        return params;
    }

    /**
     * The dialog is prefilled with the current alias; on confirm the alias is set on the model and
     * the profile is saved through AddBillingProfile.
     */
    private void showDialogUpdateBillingProfile(BillingProfile model) {
        AlertUtils.ShowUpdateVehicleVoucherDialog(
                getContext(),
                getResources().getString(R.string.billing_profile_update_title), model.getAlias(),
                alias -> {
                    model.setAlias(alias);
                    apiCall("AddBillingProfile", preparePostParams(model));
                });
    }


    /**
     * Reloads the profiles each time the fragment resumes, so changes made in the add and edit
     * screens appear on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBillingProfile();
    }

    /**
     * Last code typed or scanned; set by checkCodeConvention and returnFromQrcodeDetection and
     * read by redeemConventionCode once the check succeeds.
     */
    private String conventionCode = "";

    /**
     * Hides the keyboard, stores the code, resets the verified state and writes the code into the
     * provider before sending it as "tokenOrCode" to checkFleetToken.
     */
    private void checkCodeConvention(String param) {
        MainActivity.hideKeyboard(requireActivity());
        genericCodeInsertionProvider.setHideKeyboard(true);

        conventionCode = param;
        List<Param> params = new ArrayList<>();
        Param p = new Param("tokenOrCode", param);
        params.add(p);
        genericCodeInsertionProvider.setVerified(false);
        genericCodeInsertionProvider.setCode(param);
        apiCall("checkFleetToken", params);
    }

    /**
     * No apiCall here: the "redeemFleetConventionCode" service and the code are handed to a
     * generic alert in the parent fragment, with this fragment as dismiss listener so
     * onAlertDismissed runs afterwards.
     */
    private void redeemConventionCode() {
        List<Pair> params = new ArrayList<>();
        Pair p = new Pair("conventionCode", conventionCode);
        params.add(p);
        FragmentManagerService.shared(requireContext()).loadGenericAlert(getParentFragment(), "redeemFleetConventionCode", params, this);
    }

    /**
     * The convention flag and this fragment as delegate route the result to
     * returnFromQrcodeDetection; the tag check keeps a second sheet from opening while one is
     * showing.
     */
    private void scanConventionCode() {
        BottomSheetQrCode bottomSheetQrCode = new BottomSheetQrCode();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.page_billing_profiles_convention_scan_title));
        bundle.putBoolean("BARCODE_CONVENTION_CODE", true);
        bottomSheetQrCode.setArguments(bundle);
        bottomSheetQrCode.setDelegate(this);
        requireActivity().getSupportFragmentManager();
        if (requireActivity().getSupportFragmentManager().findFragmentByTag("ModalBottomSheet") == null)
            bottomSheetQrCode.show(requireActivity().getSupportFragmentManager(), "ModalBottomSheet");
    }

    private void getBillingProfile() {
        apiCall("infoAccountPlus", null);
    }

    /**
     * Shows the loader and runs the task on the thread pool with the activity, service name and
     * params; processFinish hides the loader, and requireActivity throws if the fragment is
     * detached.
     */
    private void apiCall(String service, List<Param> data) {
        Loader.Show(getContext());
        new ServiceTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                requireActivity(), service, data);
    }

    private void openAddProfile() {
        ((MasterFragmentWrapper) this.getParentFragment()).ShowChooseProfileType();
    }

    /**
     * Sets the account's current billing profile, tells the delegate if one is set, and then
     * returns the wrapper to its first fragment.
     */
    private void updateDefaultBillingProfile(BillingProfile billingProfile) {
        MainActivity.account.setCurrent_billing_profile(billingProfile);
        if (this.delegate != null) {
            this.delegate.returnFromChooseBillingProfile(billingProfile);
        }
        this.wrapper.backToOneFragment();
    }

    /**
     * In recharge or RFID mode the profile is picked; otherwise type "Private" opens the private
     * editor and every other type opens the business editor with that type.
     */
    @Override
    public void didSelectBillingProfile(BillingProfile mProfile) {
        if (isRecharging() || isRfidCards()) {
            updateDefaultBillingProfile(mProfile);
        } else {
            if (mProfile.getType().equals("Private")) {
                ((MasterFragmentWrapper) this.getParentFragment()).ShowEditPrivateProfile(mProfile.getBilling_id());
            } else {
                ((MasterFragmentWrapper) this.getParentFragment()).ShowEditBusinessProfile(mProfile.getBilling_id(), mProfile.getType());
            }
        }
    }

    /**
     * The loader is hidden first for every service, including ones that fall through to default.
     */
    @Override
    public void processFinish(Object output, String service, int httpStatus) {

        Loader.Hide(getContext());
        switch (service) {
            case "infoAccountPlus":
                // A non-200 reply leaves the current list unchanged; on 200 the account is updated
                // first and then read back, so the field and the adapter share the account's
                // array.
                if (httpStatus == 200) {
                    InfoAccount accountData = ((InfoAccountResponse) output).getData();
                    MainActivity.account.setBillingProfiles(accountData.getBillingProfiles());

                    this.billingProfiles = MainActivity.account.getBillingProfiles();
                    adapter.updateBillingProfiles(this.billingProfiles);
                    swipeHelper.refreshAllSwipeButtons();
                    BadgesUtils.refreshBadgesCallback(getContext());
                }
                break;
            case "AddBillingProfile": {
                if (httpStatus == 200) {
                    try {
                        Log.e(TAG, new Gson().toJson(output));
                        getBillingProfile();
                        BadgesUtils.refreshBadgesCallback(getContext());
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                } else if ((httpStatus == 400 || httpStatus == 422) && output instanceof BaseResponseBeltador) {
                    BaseResponseBeltador errorOutput = (BaseResponseBeltador) output;
                    String message = errorOutput.getReason();
                    String code = errorOutput.getCode();
                    if (code.equals("INVALID_FISCALCODE")) {
                        message = this.getContext().getResources().getString(R.string.invalid_fiscalcode);
                    } else if (code.equals("MISSING_FISCALCODE")) {
                        message = this.getContext().getResources().getString(R.string.missing_fiscalcode);
                    } else if (code.equals("LENGTH_FISCALCODE")) {
                        message = this.getContext().getResources().getString(R.string.fiscalcode_length);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                    builder.setTitle(this.getContext().getResources().getString(R.string.alert_title));
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setNegativeButton(this.getResources().getString(R.string.alert_close), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog deleteDialogBox = builder.create();
                    deleteDialogBox.show();
                } else {
                    AlertUtils.ShowDialog(requireContext(), R.string.popup_error_connection);
                    Log.e(TAG, "ERRORE DURANTE IL SERVIZIO " + service);
                }
                break;
            }
            // The verified state follows the status; on 200 it stays set for 500 ms before the
            // redeem alert opens and it is reset, while a rejected code clears the input.
            case "checkFleetToken":
                genericCodeInsertionProvider.setVerified(httpStatus == 200);
                if (httpStatus == 200) {
                    new Handler().postDelayed(() -> {
                        redeemConventionCode();
                        genericCodeInsertionProvider.setVerified(false);
                    }, 500);
                } else {
                    genericCodeInsertionProvider.setCode("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The raw scanned value is the code unless it parses as a URL with an "ft" query parameter;
     * for example "…?ft=ABC" gives "ABC", while plain "ABC" fails URL parsing, is logged and kept
     * as it is.
     */
    @Override
    public void returnFromQrcodeDetection(Barcode code) {
        conventionCode = code.displayValue;
        try {
            URL url = new URL(code.displayValue);
            Map<String, String> queryStringKeyValue = ParsingUtils.splitQuery(url);
            if (queryStringKeyValue != null && queryStringKeyValue.containsKey("ft")) {
                conventionCode = queryStringKeyValue.get("ft");
            }
        } catch (MalformedURLException | UnsupportedEncodingException e) {
            Log.e(TAG, "interceptDeepLinking: ", e);
        }
        genericCodeInsertionProvider.setCode(conventionCode);
        checkCodeConvention(conventionCode);
    }

    /**
     * Only a positive dismissal reloads the profiles and clears the input; a negative one leaves
     * the code in place.
     */
    @Override
    public void onAlertDismissed(boolean positive) {
        if (positive) {
            getBillingProfile();
            if (genericCodeInsertionProvider != null) {
                genericCodeInsertionProvider.setVerified(false);
                genericCodeInsertionProvider.setCode("");
            }
        }
    }
}
