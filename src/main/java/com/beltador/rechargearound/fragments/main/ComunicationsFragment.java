package com.beltador.rechargearound.fragments.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.Adapters.CommunicationsAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentComunicationsBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.interfaces.RetrieveNotes.Note;
import com.beltador.rechargearound.interfaces.RetrieveNotes.RetrieveNotesResponseWrapper;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.UnderlayButtonBuilder;
import com.beltador.rechargearound.utils.services.api.ServiceTask;
import com.beltador.rechargearound.views.MenuDrawer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

/**
 * The communications' fragment.
 */
public class ComunicationsFragment extends BaseFragment implements ServiceTask.AsyncResponse {
    /**
     * The LOG_TAG used for debugging purposes.
     */
    private final String LOG_TAG = "ComunicationsFragment";
    /**
     * The binding object used to enable the view to access for the objects declared in the
     * associated XML resource file's.
     */
    private FragmentComunicationsBinding binding;
    /**
     * Variable that contains the top margin value to apply to layout's header.
     */
    private int topMarginCutout = 0;
    /**
     * Reference to MainActivity.
     */
    private MainActivity mainActivity;
    /**
     * The context used to access MainActivity resources.
     */
    private Context context;
    /**
     * Variable that contains the Swipe helper object used to handle swipe of the communications'
     * list's rows.
     */
    private SwipeHelper swipeHelper;
    /**
     * The adapter used to let the recyclerview render its items in the list.
     */
    private CommunicationsAdapter communicationsAdapter;
    /**
     * The enum that specifies for which filter user selected in communications' segment.
     */
    private enum SelectedCommunicationsSegment {
        /**
         * Communications to read: communications not already read by the user.
         */
        TO_READ,
        /**
         * Communications already read by the user.
         */
        READ
    }
    /**
     * Specifies the currently selected communication's segment.
     */
    private SelectedCommunicationsSegment selectedCommunicationsSegment = SelectedCommunicationsSegment.TO_READ;
    /**
     * The index, in the filtered list, of the note to delete.
     */
    private int noteToDeleteIndex = -1;
    /**
     * The index, in the filtered list, of the note for which toggle its read status, received from
     * clicking on the read / to read swipe action button.
     */
    private int noteToModifyReadStatusIndex = -1;
    /**
     * The list of the notes specified in the account's communications.
     */
    private ArrayList<Note> notesArrayList;
    /**
     * The page to query for getting notes specified in the user's account.
     */
    private int page = 1;
    /**
     * The number of notes received so far.
     */
    private int prevCount = 0;
    /**
     * The total number of notes reported by the last notes' response.
     */
    private int totalCount = 0;


    @Override
    @SuppressLint({"ClickableViewAccessibility", "UseSparseArrays", "NotifyDataSetChanged"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireContext();
        binding = FragmentComunicationsBinding.inflate(inflater, container, false);

        mainActivity = (MainActivity) requireActivity();
        MenuDrawer drawer = mainActivity.getDrawer();
        if (drawer != null)
            binding.imageBar.setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));

        if (topMarginCutout == 0) {
            topMarginCutout = DisplayUtils.getDisplayCutout(requireActivity().getWindow());
        }

