/*
 * Shows a swipeable full-screen gallery of either bitmaps or image URLs passed in the arguments,
 * with an "n of total" title, a collapsible comment and toolbars that fade in and out.
 * onCreateView reads the arguments, sets up the pager and comment, and wires the close button, and
 * pageChangeListener keeps the title in step while swiping. showToolbar and HideToolbarTask share
 * one Timer that hides both bars five seconds after they are shown. onDestroy cancels that timer.
 */
package com.beltador.rechargearound.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.beltador.rechargearound.Adapters.ImageSliderAdapter;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.views.FullscreenImagePager;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class ImageViewerFragment extends BaseFragment {

    private View toolbar, bottomBar;
    private FullscreenImagePager viewPager;
    private TextView titleBar;
    /**
     * Holds the URL variant; used only when no "bitmaps" array was passed, together with
     * tokenShared.
     */
    private String[] images;
    private Bitmap[] bitmaps;
    private TextView comment_text;
    private String comment;
    private int page = 1;
    private boolean isBitmaps;
    private String tokenShared;

    /**
     * Static, so the collapsed or expanded choice is shared by every instance and survives
     * reopening the viewer; 2 means collapsed and 100 means expanded.
     */
    public static int MAX_LINES = 2;
    public static final String TWO_SPACES = " ";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final Bundle bundle = getArguments();

        if(bundle != null) {
            // A "bitmaps" array takes priority over "images"; isBitmaps then picks the adapter and
            // the length used in every title.
            if(bundle.getParcelableArray("bitmaps") != null) {
                isBitmaps = true;
                Parcelable[] parcelables = bundle.getParcelableArray("bitmaps");
                // Copies the Parcelable[] into a real Bitmap[], since the adapter takes Bitmap[];
                // any element that is not a Bitmap makes the copy throw ArrayStoreException.
                bitmaps = Arrays.copyOf(parcelables, parcelables.length, Bitmap[].class);
            } else {
                isBitmaps = false;
                images = bundle.getStringArray("images");
                tokenShared = bundle.getString("tokenShared");
            }

            if(bundle.getString("comment") != null) {
                comment = bundle.getString("comment");
            }

            page = bundle.getInt("position");
        }

        View view = inflater.inflate(R.layout.fragment_imageviewer, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        titleBar = view.findViewById(R.id.title_bar);
        bottomBar = view.findViewById(R.id.bottomBar);
        View closeButton = view.findViewById(R.id.close_viewer);
        viewPager = view.findViewById(R.id.fullscreen_viewpager);
        comment_text = view.findViewById(R.id.text_content);

        if(isBitmaps) {
            ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(getActivity(), bitmaps, true);
            viewPager.setAdapter(imageSliderAdapter);
            // Opens on the page given as "position" in the arguments.
            viewPager.setCurrentItem(page);
            // Keeps every page loaded, so swiping back never reloads an image.
            viewPager.setOffscreenPageLimit(bitmaps.length);

            StringBuilder title = new StringBuilder();
            title.append(page).append(TWO_SPACES).append(requireActivity().getString(R.string.of_separator)).append(TWO_SPACES).append(bitmaps.length);
            titleBar.setText(title);
        } else {
            ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(getActivity(), images, tokenShared, true);
            viewPager.setAdapter(imageSliderAdapter);
            viewPager.setCurrentItem(page);
            viewPager.setOffscreenPageLimit(images.length);

            StringBuilder title = new StringBuilder();
            title.append(page).append(TWO_SPACES).append(requireActivity().getString(R.string.of_separator)).append(TWO_SPACES).append(images.length);
            titleBar.setText(title);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);

        checkComment(view);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing removes only this fragment from the activity's fragment manager.
                requireActivity().getSupportFragmentManager().beginTransaction().remove(ImageViewerFragment.this).commit();
            }
        });

        return view;
    }

    /**
     * With no comment, both the text view and its divider are hidden, so no empty gap is left
     * under the pager.
     */
    private void checkComment(View view) {
        if(comment != null) {
            checkCommentSize();

            // Tapping the comment toggles between collapsed and expanded
            comment_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips between 2 lines (collapsed) and 100 lines (effectively expanded), then
                    // redraws the text for the new limit.
                    if(MAX_LINES != 2) {
                        MAX_LINES = 2;
                    } else {
                        MAX_LINES = 100;
                    }

                    checkCommentSize();
                }
            });
        } else {
            comment_text.setVisibility(View.GONE);
            view.findViewById(R.id.divider_pager).setVisibility(View.GONE);
        }
    }

    private void checkCommentSize() {
        comment_text.setText(comment);

        // Posting defers the check until the view has laid out the new text, so getLineCount and
        // getLayout describe it.
        comment_text.post(new Runnable() {
            @Override
            public void run() {
                if (comment_text.getLineCount() > MAX_LINES) {
                    // Character offset where the last allowed line ends; for example, with
                    // MAX_LINES 2 this is the end of the second line.
                    int lineEndIndex = comment_text.getLayout().getLineVisibleEnd(MAX_LINES - 1);
                    comment_text.setMaxLines(MAX_LINES);

                    String continueString = MainActivity.getAppContext().getString(R.string.comment_continue);
                    String continueStringWithSpace = " " + MainActivity.getAppContext().getString(R.string.comment_continue);

                    // Trims the text so the suffix fits on the last visible line. For example,
                    // with lineEndIndex 80 and a 9-character suffix including the space, 68
                    // characters plus "..." plus the suffix give 80 again. Math.max keeps the cut
                    // at 0 when the line is shorter than the suffix.
                    String actualDescription = comment.substring(0, Math.max(0, lineEndIndex - continueStringWithSpace.length() - 3)) + "..." + continueStringWithSpace;
                    SpannableString descriptionWithMore = new SpannableString(actualDescription);
                    int continueStartIndex = actualDescription.indexOf(continueString);

                    // Colours only the continue label, found by indexOf, so the ellipsis and the
                    // trimmed text keep the normal colour.
                    descriptionWithMore.setSpan(
                            new ForegroundColorSpan(MainActivity.getAppContext().getColor(android.R.color.holo_blue_light)),
                            continueStartIndex,
                            continueStartIndex + continueString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    comment_text.setText(descriptionWithMore);
                } else {
                    comment_text.setText(comment);
                    comment_text.setMaxLines(100);
                }

                // Hiding and showing again makes the view request a new layout with the changed
                // text and line limit.
                comment_text.setVisibility(View.GONE);
                comment_text.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Toggles both bars. Showing them starts a fresh 5-second hide timer. Hiding them stops any
     * pending timer.
     */
    public void showToolbar() {
        if(toolbar.getVisibility() == View.GONE) {
            animateToolbar(View.VISIBLE);
            animateBottomBar(View.VISIBLE);

            timer.cancel();
            // A cancelled Timer cannot schedule again, so each show needs a new one.
            timer = new Timer();
            timer.schedule(new HideToolbarTask(), 5000);
        } else {
            animateToolbar(View.GONE);
            animateBottomBar(View.GONE);

            try {
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void animateToolbar(int visibility) {
        // Fades over 300 ms and sets the visibility only when the animation ends, so a hidden bar
        // stays on screen until its fade-out is done.
        float alpha = visibility == View.GONE ? 0F : 1F;

        toolbar.animate().alpha(alpha).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                toolbar.setVisibility(visibility);
            }
        });
    }

    private Timer timer = new Timer();
    private final long delay = 5000;

    private void animateBottomBar(int visibility) {
        float alpha = visibility == View.GONE ? 0F : 1F;

        bottomBar.animate().alpha(alpha).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomBar.setVisibility(visibility);
            }
        });
    }

    /**
     * Runs on the Timer's own thread, so the bar animations are posted to the UI thread.
     * requireActivity throws once the fragment is detached, and that exception is caught here.
     * Cancelling afterwards ends the timer thread.
     */
    class HideToolbarTask extends TimerTask {
        @Override
        public void run() {
            try {
                requireActivity().runOnUiThread(() -> {
                    animateToolbar(View.GONE);
                    animateBottomBar(View.GONE);
                });
                timer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Stops a pending hide so it cannot run after the fragment is gone.
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int topMarginCutout = 0;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
            // i is the zero-based position, so the title shows i + 1; for example, position 0 of 5
            // images reads "1", the separator, then "5". Runs on every scroll step, not only when
            // a page settles.
            page = i;

            StringBuilder title = new StringBuilder();
            title.append(page + 1).append(TWO_SPACES).append(requireActivity().getString(R.string.of_separator)).append(TWO_SPACES);

            if(isBitmaps) {
                title.append(bitmaps.length);
            } else {
                title.append(images.length);
            }

            titleBar.setText(title);
        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
}
