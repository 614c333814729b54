/*
 * Shows the user's stored payment methods in an AvailablePaymentMethodsView and passes the view's
 * events on to the host screens. Arguments are read before the view is set up, and they decide two
 * things: whether the list runs in one-shot mode, and where the back button leads. Requests to add
 * a card or open the Satispay webview go to the user-profile wrapper first; if that cast throws
 * ClassCastException, they go to the recharge wrapper instead. In one-shot mode, the chosen method
 * is stored in SelectedAvailableMethodSingleton before the socket service is told to switch to the
 * review request.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentAvailablePaymentMethodsBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.popups.ConfirmActionFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.RechargeOneShotWrapper;
import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.utils.singletons.SelectedAvailableMethodSingleton;
import com.beltador.rechargearound.views.AvailablePaymentMethodsView;

import java.util.ArrayList;

public class AvailablePaymentMethodsFragment extends MasterChildFragment implements
        ConfirmActionFragment.ConfirmActionListener,
        ServiceTask.AsyncResponse,
        MainActivity.PaymentListner {
    
    private Context context;
    
    private ArrayList<CreditCardItem> currentMethods;
    
    public FragmentAvailablePaymentMethodsBinding binding;
    
    private boolean oneShot = false;
    private boolean changeSelectedPaymentMethod = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAvailablePaymentMethodsBinding.inflate(inflater, container, false);
        
        context = getContext();
        
        // Must run before the oneShot check below, because both flags stay false until the
        // arguments are read.
        initializeExtras();
        
        if (oneShot) {
            binding.creditCardsList.setOneShot(true);
            
            binding.availablePaymentMethodsTitle.setText(R.string.oneShotChooseCardDescription);
        }
        
        // The view reports its lifecycle and the user's choices through this listener. The empty
        // callbacks leave those events with no effect here.
        binding.creditCardsList.setPaymentMethodsListener(new AvailablePaymentMethodsView.PaymentMethodsListener() {
            @Override
            public void onFinishLoading() {
                Loader.Hide(getContext());
            }
            
            @Override
            public void onFinishInflate() {
                // The methods are handed to the view only once it reports that it has finished
                // inflating. If CURRENT_METHODS was absent from the arguments, currentMethods is
                // still null at this point.
                binding.creditCardsList.addAvailableMethods(currentMethods);
            }
            
            @Override
            public void onSelectedCard() {
            }
            
            @Override
            public void onRegistrationId(String registrationId) {
                try {
                    getUserProfileFragmentWrapper().ShowAddCreditCard(registrationId);
                } catch (ClassCastException cce) {
                    getRechargeFragmentWrapper().ShowAddCreditCard(registrationId);
                }
            }
            
            @Override
            public void openSatispayWebview(String segment, String customer) {
                try {
                    getUserProfileFragmentWrapper().ShowSatispayWebview(segment, customer);
                } catch (ClassCastException cce) {
                    getRechargeFragmentWrapper().ShowSatispayWebview(segment, customer);
                }
            }
            
            @Override
            public void handleSatispayOneShotBehaviour(AvailableMethod availableMethod) {
                switchToOneShotReviewRequest(availableMethod);
            }
            
            @Override
            public void handleCreditCardOneShotBehaviour(AvailableMethod availableMethod) {
                switchToOneShotReviewRequest(availableMethod);
            }

            @Override
            public void onChangeDefaultCardClick() {

            }
        });
        
        return binding.getRoot();
    }
    
    private void switchToOneShotReviewRequest(AvailableMethod availableMethod) {
        // The selection is stored before the switch is requested. If shared returns null, the
        // selection stays stored but no switch happens.
        SelectedAvailableMethodSingleton.getInstance().setSelectedAvailableMethod(availableMethod);
        
        SocketManagerService socketManagerService = SocketManagerService.shared(getContext());
        if (socketManagerService != null) {
            socketManagerService.switchToOneShotReviewRequest();
        }
    }
    
    /**
     * Each key is read only when present, so a missing key keeps the field's default: false for
     * both flags and null for currentMethods. The unchecked cast expects the serializable value to
     * be an ArrayList of CreditCardItem.
     */
    private void initializeExtras() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("CURRENT_METHODS")) {
                currentMethods = (ArrayList<CreditCardItem>) args.getSerializable("CURRENT_METHODS");
            }
            
            if (args.containsKey("ONE_SHOT")) {
                oneShot = args.getBoolean("ONE_SHOT");
            }
            
            if (args.containsKey("CHANGE_SELECTED_PAYMENT_METHOD")) {
                changeSelectedPaymentMethod = args.getBoolean("CHANGE_SELECTED_PAYMENT_METHOD");
            }
        }
    }
    
    @Override
    public boolean onBackPressed() {
        // The keyboard is hidden before any navigation, in both the one-shot and the normal case.
        if (getActivity() != null) MainActivity.hideKeyboard(getActivity());
        
        if (oneShot) {
            return handleOneShotBackPressed();
        } else {
            return super.onBackPressed();
        }
    }
    
    private boolean handleOneShotBackPressed() {
        // Two outcomes. When the user is changing a method that was already chosen, back returns
        // to the review request through the socket service and the method returns false. Otherwise
        // the one-shot request is reloaded in a RechargeOneShotWrapper and the method returns
        // true.
        if (changeSelectedPaymentMethod) {
            SocketManagerService socketManagerService = SocketManagerService.shared(context);
            socketManagerService.switchToOneShotReviewRequest();
            
            return false;
        } else {
            FragmentManagerService.shared(context).loadMasterFragmentWrapper(
                    RechargeOneShotWrapper.GetInstance(context, RechargeOneShotWrapper::showOneShotRequest)
            );
            
            return true;
        }
    }
    
    @Override
    public void onCancelAction(Object object) {
    
    }
    
    @Override
    public void onConfirmAction(Object object) {
    
    }
    
    @Override
    public void processFinish(Object output, String service, int statusCode) {
    
    }
    
}
