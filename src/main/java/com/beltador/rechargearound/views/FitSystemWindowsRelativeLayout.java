/*
 * Keeps the children of a RelativeLayout clear of system UI by adding the values from
 * DisplayUtils.getSystemUIPadding to their margins or paddings, chosen per child by its view tag.
 * On the first layout pass the original margins and paddings of every child are recorded once in
 * children. Each later adjustment starts from those recorded values rather than the current ones,
 * so repeated passes don't stack the additions. onConfigurationChanged only stores the new
 * orientation, and the next onLayout does the work once for each change of that value. The hosting
 * Context must be an Activity for the inset lookups to succeed.
 */
package com.beltador.rechargearound.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import com.beltador.rechargearound.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FitSystemWindowsRelativeLayout extends RelativeLayout {
    private static final String TAG = "FITSYSTEMWINDOWSLAYOUT";

    /**
     * One map per child index, filled once by initChildren with the bottom, right and left margins
     * and the four paddings; onLayout reads entry i for child i, so the list must line up with the
     * current child order.
     */
    private ArrayList<HashMap<String, Integer>> children;
    /**
     * Cast to Activity for the DisplayUtils calls in onLayout.
     */
    private Context context;

    /**
     * Set from the current configuration in the constructors, with lastorientation left undefined,
     * so the two differ and the first layout pass applies the system UI padding.
     */
    private int orientation = 1;
    private int lastorientation = Configuration.ORIENTATION_UNDEFINED;

    public FitSystemWindowsRelativeLayout(Context context) {
        super(context);
        this.context = context;
        this.orientation = context.getResources().getConfiguration().orientation;
        // Starts empty so that onLayout knows to record the children on its first pass.
        children = new ArrayList<>();
    }

    public FitSystemWindowsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.orientation = context.getResources().getConfiguration().orientation;
        children = new ArrayList<>();
    }

    public FitSystemWindowsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.orientation = context.getResources().getConfiguration().orientation;
        children = new ArrayList<>();
    }

    public FitSystemWindowsRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.orientation = context.getResources().getConfiguration().orientation;
        children = new ArrayList<>();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lets RelativeLayout position the children first. setLayoutParams and setPadding below
        // request another layout pass, and the orientation check stops that pass from doing more
        // work.
        super.onLayout(changed, l, t, r, b);
        int statusBarHeight = 0;
        int childCount = this.getChildCount();
        int bottomMargin = 0;
        int rightMargin = 0;
        int leftMargin = 0;
        int bottomPadding = 0;
        int leftPadding = 0;
        int rightPadding = 0;
        int topPadding = 0;

        View child;

        String childTag = null;

        // Records the originals only while the list is empty; with no children yet it stays empty
        // and is retried on the next pass.
        if (this.children.size() == 0) { initChildren(); }

        // Re-apply the system UI insets to the children only after an orientation change
        if (this.lastorientation != this.orientation ) {
            for (int i = 0; i < childCount; i++) {

                // Is 0 when the platform dimen is missing; it is used only for the marginTop tag
                // below API R.
                statusBarHeight = this.getStatusBarHeight();

                // Starts from the recorded originals. For example, an original bottomMargin of 16
                // and paddingAll[3] of 48 give 64 for a bottom-tagged child, and rotating back
                // recomputes from 16 rather than from 64.
                bottomMargin = this.children.get(i).get("bottomMargin");
                rightMargin = this.children.get(i).get("rightMargin");
                leftMargin = this.children.get(i).get("leftMargin");

                bottomPadding = this.children.get(i).get("bottomPadding");
                leftPadding = this.children.get(i).get("leftPadding");
                rightPadding = this.children.get(i).get("rightPadding");
                topPadding = this.children.get(i).get("topPadding");

                child = this.getChildAt(i);

                if (child.getTag() != null) {
                    childTag = child.getTag().toString();
                } else {
                    childTag = null;
                }

                // Children tagged fullscreen are skipped entirely. Every other child, tagged or
                // not, has its padding rewritten from the recorded values plus any addition below.
                if (childTag == null || !childTag.equals("fullscreen")) {
                    // Any exception, such as a context that is not an Activity, ends the
                    // adjustment of that child, and the loop moves on to the next one.
                    try {
                        int paddingAll[] = DisplayUtils.getSystemUIPadding((Activity) this.context);

                        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) child.getLayoutParams();

                        // In portrait the tag picks one target: padding adds index 3 to the bottom
                        // padding, paddingTop adds index 1 to the top padding, marginTop sets the
                        // top margin to the status bar height, and bottom or bottom_old add index
                        // 3 to the bottom margin.
                        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            if (childTag != null && childTag.equals("padding")) {
                                bottomPadding += paddingAll[3];
                            } else if (childTag != null && childTag.equals("paddingTop")) {
                                topPadding += paddingAll[1];
                            } else if (childTag != null && childTag.equals("marginTop")) {
                                // From API R onward a marginTop child keeps its current top
                                // margin.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    mLayoutParams.topMargin = statusBarHeight;
                                }
                            } else {
                                if (childTag != null && childTag.equals("bottom")) {
                                    mLayoutParams.bottomMargin = bottomMargin + paddingAll[3];
                                }
                                // Below API R, bottom_old takes index 3 alone and drops its
                                // original bottom margin; from R onward it behaves like bottom.
                                if (childTag != null && childTag.equals("bottom_old")) {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                        mLayoutParams.bottomMargin = paddingAll[3];
                                    }
                                    else {
                                        mLayoutParams.bottomMargin = bottomMargin + paddingAll[3];
                                    }
                                }
                                // Every portrait child outside the first three tags has its side
                                // margins reset to the recorded values, which undoes the landscape
                                // additions.
                                mLayoutParams.rightMargin = rightMargin;
                                mLayoutParams.leftMargin = leftMargin;
                            }
                        } else {
                            // In landscape the rotation angle splits the cases. Above 90 degrees
                            // (for example 270), padding-tagged children get index 2 on both
                            // sides; at 90 or less they get index 3. Margin-based children get
                            // index 2 on both sides in either case and have their original bottom
                            // margin restored.
                            if (DisplayUtils.getScreenRotationAngle((Activity) this.context) > 90) {
                                if (childTag != null && childTag.equals("padding")) {

                                    leftPadding += paddingAll[2];
                                    rightPadding += paddingAll[2];
                                }
                                else {
                                    mLayoutParams.leftMargin = leftMargin + paddingAll[2];
                                    mLayoutParams.rightMargin = rightMargin + paddingAll[2];
                                    mLayoutParams.bottomMargin = bottomMargin;
                                }
                            } else {
                                if (childTag != null && childTag.equals("padding")) {

                                    rightPadding += paddingAll[3];
                                    leftPadding += paddingAll[3];
                                }
                                else {
                                    mLayoutParams.rightMargin = rightMargin + paddingAll[2];
                                    mLayoutParams.bottomMargin = bottomMargin;
                                    mLayoutParams.leftMargin = leftMargin + paddingAll[2];
                                }
                            }

                        }

                        // Writes all four paddings every time, so any side without an addition
                        // reverts to its recorded original.
                        child.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

                        child.setLayoutParams(mLayoutParams);
                    } catch (Exception e) {
                    }
                }
            }
            // Marks this orientation as handled, so the layout passes triggered above do nothing
            // more until the orientation changes again.
            this.lastorientation = this.orientation;
        }
    }

    // Stores the original margins and paddings of every child
    private final void initChildren(){
        for (int i = 0; i < this.getChildCount(); i++) {
            int bottomMargin = 0;
            int rightMargin = 0;
            int leftMargin = 0;
            int bottomPadding = 0;
            int rightPadding = 0;
            int leftPadding = 0;
            int topPadding = 0;

            HashMap<String, Integer> childMap = new HashMap<String, Integer>();

            // The top margin is not recorded, so onLayout never restores it.
            bottomMargin = ((RelativeLayout.LayoutParams)this.getChildAt(i).getLayoutParams()).bottomMargin;
            rightMargin = ((RelativeLayout.LayoutParams)this.getChildAt(i).getLayoutParams()).rightMargin;
            leftMargin = ((RelativeLayout.LayoutParams)this.getChildAt(i).getLayoutParams()).leftMargin;
            bottomPadding = this.getChildAt(i).getPaddingBottom();
            rightPadding = this.getChildAt(i).getPaddingRight();
            leftPadding = this.getChildAt(i).getPaddingLeft();
            topPadding = this.getChildAt(i).getPaddingTop();

            childMap.put("bottomMargin", bottomMargin);
            childMap.put("rightMargin", rightMargin);
            childMap.put("leftMargin", leftMargin);
            childMap.put("bottomPadding", bottomPadding);
            childMap.put("rightPadding", rightPadding);
            childMap.put("leftPadding", leftPadding);
            childMap.put("topPadding", topPadding);

            this.children.add(childMap);
        }
    }

    private int getStatusBarHeight(){
        // Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when it
        // is absent, which leaves the result at 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = 0;
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only stores the new orientation; because it now differs from lastorientation, the next
        // onLayout reapplies the additions.
        this.orientation = newConfig.orientation;

    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Returns the insets unchanged without calling super, so the default fitSystemWindows
        // padding that View would apply is skipped. Spacing for system UI comes only from
        // onLayout.
        return insets;
    }
}
