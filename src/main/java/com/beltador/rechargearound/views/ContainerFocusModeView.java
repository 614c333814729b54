/*
 * A panel that slides in and out over other content, showing a title and a detail text and
 * offering a deactivate button that reports to a listener. It inflates its own layout into itself,
 * and its child views are looked up in onFinishInflate. show puts it back at its resting position,
 * makes it visible and brings it to the front. hide slides it up by 110 dp over 300 ms and sets it
 * GONE once that time has passed. Both methods cancel any hide still pending, so the last call
 * wins.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;

public class ContainerFocusModeView extends RelativeLayout {

    private LinearLayout container;
    private LinearLayout header;
    private ImageView deactivateBtn;
    private static final String TAG = "CONTAINER FOCUS MODE";

    private CustomTextView focusTitle;
    private CustomTextView focusDetail;

    private View backdrop;

    /**
     * Bound to the looper of the thread that builds the view, so the delayed hide runs on that
     * thread.
     */
    private final Handler hideHandler = new Handler();

    /**
     * Runs after the 300 ms slide, so the panel disappears only once it is off its position.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ContainerFocusModeView.this.setVisibility(View.GONE);
        }
    };

    private Context c;

    /**
     * Called directly by the deactivate button's click handler, so it must be set before the
     * button can be tapped.
     */
    private ContainerFocusModeViewEventListener eventListener;

    public void setContainerFocusModeViewListener(ContainerFocusModeViewEventListener listener){
        this.eventListener = listener;
    }

    public interface ContainerFocusModeViewEventListener {
        void onDoClickBackButton();
    }

    /**
     * Uses backdrop, so it needs onFinishInflate to have run first.
     */
    public void initialize() {
        backdrop.setClickable(false);
    }


    public ContainerFocusModeView(Context context) {
        super(context);
        c = context;
        this.init();
    }

    public ContainerFocusModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        c = context;
        this.init();
    }

    public ContainerFocusModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        c = context;
        this.init();
    }

    /**
     * Skipped in the layout editor preview. Inflating with this as parent makes the layout's views
     * children of this panel, which lets findViewById in onFinishInflate find them.
     */
    private void init() {
        if (!isInEditMode()) {
            LayoutInflater vi = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (vi != null) {
                //set proper layout
                vi.inflate(R.layout.container_focus_mode_view, this);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Android calls this only when the view is itself inflated from XML. A view built in code
        // keeps these fields null.
        if (isInEditMode()) {
            return;
        }

        backdrop = findViewById(R.id.backdrop);
        backdrop.setBackgroundColor(c.getResources().getColor(R.color.transparent));
        container = (LinearLayout) findViewById(R.id.container);
        header = (LinearLayout) findViewById(R.id.header);
        deactivateBtn = (ImageView) findViewById(R.id.deactivate_btn);
        focusTitle = (CustomTextView) findViewById(R.id.focus_title);
        focusDetail = (CustomTextView) findViewById(R.id.focus_detail);

        deactivateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                eventListener.onDoClickBackButton();
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void hide() {
        this.animate().translationY(-MainActivity.dplToPixel(c, 110f)).setDuration(300).start();
        // Cancels a hide scheduled by an earlier call, so the 300 ms delay starts over.
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, 300);
    }

    public void show() {
        // Without this, a hide scheduled just before could set the panel GONE after it has been
        // shown.
        hideHandler.removeCallbacks(hideRunnable);
        // The 10 ms duration snaps the panel back almost at once, undoing any translation left by
        // hide.
        this.animate().translationY(MainActivity.dplToPixel(c, 0f)).setDuration(10).start();
        ContainerFocusModeView.this.setVisibility(View.VISIBLE);
        bringToFront();
        // Resets the header height to 90 dp each time the panel is shown.
        header.getLayoutParams().height = (int) MainActivity.dplToPixel(c, 90f);
    }

    public void changeTitle(String title) {
        focusTitle.setText(title);
    }

    public void setup(String title, String detail) {
        focusTitle.setText(title);
        focusDetail.setText(detail);
    }
}
