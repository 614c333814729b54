/*
 * Lists the account's feedbacks page by page, filters them into all, public or private segments,
 * opens their images and deletes location feedbacks by swipe. onCreateView builds the adapter over
 * feedbacks, requests the first page with a ServiceTask tagged accountFeedbacks, and adds a scroll
 * listener that asks for the next page when the list reaches its bottom. Each page reply appends
 * to feedbacks and rebuilds publicfeedbacks and privatefeedbacks from it by type. A delete goes
 * through a confirm dialog and a palinaReviewDelete request. Its reply removes the entry at
 * positionToDelete from the shown list and by id from the other. The segment buttons swap in a new
 * adapter over the selected list.
 */
package com.beltador.rechargearound.fragments.popups.userprofile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.Adapters.FeedbackAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentFeedbacksBinding;
import com.beltador.rechargearound.fragments.callers.Loader;
import com.beltador.rechargearound.fragments.main.userprofile.ProfileContentFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.MasterChildFragment;
import com.beltador.rechargearound.fragments.popups.wrappers.UserProfileFragmentWrapper;
import com.beltador.rechargearound.interfaces.OnConfirmDialog;
import com.beltador.rechargearound.interfaces.Reviews.AccountFeedbacksResponse;
import com.beltador.rechargearound.models.Feedback;
import com.beltador.rechargearound.models.FeedbackMedia;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.AlertUtils;
import com.beltador.rechargearound.utils.BadgesUtils;
import com.beltador.rechargearound.utils.SwipeHelper;
import com.beltador.rechargearound.utils.UnderlayButtonBuilder;
import com.beltador.rechargearound.utils.config.Config;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.api.ServiceTask;

import java.util.ArrayList;
import java.util.List;

public class FeedbacksFragment extends MasterChildFragment implements ServiceTask.AsyncResponse, FeedbackAdapter.ReviewListener {

    private FragmentFeedbacksBinding binding;
    private FeedbackAdapter feedbackAdapter;

    private String origin;
    private String TAG = "FeedbacksFragment";

    /**
     * Next page to request; starts at 1 and goes up by one only after an accountFeedbacks reply
     * with status 200, so a failed page is asked for again next time.
     */
    private int page = 1;
    /**
     * Running sum of the count field of each successful page; compared with totalCount to decide
     * whether another page exists.
     */
    private int prevCount = 0;
    private int totalCount = 0;
    /**
     * Blocks a second page request while one is outstanding; set in getFeedbacks and cleared on
     * every accountFeedbacks reply, whatever the status.
     */
    private boolean isLoading = false;
    /**
     * Index, in the list shown when the delete button was pressed, that the palinaReviewDelete
     * reply removes; reset to 0 after a successful delete.
     */
    private int positionToDelete = 0;
    /**
     * Every loaded feedback in the order pages arrive; the public and private lists are rebuilt
     * from it after each page.
     */
    private final ArrayList<Feedback> feedbacks = new ArrayList<>();
    private final ArrayList<Feedback> publicfeedbacks = new ArrayList<>();
    private final ArrayList<Feedback> privatefeedbacks = new ArrayList<>();

    /**
     * Selects the list the recycler shows: all uses feedbacks, publics uses publicfeedbacks,
     * privates uses privatefeedbacks.
     */
    private enum FeedbackSegment {
        all,
        publics,
        privates
    }

    private FeedbackSegment segmentSelected = FeedbackSegment.all;
    private MainActivity mainActivity;

    private SharedPreferences sharedPreferences;
    /**
     * Read once from the Config.FILTER_PREFS preferences, empty if absent, and passed to the image
     * viewer.
     */
    private String tokenShared;


    /**
     * Hides the soft keyboard, when an activity is attached, before the parent class handles back.
     */
    @Override
    public boolean onBackPressed() {
        if (getActivity() != null) {
            MainActivity.hideKeyboard(getActivity());
        }
        return super.onBackPressed();
    }

    /**
     * Stores origin under ORIGIN_KEY, which onCreateView reads back from getArguments().
     */
    public static FeedbacksFragment newInstance(String origin) {
        Bundle bundle = new Bundle();
        bundle.putString("ORIGIN_KEY", origin);
        FeedbacksFragment fragment = new FeedbacksFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFeedbacksBinding.inflate(inflater, container, false);

        this.sharedPreferences = MainActivity.getAppContext().getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE);
        this.tokenShared = sharedPreferences.getString("token", "");
        this.origin = getArguments().getString("ORIGIN_KEY");

        // Only the user-profile wrapper gets back enabled and close disabled; other parents are
        // left unchanged.
        if (getParentFragment() instanceof UserProfileFragmentWrapper) {
            getUserProfileFragmentWrapper().setBackEnabled();
            getUserProfileFragmentWrapper().setCloseDisabled();
        }

