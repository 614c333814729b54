/*
 * A RelativeLayout that inflates a route summary footer into itself and fills it from a
 * RoutePolyObject. The summary covers distance in km, travel time as days, hours and minutes, and
 * a count with singular or plural wording. The text views are looked up in onFinishInflate and
 * start hidden. show makes the view visible and sets animate. Each onLayout compares the footer's
 * measured height with the screen height, or with the width in landscape, and a positive
 * difference turns the pending animate into active. hide clears active and hides the footer. The
 * Context must be an Activity, because showFooter and onLayout cast it.
 */
package com.beltador.rechargearound.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.interfaces.Routes.RoutePolyObject;
import com.beltador.rechargearound.utils.DisplayUtils;

@SuppressWarnings("unused")
public class RoutesUI extends RelativeLayout {
    private static final String TAG = "ROUTESUI VIEWGROUP";
    /**
     * Set on each layout to the footer's measured height minus the screen height, or minus the
     * screen width in landscape; it is positive only when the footer is taller than that size.
     */
    private int itinerari_foot_height = 0;
    /**
     * Because inflate receives this layout as its parent, it returns this layout itself with the
     * inflated children attached, so this reference is RoutesUI rather than a separate child.
     */
    private View itinerari_foot;

    /**
     * showFooter sets this flag, and the next onLayout with a positive footer height clears it and
     * sets active.
     */
    private boolean animate = false;
    private boolean active = false;

    private CustomTextView textNumberOfPalinas;
    private CustomTextView textRouteDistance;
    private CustomTextView textRouteTime;
    private CustomTextView palinasFound;

    private Context context;

    public boolean shouldAnimate() {
        return animate;
    }


    public boolean isActive() {
        return active;
    }

    public View getFooter() {
        return itinerari_foot;
    }

    public RoutesUI(Context context) {
        super(context);
        this.context = context;
        initComponents();
    }

    public RoutesUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initComponents();
    }

    public RoutesUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initComponents();
    }

    public RoutesUI(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initComponents();
    }

    private void initComponents() {

        //obtenim la referencia del inflador de vistes
        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // The layout's views are attached as children of this RelativeLayout. The field stays
            // null only when the system returns no inflater.
            itinerari_foot = inflater.inflate(R.layout.container_option_view_routesui, this);
        }
        Log.d(TAG, "INIT COMPONENTS");
    }


    /**
     * When the view is already visible nothing runs, so repeated calls do not set animate again.
     */
    public void show() {
        Log.d(TAG, "SHOW");
        if (this.getVisibility() != View.VISIBLE) {
            //mostrem el ViewGroup
            this.setVisibility(View.VISIBLE);
            showFooter();
        }
    }

    public void setModel(RoutePolyObject m) {
        // Distance is floored to whole km before formatting with two decimals. For example, 2750 m
        // gives 2.75, which is floored to 2.0 and shown as "2.00" followed by the km suffix, so
        // the decimals are always zero.
        setRouteDistance(Math.floor((m.getMeters() / 1000.0)));
        setRouteTime(buildTimeString(m.getSeconds()));
        setNumberOfPalinas(m.getNumberOfPalinas());
    }

    private void setNumberOfPalinas(int num) {
        if (textNumberOfPalinas != null) {
            textNumberOfPalinas.setText(Integer.toString(num));
        }
        if (palinasFound != null) {
            // Only counts above one use the plural string; 0 and 1 both use the singular one.
            if (num > 1) {
                palinasFound.setText(context.getString(R.string.routes_palinas_found));
            } else {
                palinasFound.setText(context.getString(R.string.routes_palina_found));
            }
        }
    }

    public void setRouteDistance(double numKm) {
        if (textRouteDistance != null) {
            textRouteDistance.setText(String.format("%.2f", numKm) + context.getString(R.string.routes_km));
        }
    }

    public void setRouteTime(String timeString) {
        if (textRouteTime != null) {
            textRouteTime.setText(timeString);
        }
    }

    /**
     * For example, 90061 seconds gives 25 hours, which splits into 1 day and 1 hour. Subtracting
     * 25 * 3600 leaves 61 seconds, which is 1 minute, so the result is day, hour and minute parts
     * of 1 each. Leftover seconds are dropped, and 60 seconds or fewer give an empty string.
     */
    public String buildTimeString(int seconds) {
        int days = 0;
        int hours = 0;
        int minutes = 0;
        String output = "";

        if (seconds > 3600) {
            hours = seconds / 60 / 60;
        }


        if (hours > 0) {
            if (hours > 23) {
                days = hours / 24;
                hours = hours - (days * 24);
            }
            // Whole days and hours are removed here so that the minute count below only uses the
            // remainder.
            seconds = seconds - (days * 24 + hours) * 3600;
        }


        if (seconds > 60) {
            minutes = seconds / 60;
        }

        if (days > 0) {
            output += Integer.toString(days) + context.getString(R.string.routes_days) + " ";
        }

        if (hours > 0) {
            output += Integer.toString(hours) + context.getString(R.string.routes_hours) + " ";
        }

        if (minutes > 0) {
            output += Integer.toString(minutes) + context.getString(R.string.routes_min);
        }

        return output;
    }

    public void showFooter() {
        if (itinerari_foot != null) {
            // The cast requires the Context to be an Activity, or a ClassCastException is thrown.
            Log.e(TAG, "SCREEN " + DisplayUtils.GetScreenSize((Activity) context).y);
            Log.e(TAG, "FOOT HEIGHT " + itinerari_foot_height);
            Log.e(TAG, "SCREEN " + itinerari_foot.getPaddingBottom());
            itinerari_foot.setVisibility(View.VISIBLE);
            animate = true;
        }
    }

    public void hide() {
        active = false;

        // Since the footer reference is this layout, this hides the whole view, and a later show
        // call passes its visibility check again.
        itinerari_foot.setVisibility(View.GONE);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int h = DisplayUtils.GetScreenSize((Activity) context).y;

        if (((Activity) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            h = DisplayUtils.GetScreenSize((Activity) context).x;
        }

        // This is recomputed on every layout pass, so it follows orientation changes; the
        // landscape branch compares against the screen width instead.
        itinerari_foot_height = itinerari_foot.getMeasuredHeight() - h;


        Log.d(TAG, "ON LAYOUT FOOT HEIGHT " + itinerari_foot_height);
        // Only a layout that follows showFooter can set active, and it does so once per show
        // because animate is cleared here.
        if (itinerari_foot_height > 0 && shouldAnimate()) {
            this.animate = false;
            this.active = true;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onFinishInflate() {


        super.onFinishInflate();


        Log.d(TAG, "FINISHED INFLATING");

        // This only runs when the view is inflated from XML. A view built in code keeps these
        // references null, and the setters check for that before writing text.
        textNumberOfPalinas = itinerari_foot.findViewById(R.id.nPalinas);
        textRouteDistance = itinerari_foot.findViewById(R.id.routeDistance);
        textRouteTime = itinerari_foot.findViewById(R.id.routeTime);
        palinasFound = itinerari_foot.findViewById(R.id.palinasFound);

        // The summary starts hidden until show is called.
        itinerari_foot.setVisibility(View.GONE);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        final int count = getChildCount();
        for (int i = 0; i < count; i ++) {
            final View child = getChildAt(i);

            // see if the view is flagged
            final Object o = child.getTag();
            if (o != null) {
                switch (o.toString()) {
                    case "paddingTop": {
                        break;
                    }
                }
            }
        }
        return insets;
    }

}
