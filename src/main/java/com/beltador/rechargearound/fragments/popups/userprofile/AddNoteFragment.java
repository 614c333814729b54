/*
 * Shows a note whose title, body and category arrive as arguments, and posts the user's answer to
 * the "noteAdd" service: read is true for the understood button and false for not now. The
 * wrapper's back arrow and close icon are hidden, so these two buttons are the only exits. Without
 * a logged-in account the popup just closes and sends nothing. After the request, a success
 * refreshes the account info and, one second later, the communications fragment's notes, while any
 * other status shows a remote-error dialog.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupAddNoteBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.main.ComunicationsFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterFragmentWrapper;
import com.beltador.rechargearound.models.Param;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.List;

public class AddNoteFragment extends MasterChildFragment {

    private PopupAddNoteBinding binding;
    private Context context;
    /**
     * These stay null when no arguments are given, and are then sent as null param values.
     */
    private String title, body, category;
    private MasterFragmentWrapper masterFragmentWrapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Loader.isPopupShowing = true;

        context = getContext();
        binding = PopupAddNoteBinding.inflate(inflater, container, false);

        masterFragmentWrapper = MasterFragmentWrapper.Instance(context);
        if (masterFragmentWrapper != null) {
            masterFragmentWrapper.binding.backArrow.setVisibility(View.GONE);
            masterFragmentWrapper.binding.closeIconImage.setVisibility(View.GONE);
        }

        Loader.Hide(context);

        initializeExtras();
        binding.popupAddNoteTitle.setText(title);
        binding.popupAddNoteBody.setText(body);
        initializeClickListeners();
        return binding.getRoot();
    }

    private void initializeExtras() {
        if (getArguments() != null && !getArguments().isEmpty()) {
            title = getArguments().getString("title");
            body = getArguments().getString("body");
            category = getArguments().getString("category");
        }
    }

    private void initializeClickListeners() {
        binding.popupAddNoteUnderstoodCta.setOnClickListener(view -> handleButtonClick(true));
        binding.popupAddNoteNotNowCta.setOnClickListener(view -> handleButtonClick(false));
    }

    private void handleButtonClick(boolean read) {
        Loader.isPopupShowing = false;
        // A null account skips the request entirely; only the wrapper is closed.
        if (MainActivity.account == null) {
            if (masterFragmentWrapper != null) {
                masterFragmentWrapper.closeWrapper();
            }
            return;
        }
        executeAddNote(read);
    }

    private void executeAddNote(boolean read) {
        // The loader stays up until the service callback hides it.
        Loader.Show(requireContext());
        // Four params are sent in this order: title, body, category and the boolean read flag.
        List<Param> params = new ArrayList<>();
        Param titleParam = new Param();
        titleParam.setKey("title");
        titleParam.setValue(title);
        params.add(titleParam);
        Param bodyParam = new Param();
        bodyParam.setKey("body");
        bodyParam.setValue(body);
        params.add(bodyParam);
        Param categoryParam = new Param();
        categoryParam.setKey("category");
        categoryParam.setValue(category);
        params.add(categoryParam);
        Param readParam = new Param();
        readParam.setKey("read");
        readParam.setValue(read);
        params.add(readParam);
        // The wrapper is closed whatever the outcome; only status 200 counts as success.
        new ServiceTask((data, service, statusCode) -> {
            Loader.Hide(context);

            if (masterFragmentWrapper != null) {
                masterFragmentWrapper.closeWrapper();
            }

            if (statusCode != 200) {
                AlertUtils.ShowDialog(context, R.string.error_remote);
            } else {
                // getActivity returns null once the fragment is detached, so the account refresh
                // is skipped in that case.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.callInfoAccount(false);
                }
                // Call refresh
                ComunicationsFragment fragment = (ComunicationsFragment) FragmentManagerService
                        .shared(context)
                        .getFragment("FRAGMENT_MAIN_COMUNICATIONS");
                if (fragment != null) {
                    // The no-argument Handler posts to the current thread's looper, and the notes
                    // refresh runs 1000 ms later on the fragment looked up at this moment.
                    Handler handler = new Handler();
                    handler.postDelayed(fragment::refreshNotes, 1000);
                }
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[]{getActivity(), "noteAdd", params});
    }
}