        feedbackAdapter = new FeedbackAdapter(requireContext(), feedbacks, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(feedbackAdapter);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Continues only when scrolling has stopped and the list cannot move further down,
                // that is when the user has reached the end.
                if (recyclerView.canScrollVertically(1) || newState != RecyclerView.SCROLL_STATE_IDLE)
                    return;
                Log.d("-----", "end");
                loadFeedbackIfNecessary();
            }
        });

        setBackgroundColor(R.color.colorSky);
        // The first page request is sent here; its reply arrives later through processFinish and
        // fills the adapter built above.
        getFeedbacks();
        setupSegment();
        setupSwipeRecyclerView();

        return binding.getRoot();
    }

    private void setupSwipeRecyclerView() {
        new SwipeHelper(requireContext(), binding.recyclerView, 80, 4) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons, int position) {
                // Indexes the segment list with the holder's binding adapter position rather than
                // the pos argument.
                int pos = viewHolder.getBindingAdapterPosition();
                if (MainActivity.account != null && MainActivity.account.getEmail() != null) {
                    ArrayList<Feedback> feedbacksArray = new ArrayList<>();
                    // Rows in the private segment get no delete button; all and public rows index
                    // into their own list.
                    switch (segmentSelected) {

                        case all:
                            feedbacksArray = feedbacks;
                            break;
                        case publics:
                            feedbacksArray = publicfeedbacks;
                            break;
                        case privates:
                            return;
                    }
                    FeedbackAdapter.FeedbackType type = FeedbackAdapter.FeedbackType.valueOf(feedbacksArray.get(pos).getType());
                    // Only location feedbacks can be deleted
                    if (feedbacksArray.size() > 0 && (type.equals(FeedbackAdapter.FeedbackType.LocationFeedback) || type.equals(FeedbackAdapter.FeedbackType.LocationMediaFeedback))) {
                        Context context = FeedbacksFragment.this.getContext();
                        // Copy of the list chosen by the switch, kept in a variable the lambda can
                        // capture.
                        ArrayList<Feedback> finalFeedbacksArray = feedbacksArray;
                        underlayButtons.add(UnderlayButtonBuilder.buildDelete(pos1 -> {
                            // Remembers the tapped index for the palinaReviewDelete reply, then
                            // asks for confirmation before anything is sent.
                            positionToDelete = pos1;
                            presentAlertDelete(finalFeedbacksArray.get(pos1));
                        }, context, 4));
                    }
                }
            }
        };
    }

    private void setupSegment() {
        // Each segment button highlights itself, clears the other two and rebuilds the adapter;
        // tapping the segment already active does nothing.
        binding.publicFeedbacks.setOnClickListener(v -> {
            if (segmentSelected != FeedbackSegment.publics) {
                binding.publicFeedbacks.setTextColor(requireContext().getColor(R.color.colorWhite));
                binding.publicFeedbacks.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.full_primary_radius));
                binding.notPublicFeedbacks.setTextColor(requireContext().getColor(R.color.colorPrimary));
                binding.notPublicFeedbacks.setBackground(null);
                binding.allFeedbacks.setTextColor(requireContext().getColor(R.color.colorPrimary));
                binding.allFeedbacks.setBackground(null);
                segmentSelected = FeedbackSegment.publics;
                updateRecyclerFeedbacks();
            }
        });
        binding.notPublicFeedbacks.setOnClickListener(v -> {
            if (segmentSelected != FeedbackSegment.privates) {
                binding.notPublicFeedbacks.setTextColor(requireContext().getColor(R.color.colorWhite));
                binding.notPublicFeedbacks.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.full_primary_radius));
                binding.publicFeedbacks.setTextColor(requireContext().getColor(R.color.colorPrimary));
                binding.publicFeedbacks.setBackground(null);
                binding.allFeedbacks.setTextColor(requireContext().getColor(R.color.colorPrimary));
                binding.allFeedbacks.setBackground(null);
                segmentSelected = FeedbackSegment.privates;
                updateRecyclerFeedbacks();
            }
        });
        binding.allFeedbacks.setOnClickListener(v -> {
            if (segmentSelected != FeedbackSegment.all) {
                binding.allFeedbacks.setTextColor(requireContext().getColor(R.color.colorWhite));
                binding.allFeedbacks.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.full_primary_radius));
                binding.notPublicFeedbacks.setTextColor(requireContext().getColor(R.color.colorPrimary));
                binding.notPublicFeedbacks.setBackground(null);
                binding.publicFeedbacks.setTextColor(requireContext().getColor(R.color.colorPrimary));
                binding.publicFeedbacks.setBackground(null);
                segmentSelected = FeedbackSegment.all;
                updateRecyclerFeedbacks();
            }
        });
    }

    /**
     * Shows the selected list by building a new adapter and layout manager over it rather than
     * changing the current adapter's data, then updates the empty-state icon.
     */
    private void updateRecyclerFeedbacks() {
        Log.i(TAG, "updateRecyclerFeedbacks: UPDATE");
        // This adapter is built with the application context, while the one in onCreateView uses
        // requireContext().
        feedbackAdapter = new FeedbackAdapter(MainActivity.getAppContext(), segmentSelected == FeedbackSegment.all ? feedbacks : segmentSelected == FeedbackSegment.publics ? publicfeedbacks : privatefeedbacks, this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(feedbackAdapter);
        handleNoFeedbacksIconVisibility();
    }

    /**
     * Shows either the recycler or the empty-state icon, depending on whether the selected
     * segment's list is empty.
     */
    private void handleNoFeedbacksIconVisibility() {
        int feedvis = 0;
        int noFeedVis = View.GONE;
        switch (segmentSelected) {
            case all:
                noFeedVis = feedbacks.isEmpty() ? View.VISIBLE : View.GONE;
                feedvis = feedbacks.isEmpty() ? View.GONE : View.VISIBLE;
                break;
            case publics:
                noFeedVis = publicfeedbacks.isEmpty() ? View.VISIBLE : View.GONE;
                feedvis = publicfeedbacks.isEmpty() ? View.GONE : View.VISIBLE;
                break;
            case privates:
                noFeedVis = privatefeedbacks.isEmpty() ? View.VISIBLE : View.GONE;
                feedvis = privatefeedbacks.isEmpty() ? View.GONE : View.VISIBLE;
                break;
        }
        binding.recyclerView.setVisibility(feedvis);
        binding.backgroundIcon.setVisibility(noFeedVis);
    }

    /**
     * The culture and page parameters are built on every call, but the request goes out only when
     * no other page load is pending.
     */
    private void getFeedbacks() {
        List<Pair> parameters = new ArrayList<>();
        Pair p = new Pair();
        p.setKey("culture");
        p.setValue(MainActivity.language);
        parameters.add(p);
        p = new Pair();
        p.setKey("page");
        p.setValue(String.valueOf(page));
        parameters.add(p);
        if (!isLoading) {
            isLoading = true;
            Loader.Show(requireContext());
            new ServiceTask(this).execute(requireContext(), "accountFeedbacks", parameters);
        }
    }

    /**
     * For example, after two pages of 20 with a totalCount of 45, prevCount is 40 and a third page
     * is requested; once prevCount reaches 45 no more requests are made.
     */
    private void loadFeedbackIfNecessary() {
        if (prevCount < totalCount) {
            getFeedbacks();
        }
    }

    /**
     * The delete request is sent only if the user confirms; on cancel nothing is sent and
     * positionToDelete keeps its value.
     */
    private void presentAlertDelete(Feedback feedback) {
        AlertUtils.ShowConfirmCancelDialog(requireContext(), R.string.report_delete_title, R.string.delete, new OnConfirmDialog() {
            @Override
            public void onConfirmDialog() {
                deleteReview(feedback.getFeedback_id());
            }
        });
    }

    private void deleteReview(int id) {
        List<Pair> params = new ArrayList<>();
        // The review is identified by its numeric feedback id, sent as a string under the key id.
        Pair pair = new Pair("id", String.valueOf(id));
        params.add(pair);
        Loader.Show(requireContext());
        new ServiceTask(this).execute(requireContext(), "palinaReviewDelete", params);
    }

    @Override
    public void processFinish(Object data, String tag, int httpcode) {
        switch (tag) {
            case "palinaReviewDelete":
                Loader.Hide(getContext());
                // On success the account's feedback total drops by one, the entry leaves the shown
                // list by index and the other list by feedback id, and the adapter is told of that
                // single removal.
                if (httpcode == 200) {
                    MainActivity.account.setTotal_feedback((MainActivity.account.getTotal_feedback() - 1));
                    // The else branch covers the public segment, because rows in the private
                    // segment get no delete button.
                    if (segmentSelected.equals(FeedbackSegment.all)) {
                        Feedback toRemove = feedbacks.get(positionToDelete);
                        feedbacks.remove(positionToDelete);
                        // privatefeedbacks is not touched: delete buttons appear only on
                        // LocationFeedback and LocationMediaFeedback rows, and the private list
                        // excludes both types.
                        publicfeedbacks.removeIf(feedback -> feedback.getFeedback_id() == toRemove.getFeedback_id());
                    } else {
                        Feedback toRemove = publicfeedbacks.get(positionToDelete);
                        publicfeedbacks.remove(positionToDelete);
                        feedbacks.removeIf(feedback -> feedback.getFeedback_id() == toRemove.getFeedback_id());
                    }
                    // Uses the same index removed from the shown list, so the recycler drops just
                    // that row.
                    feedbackAdapter.notifyItemRemoved(positionToDelete);
                    positionToDelete = 0;
                    BadgesUtils.refreshBadgesCallback(getContext());
                }
                break;
            case "accountFeedbacks":
                Loader.Hide(getContext());
                // Cleared before the status check so that a failed page does not stop later scroll
                // loads.
                isLoading = false;
                if (httpcode == 200) {
                    page++;
                    AccountFeedbacksResponse afr = (AccountFeedbacksResponse) data;
                    // Sizes taken before the merge let each segment report only its newly added
                    // rows as an inserted range.
                    final int previousFeedbacksCount = feedbacks.size();
                    feedbacks.addAll(afr.getData().getFeedbacks());
                    binding.containerSegment.setVisibility(feedbacks.size() == 0 ? View.GONE : View.VISIBLE);
                    binding.recyclerView.setVisibility(feedbacks.size() == 0 ? View.GONE : View.VISIBLE);

                    // The public and private lists are rebuilt from the whole feedbacks list each
                    // page, so their old sizes mark where the new rows begin.
                    final int previousPublicFeedbacksCount = publicfeedbacks.size();
                    publicfeedbacks.clear();
                    publicfeedbacks.addAll(feedbacks);
                    // Public keeps every type except GeneralIssue and LocationIssue.
                    publicfeedbacks.removeIf(p -> FeedbackAdapter.FeedbackType.valueOf(p.getType()).equals(FeedbackAdapter.FeedbackType.GeneralIssue) || FeedbackAdapter.FeedbackType.valueOf(p.getType()).equals(FeedbackAdapter.FeedbackType.LocationIssue));

                    final int previousPrivateFeedbacksCount = privatefeedbacks.size();
                    privatefeedbacks.clear();
                    privatefeedbacks.addAll(feedbacks);
                    // Private keeps every type except LocationFeedback and LocationMediaFeedback,
                    // so each feedback lands in exactly one of the two segment lists.
                    privatefeedbacks.removeIf(p -> FeedbackAdapter.FeedbackType.valueOf(p.getType()).equals(FeedbackAdapter.FeedbackType.LocationFeedback) || FeedbackAdapter.FeedbackType.valueOf(p.getType()).equals(FeedbackAdapter.FeedbackType.LocationMediaFeedback));
                    switch (segmentSelected) {

                        case all:
                            // For example, 20 feedbacks before and 30 after gives an insert at 20
                            // of 10.
                            feedbackAdapter.notifyItemRangeInserted(previousFeedbacksCount, feedbacks.size() - previousFeedbacksCount);
                            break;
                        case publics:
                            feedbackAdapter.notifyItemRangeInserted(previousPublicFeedbacksCount, publicfeedbacks.size() - previousPublicFeedbacksCount);
                            break;
                        case privates:
                            feedbackAdapter.notifyItemRangeInserted(previousPrivateFeedbacksCount, privatefeedbacks.size() - previousPrivateFeedbacksCount);
                            break;
                    }
                    // prevCount adds this page's count while totalCount takes the latest server
                    // total; together they gate loadFeedbackIfNecessary.
                    prevCount += afr.getData().getCount();
                    totalCount = afr.getData().getTotalCount();
                }
                // Runs for failed replies too, so an empty or failed first load shows the
                // empty-state icon.
                handleNoFeedbacksIconVisibility();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public boolean onBackCallback() {
        // Before going back, asks the fragment registered under UP_CONTENT_TAG, if present, to
        // refresh its badges.
        ProfileContentFragment pcf = (ProfileContentFragment) FragmentManagerService.shared(getContext()).getFragment("UP_CONTENT_TAG");
        if (pcf != null) {
            pcf.refreshBadges();
        }
        return super.onBackCallback();
    }

    @Override
    public void onReviewImageSelected(ArrayList<FeedbackMedia> feedbackMedia, int position, String description) {
        // Collects each media file URI in order, so position points at the same image in
        // imageUrls; the viewer also gets the stored token and the description.
        String[] imageUrls = new String[feedbackMedia.size()];
        for (int i = 0; i < feedbackMedia.size(); i++) {
            imageUrls[i] = feedbackMedia.get(i).getFile_uri();
        }
        FragmentManagerService.shared(MainActivity.getAppContext()).loadImageViewerFragmentTop(imageUrls, tokenShared, position, description);
    }
}
