/*
 * Describes one entry of a navigation menu and drives its inflated View, which must be set with
 * setView before any method that touches the view. The view methods look up child views by the
 * tags "image", "text", "container" and "badge", so the layout has to provide those tags or the
 * lookups fail. The boolean setActive only records the flag, while setActive(Context) and
 * setInactive also swap the icon and text colour.
 */
package com.beltador.rechargearound.models.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;

public class NavItem
{

    private String title;
    private int id;
    private int activeDrawable;
    private int inactiveDrawable;
    private int index;

    private boolean hasImage;

    private View view;

    /**
     * Tracks the highlighted state set by setActive and setInactive; it starts false.
     */
    private boolean active = false;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }


    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getActiveDrawable()
    {
        return activeDrawable;
    }

    public void setActiveDrawable(int activeDrawable)
    {
        this.activeDrawable = activeDrawable;
    }

    public int getInactiveDrawable()
    {
        return inactiveDrawable;
    }

    public void setInactiveDrawable(int inactiveDrawable)
    {
        this.inactiveDrawable = inactiveDrawable;
    }

    public View getView()
    {
        return view;
    }

    public void setView(View view)
    {
        this.view = view;
    }

    public boolean hasImage()
    {
        return hasImage;
    }

    public void setHasImage(boolean hasImage)
    {
        this.hasImage = hasImage;
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public boolean isActive()
    {
        return this.active;
    }

    /**
     * The icon is swapped only when hasImage is set, because an entry without an image may not
     * have an "image" child. The text always turns white, and the flag is then set to true.
     */
    public void setActive(Context context)
    {
        if(hasImage()) {
            ((ImageView) getView().findViewWithTag("image")).setImageResource(getActiveDrawable());
        }
        ((TextView) getView().findViewWithTag("text")).setTextColor(context.getColor(R.color.colorWhite));
        setActive(true);
    }

    /**
     * Mirrors setActive(Context): it restores the inactive icon, uses the inactive menu colour and
     * clears the flag.
     */
    public void setInactive(Context context)
    {
        if(hasImage()) {
            ((ImageView) getView().findViewWithTag("image")).setImageResource(getInactiveDrawable());
        }
        ((TextView) getView().findViewWithTag("text")).setTextColor(context.getColor(R.color.colorMenuInactive));
        setActive(false);
    }

    /**
     * Besides setting the label, it fixes the container height at 55 dp converted to pixels, which
     * also undoes a collapse made by hideMenuItem.
     */
    public void setText(String text, Context context) {
        ((TextView)getView().findViewWithTag("text")).setText(text);
        LinearLayout container = (LinearLayout) getView().findViewWithTag("container");
        ViewGroup.LayoutParams container_params = container.getLayoutParams();
        container_params.height = (int)MainActivity.dplToPixel(context,55);
        container.setLayoutParams(container_params);
    }

    /**
     * A null text hides the badge and clears it; any other value, even an empty string, shows it.
     */
    public void setBadge(String text) {
        TextView badge = (TextView)getView().findViewWithTag("badge");

        if(text != null) {
            badge.setText(text);
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setText("");
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Collapses the entry by setting the container height to 0 instead of changing its visibility;
     * setText restores the 55 dp height.
     */
    public void hideMenuItem() {
        LinearLayout container = (LinearLayout) getView().findViewWithTag("container");
        ViewGroup.LayoutParams container_params = container.getLayoutParams();
        container_params.height = 0;
        container.setLayoutParams(container_params);
    }

}