        if (topMarginCutout > 0) {
            // Remove 15px from the height of the Display Cutout.
            int paddingTop = binding.toolbar.getPaddingTop() + (topMarginCutout - 15);
            binding.toolbar.setPadding(binding.toolbar.getPaddingLeft(), paddingTop,
                    binding.toolbar.getPaddingRight(), binding.toolbar.getPaddingBottom());
        }
        binding.communicationsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This fires only once scrolling has settled (state 0 is idle) with no room left
                // to scroll down, so the next page is asked for once per arrival at the bottom.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.d("-----", "end");
                    loadNotesIfNecessary();
                }
            }
        });

        // The refresh requests the current value of page. The spinner is stopped right away
        // because the Loader shows progress instead.
        binding.swipeRefresh.setOnRefreshListener(() -> {
            retrieveNotes();
            setupSegment();
            binding.swipeRefresh.setRefreshing(false);
        });

        retrieveNotes();

        notesArrayList = new ArrayList<>();
        communicationsAdapter = new CommunicationsAdapter(getContext(), notesArrayList);


        binding.communicationsList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.communicationsList.setAdapter(communicationsAdapter);

        setupSwipeRecyclerView();
        setupSegment();

        return binding.getRoot();
    }

    /**
     * Loads the next page only while fewer notes have been received than the server reports in
     * total.
     */
    private void loadNotesIfNecessary() {
        // prevCount adds up the count of each received page and totalCount comes from the last
        // response. With a total of 45 and pages of 20, prevCount goes 20, 40, 45, and paging then
        // stops.
        if (prevCount < totalCount) {
            page++;
            retrieveNotes();
        }
    }

    /**
     * Public entry point to request the current page again.
     */
    public void refreshNotes() {
        retrieveNotes();
    }

    private void retrieveNotes() {
        // Every request shows the Loader, and each processFinish branch hides it again.
        Loader.Show(requireContext());
        List<Pair> params = new ArrayList<>();
        params.add(new Pair("page", String.valueOf(page)));
        // Notes are requested in pages of 20 elements.
        params.add(new Pair("elements", "20"));

        // The result comes back through processFinish, keyed by the endpoint string, which must
        // match one of its cases.
        ServiceTask serviceTask = new ServiceTask(ComunicationsFragment.this);
        serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), "notesRetrieve", params);
    }

    private void deleteNote() {
        // A value of -1 means no note is pending for this action.
        if (noteToDeleteIndex == -1) {
            Log.d(LOG_TAG, "deleteNote: noteToDelete is -1, skipping deletion.");
            return;
        }
        Note noteToDelete = retrieveFilteredNotes().get(noteToDeleteIndex);
        if (noteToDelete == null) {
            Log.d(LOG_TAG, "deleteNote: noteToDelete cannot be retrieved, skipping deletion.");
            return;
        }

        Loader.Show(requireContext());
        List<Pair> params = new ArrayList<>();
        params.add(new Pair("id", noteToDelete.getId()));

        ServiceTask serviceTask = new ServiceTask(ComunicationsFragment.this);
        serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), "noteDelete", params);
    }

    private void toggleNoteReadStatus() {
        if (noteToModifyReadStatusIndex == -1) {
            Log.d(LOG_TAG, "updateReadStatusNote: noteToModifyReadStatus is -1, skipping toggling of its status.");
            return;
        }
        Note noteToModifyReadStatus = retrieveFilteredNotes().get(noteToModifyReadStatusIndex);
        if (noteToModifyReadStatus == null) {
            Log.d(LOG_TAG, "updateReadStatusNote: noteToModifyReadStatus cannot be retrieved, skipping toggling of its status.");
            return;
        }

        Loader.Show(requireContext());
        List<Pair> params = new ArrayList<>();
        params.add(new Pair("id", noteToModifyReadStatus.getId()));
        params.add(new Pair("read", String.valueOf(!noteToModifyReadStatus.isRead())));

        ServiceTask serviceTask = new ServiceTask(ComunicationsFragment.this);
        serviceTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getActivity(), "noteModify", params);
    }

    /**
     * Check if user has no communications to show in the list according to the selected segment:
     * in case it's empty, will hide it and show emptyListIconLayout, otherwise
     * will show it and hide emptyListIconLayout.
     */
    private void checkListEmptyView() {
        if (!retrieveFilteredNotes().isEmpty()) {
            binding.communicationsList.setVisibility(View.VISIBLE);
            binding.emptyListIconLayout.setVisibility(View.GONE);
        } else {
            binding.communicationsList.setVisibility(View.GONE);
            binding.emptyListIconLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Check if user has read communications: in case no, doesn't show the segment and selects
     * the communications to read, otherwise shows it.
     */
    private void checkSegmentsVisibility() {
        // With no read notes the segment is hidden and the TO_READ filter is forced, so the READ
        // view can't stay selected while out of reach.
        if (MainActivity.account.getReadNotes() <= 0) {
            binding.communicationContainerSegment.setVisibility(View.GONE);
            onCommunicationsToReadClick();
        } else binding.communicationContainerSegment.setVisibility(View.VISIBLE);
    }

    /**
     * Called to setup the onclick's buttons of the segments.
     */
    private void setupSegment() {
        binding.communicationToReadSwitch.setOnClickListener(v -> onCommunicationsToReadClick());

        binding.communicationReadSwitch.setOnClickListener(v -> {
            // The guard skips restyling and rebuilding the list when READ is already selected.
            if (selectedCommunicationsSegment != SelectedCommunicationsSegment.READ) {
                binding.communicationReadSwitch.setTextColor(requireContext().getColor(R.color.colorWhite));
                binding.communicationReadSwitch.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.full_primary_radius));
                binding.communicationToReadSwitch.setTextColor(requireContext().getColor(R.color.colorPrimary));
                binding.communicationToReadSwitch.setBackground(null);
                selectedCommunicationsSegment = SelectedCommunicationsSegment.READ;
                updateRecyclerView();
            }
        });

        checkSegmentsVisibility();
    }

    /**
     * Convenient method called both from onclick's listener for button binding.communicationToReadSwitch
     * and from checkSegmentsVisibility.
     *
     * @see #checkSegmentsVisibility()
     */
    private void onCommunicationsToReadClick() {
        // This is a no-op when TO_READ is already selected, so calling it from
        // checkSegmentsVisibility doesn't rebuild the list again.
        if (selectedCommunicationsSegment != SelectedCommunicationsSegment.TO_READ) {
            binding.communicationToReadSwitch.setTextColor(requireContext().getColor(R.color.colorWhite));
            binding.communicationToReadSwitch.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.full_primary_radius));
            binding.communicationReadSwitch.setTextColor(requireContext().getColor(R.color.colorPrimary));
            binding.communicationReadSwitch.setBackground(null);
            selectedCommunicationsSegment = SelectedCommunicationsSegment.TO_READ;
            updateRecyclerView();
        }
    }

    private void updateRecyclerView() {
        ArrayList<Note> notes = retrieveFilteredNotes();
        communicationsAdapter.setNotesArrayList(notes);
        // A full rebind is used because the adapter receives a whole new filtered list.
        communicationsAdapter.notifyDataSetChanged();
        checkListEmptyView();
    }

    private ArrayList<Note> retrieveFilteredNotes() {
        // Copying keeps removeIf from touching the master list, but the Note objects are shared,
        // so a setRead on a filtered item also changes the master list. Every stored swipe index
        // points into this filtered view, so it only matches while the segment and the list stay
        // as they were when the swipe happened.
        ArrayList<Note> copiedNotes = new ArrayList<>(notesArrayList);
        switch (selectedCommunicationsSegment) {
            case TO_READ:
                copiedNotes.removeIf(Note::isRead);
                break;
            case READ:
                copiedNotes.removeIf(note -> !note.isRead());
                break;
        }
        return copiedNotes;
    }

    private void addNotes(ArrayList<Note> notesToAdd) {
        if (notesToAdd == null || notesToAdd.isEmpty()) {
            Log.d(LOG_TAG, "addNotes: No notes to add, skipping.");
            return;
        }
        // On the first page, or when nothing is loaded yet, the received list replaces the current
        // one. The loop then adds nothing, since every note is already contained. On later pages,
        // notes that are equal to one already held are skipped.
        if (notesArrayList == null || notesArrayList.isEmpty() || page == 1) notesArrayList = notesToAdd;
        for (Note noteToAdd: notesToAdd)
            if (!notesArrayList.contains(noteToAdd)) notesArrayList.add(noteToAdd);
        updateRecyclerView();
    }

    /**
     * This callback is fired once noteModify, noteDelete or notesRetrieve request has been performed:
     * it hides the loader and, depending on the value of statusCode and of the endpoint:
     * <ul>
     *     <li>the request has failed: shows an error popup message</li>
     *     <li>the request has success: updates the notes' list according to the endpoint.</li>
     * </ul>
     *
     * @param response   Response object received from API's request
     * @param endpoint   String representing the endpoint with which we performed the request to API
     * @param statusCode API's response code received by API's request
     */
    @Override
    public void processFinish(Object response, String endpoint, int statusCode) {
        Note selectedNote;
        switch (endpoint) {
            case "noteModify":
                Loader.Hide(context);
                if (statusCode != HttpsURLConnection.HTTP_OK) {
                    // On failure the pending index is cleared, so a stale selection is never
                    // reused.
                    noteToModifyReadStatusIndex = -1;
                    AlertUtils.ShowDialog(context, R.string.popup_error_connection);
                } else {
                    // After the toggle the note fails the current filter, so updateRecyclerView
                    // moves it into the other segment.
                    selectedNote = retrieveFilteredNotes().get(noteToModifyReadStatusIndex);
                    if (selectedNote == null) {
                        Log.d(LOG_TAG, "processFinish: noteToModifyReadStatus cannot be retrieved, skipping toggling of its status.");
                        return;
                    }
                    selectedNote.setRead(!selectedNote.isRead());
                    updateRecyclerView();
                    // Swipe buttons are rebuilt because their label and icon depend on the read
                    // state that just changed.
                    swipeHelper.refreshAllSwipeButtons();
                    noteToModifyReadStatusIndex = -1;
                    // The badge update receives the note's new read state.
                    mainActivity.updateUnReadCommunicationsBadgeCounter(selectedNote.isRead());
                }
                break;
            case "noteDelete":
                Loader.Hide(context);
                if (statusCode != HttpsURLConnection.HTTP_OK) {
                    AlertUtils.ShowDialog(context, R.string.popup_error_connection);
                    noteToDeleteIndex = -1;
                } else {
                    selectedNote = retrieveFilteredNotes().get(noteToDeleteIndex);

                    // The stored index belongs to the filtered list, so the note is located again
                    // in the full list by id before it is removed.
                    int selectedNoteIndex = -1;
                    for (int i = 0; i < notesArrayList.size(); i++)
                        if (Objects.equals(notesArrayList.get(i).getId(), selectedNote.getId())) {
                            selectedNoteIndex = i;
                            break;
                        }
                    notesArrayList.remove(selectedNoteIndex);
                    updateRecyclerView();
                    noteToDeleteIndex = -1;

                    // Deleting an unread note passes true to the badge update, the same value that
                    // is passed when a note becomes read.
                    if (!selectedNote.isRead())
                        mainActivity.updateUnReadCommunicationsBadgeCounter(true);
                    else {
                        // Deleting a read note lowers the account's read counter, floored at zero.
                        // checkSegmentsVisibility uses this counter to decide whether the segment
                        // is shown.
                        int readNotes = MainActivity.account.getReadNotes();
                        if (readNotes > 0) MainActivity.account.setReadNotes(readNotes - 1);
                    }
                    checkListEmptyView();
                }
                break;
            case "notesRetrieve":
                Loader.Hide(context);
                if (statusCode != HttpsURLConnection.HTTP_OK) {
                    AlertUtils.ShowDialog(context, R.string.popup_error_connection);
                } else {
                    // The cast relies on the notesRetrieve endpoint delivering this wrapper type.
                    RetrieveNotesResponseWrapper retrieveNotesResponse = (RetrieveNotesResponseWrapper) response;
                    prevCount += retrieveNotesResponse.getData().getCount();
                    totalCount = retrieveNotesResponse.getData().getTotal_count();
                    addNotes(retrieveNotesResponse.getData().getNotes());
                    checkListEmptyView();
                }
        }
    }

    /**
     * Auxiliary method used to prepare the recyclerview to configure the swipe actions of users.
     */
    private void setupSwipeRecyclerView() {
        swipeHelper = new SwipeHelper(context, binding.communicationsList, 0, 12) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> buttons, int position) {
                // This is the position in the filtered list the adapter shows, and both button
                // actions capture it for later lookup.
                int adapterPos = viewHolder.getBindingAdapterPosition();
                boolean isRead = retrieveFilteredNotes().get(adapterPos).isRead();
                UnderlayButton toRead = UnderlayButtonBuilder.buildNormal(
                        adapterPos,
                        context.getResources().getString(isRead ? R.string.communication_to_read : R.string.communication_read),
                        isRead ? R.drawable.ic_communication_read : R.drawable.ic_communication_to_read,
                        Color.parseColor("#F7931E"),
                        evt -> {
                            noteToModifyReadStatusIndex = adapterPos;
                            toggleNoteReadStatus();
                        },
                        context,
                        8);

                UnderlayButton delete = UnderlayButtonBuilder.buildDelete(evt -> {
                            noteToDeleteIndex = adapterPos;
                            deleteNote();
                        }, context, 4);
                buttons.add(toRead);
                buttons.add(delete);
            }
        };
    }
}
