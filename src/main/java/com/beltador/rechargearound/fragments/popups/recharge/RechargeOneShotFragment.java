/*
 * Shows the one-shot recharge popup, which offers either a one-shot charge or a login. The
 * one-shot button routes on the current socket's Palina. A free one moves the recharge state
 * machine straight to REVIEW_ONE_SHOT_FREE. Otherwise a background ServiceTask fetches the
 * available payment methods, stores them in AvailableMethodsSingleton and asks the
 * MasterFragmentWrapper to show them. The login button closes the popup and hands off to the
 * socket service's login request. A global layout listener watches the subtext and, when it is
 * clipped, shifts the layout weights to give the top section more room.
 */
package com.beltador.rechargearound.fragments.popups.recharge;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupRechargeOneShotBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.interfaces.AvailableMethods.AvailableMethodsResponse;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.SocketTransaction;
import com.beltador.rechargearound.states.recharge.RechargeStateManagerListener;
import com.beltador.rechargearound.states.recharge.RechargeStates;
import com.beltador.rechargearound.utils.AccessibilityManager;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.RATextUtils;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;

import java.util.ArrayList;

public class RechargeOneShotFragment extends MasterChildFragment {

    private final String LOG_TAG = "RECHARGE_OS_FG";

    public RechargeOneShotFragment() {}

    // General instances
    private PopupRechargeOneShotBinding binding;
    /**
     * These are cached in onCreateView and shared by the click and response handlers; they are not
     * refreshed afterwards.
     */
    private Context context;
    private AvailableMethodsSingleton availableMethodsSingleton;
    private SocketManagerService socketManagerService;
    private MasterFragmentWrapper masterFragmentWrapper;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = PopupRechargeOneShotBinding.inflate(inflater, container, false);
        context = getContext();
        socketManagerService = SocketManagerService.shared(context);
        availableMethodsSingleton = AvailableMethodsSingleton.getInstance();
        masterFragmentWrapper = MasterFragmentWrapper.Instance(context);
        loadFont();
        initClickListeners();
        MainActivity.hideKeyboard(requireActivity());

        // The listener is never removed, so it fires on every layout pass of the view tree; the
        // weight check in handleResponsiveResizing keeps it from reapplying the change.
        binding.rechargeOneShotOneShotSubText.getViewTreeObserver().addOnGlobalLayoutListener(this::handleResponsiveResizing);

        return binding.getRoot();
    }

    /**
     * If the subtext overflows, the top section and the guideline go to 0.6 and the bottom to 0.4.
     * The weights sum to 1, and the guideline sits where the top section ends. This is done once:
     * the new weights lay the view out again, which would otherwise resize it without end.
     */
    private void handleResponsiveResizing() {
        boolean isSubTextVisible = isTextViewFullyVisible(binding.rechargeOneShotOneShotSubText);
        // An exact float comparison with 0.6f works here because the same literal is what gets
        // written below.
        if (!isSubTextVisible && ((LinearLayout.LayoutParams) binding.popupRechargeOneShotTopSection.getLayoutParams()).weight != 0.6f) {
            Activity activity = getActivity();
            if (activity != null) {
                // runOnUiThread runs the block at once when already on the UI thread, which is
                // where layout listeners are called.
                activity.runOnUiThread(() -> {
                    changeLayoutWeight(binding.popupRechargeOneShotTopSection, 0.6f);
                    updateGuidelinePercent(binding.guidelineCenter, 0.6f);
                    changeLayoutWeight(binding.popupRechargeOneShotBottomSection, 0.4f);
                });
            }
        }
    }

    private void changeLayoutWeight(@NonNull View view, float newWeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only LinearLayout children carry a weight, so any other parent is rejected with
        // IllegalArgumentException.
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            throw new IllegalArgumentException("View is not a child of LinearLayout");
        }

        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
        linearLayoutParams.weight = newWeight;
        // Setting the params back and requesting a layout makes the changed weight take effect on
        // the next pass.
        view.setLayoutParams(linearLayoutParams);
        view.requestLayout();
    }

    private void updateGuidelinePercent(@NonNull Guideline guideline, float newGuidePercent) {
        // The cast assumes the guideline sits in a ConstraintLayout; any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
        constraintLayoutParams.guidePercent = newGuidePercent;
        guideline.setLayoutParams(constraintLayoutParams);
        guideline.requestLayout();
    }

    /**
     * Compares the bottom of the last laid-out line with the view height. For example, four lines
     * ending at 180 px in a 150 px view return false, and the resizing is applied.
     */
    public boolean isTextViewFullyVisible(@NonNull TextView view) {
        Layout layout = view.getLayout();
        // Before the first layout this reports the text as not visible, so
        // handleResponsiveResizing applies the weights in that case too.
        if (layout == null) {
            return false; // Layout is not yet available
        }

        int lineCount = layout.getLineCount();
        int viewHeight = view.getHeight();
        int textHeight = layout.getLineBottom(lineCount - 1);

        return textHeight <= viewHeight;
    }

    private void loadFont() {
        RATextUtils.applyFont(context, binding.rechargeOneShotOneShotTitle, RATextUtils.FontStyle.BOLD);
        RATextUtils.applyFont(context, binding.rechargeOneShotOneShotBody, RATextUtils.FontStyle.REGULAR);
        RATextUtils.applyFont(context, binding.rechargeOneShotOneShotButton, RATextUtils.FontStyle.REGULAR);
        RATextUtils.applyFont(context, binding.rechargeOneShotOneShotSubText, RATextUtils.FontStyle.REGULAR);
        RATextUtils.applyFont(context, binding.rechargeOneShotLoginTitle, RATextUtils.FontStyle.BOLD);
        RATextUtils.applyFont(context, binding.rechargeOneShotLoginBody, RATextUtils.FontStyle.REGULAR);
        RATextUtils.applyFont(context, binding.rechargeOneShotLoginButton, RATextUtils.FontStyle.REGULAR);
        RATextUtils.applyFont(context, binding.rechargeOneShotLoginSubText, RATextUtils.FontStyle.REGULAR);
    }

    private void resetStatusBarColor() {
        Activity currentActivity = getActivity();
        if (currentActivity != null) {
            // The status bar is reset to transparent on the back and login paths; the one-shot
            // charge path does not reset it.
            currentActivity.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.transparent));
        }
    }

    private void initClickListeners() {
        binding.popupRechargeOneShotBackButton.setOnClickListener(v -> {
            resetStatusBarColor();

            final Activity currentActivity = getActivity();
            // Back is delegated to the activity's own back handling rather than removing the
            // wrapper directly.
            if (currentActivity != null) currentActivity.onBackPressed();
        });

        binding.rechargeOneShotOneShotButton.setOnClickListener(v -> {
            handleOneShotRechargeButtonClick();
        });

        binding.rechargeOneShotLoginButton.setOnClickListener(v -> {
            resetStatusBarColor();
            handleOneShotLoginButtonClick();
        });
    }

    private void handleOneShotRechargeButtonClick() {
        // Each guard logs and returns, so a missing socket, Palina or listener makes the button do
        // nothing visible.
        SocketTransaction currentSocket = SocketManagerService.shared(context).getCurrentSocket();
        if (currentSocket == null) {
            Log.d(LOG_TAG, "handleOneShotRechargeButtonClick: currentSocket is null, aborting!");
            return;
        }
        Palina palina = currentSocket.getPalina();
        if (palina == null) {
            Log.d(LOG_TAG, "handleOneShotRechargeButtonClick: palina is null, aborting!");
            return;
        }
        if (palina.ismFreeCharge()) {
            Log.d(LOG_TAG, "handleOneShotRechargeButtonClick: Palina IS free of charge!");
            RechargeStateManagerListener rechargeStateManagerListener = currentSocket.getListener();
            if (rechargeStateManagerListener == null) {
                Log.d(LOG_TAG, "handleOneShotRechargeButtonClick: currentSocket.getListener() is null, aborting!");
                return;
            }
            rechargeStateManagerListener.switchStartRechargeState(RechargeStates.REVIEW_ONE_SHOT_FREE);
        } else {
            Log.d(LOG_TAG, "handleOneShotRechargeButtonClick: Palina is NOT free of charge, starting the available methods request...");
            // The loader shown here is hidden at the start of handleAvailableMethodsResponse on
            // both the success and the error branch.
            Loader.Show(context);
            // The request runs on the shared thread pool rather than AsyncTask's default serial
            // executor, so it does not queue behind other tasks. The arguments are the context,
            // the request name and null.
            new ServiceTask(this::handleAvailableMethodsResponse).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, "oneShotAvailablemethods", null);
        }
    }

    private void handleAvailableMethodsResponse(Object body, String errorString, int statusCode) {
        Loader.Hide(context);
        // Any status other than 200 shows the connection error dialog and leaves the popup open;
        // body is only cast on the success branch.
        if (statusCode != 200) {
            AlertUtils.ShowDialog(getActivity(), R.string.popup_error_connection);
        } else {
            AvailableMethodsResponse availableMethodsResponse = (AvailableMethodsResponse) body;
            availableMethodsSingleton.setAvailableMethods(availableMethodsResponse.getData());
            // The popup is closed before the payment methods are shown. An empty list is passed as
            // the first argument and the fetched methods as the second.
            closePopup();
            if (masterFragmentWrapper != null) {
                masterFragmentWrapper.ShowAvailablePaymentMethods(new ArrayList<>(), availableMethodsSingleton.getAvailableMethods(), true, false);
            }
        }
    }

    private void handleOneShotLoginButtonClick() {
        // The popup is removed before the service switches to the login request; nothing after
        // closePopup runs if socketManagerService is null.
        closePopup();
        if (socketManagerService != null) {
            AccessibilityManager.changeVoucherEditTextAccessibility(LOG_TAG, context, false);
            socketManagerService.switchToLoginRequest();
        }
    }

    private void closePopup() {
        // A null wrapper makes this a no-op for both the response handler and the login handler.
        if (masterFragmentWrapper != null)
            masterFragmentWrapper.removeRechargeOneShotWrapper();
    }
}
