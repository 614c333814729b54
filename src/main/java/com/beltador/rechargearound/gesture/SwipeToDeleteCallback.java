/*
 * Lets a RecyclerView of cards delete a row when the user swipes it left, through
 * CreditCardsAdapter.deleteItem. GPayHolder rows are kept out of swiping. While a row slides left,
 * a red strip with a close icon is painted behind it. getSwipeDirs gives 0 for GPayHolder so those
 * rows never start a swipe, and onSwiped and onChildDraw repeat the same check. Dragging is
 * refused.
 */
package com.beltador.rechargearound.gesture;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.Adapters.CreditCardsAdapter;
import com.beltador.rechargearound.R;

public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * The adapter supplies the context for the icon and performs the deletion.
     */
    private CreditCardsAdapter mAdapter;
    /**
     * Created once and reused on every frame; only the bounds are set again each draw.
     */
    private Drawable icon;
    private ColorDrawable background;

    public SwipeToDeleteCallback(CreditCardsAdapter mAdapter) {
        // No drag directions, and swiping only to the left.
        super(0, ItemTouchHelper.LEFT);
        this.mAdapter = mAdapter;
        // Reads the adapter's context, so the adapter must already have one when this callback is
        // built.
        icon = ContextCompat.getDrawable(mAdapter.getContext(),
                R.drawable.ic_close);
        background = new ColorDrawable(Color.RED);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        if (viewHolder instanceof CreditCardsAdapter.GPayHolder) {
            return;
        }
        // The position is read when the swipe completes and is then handed to deleteItem.
        int position = viewHolder.getAdapterPosition();
        mAdapter.deleteItem(position);
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if(viewHolder instanceof CreditCardsAdapter.GPayHolder) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // super translates the row by dX first, and the strip and icon are then drawn on the same
        // canvas.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        if(viewHolder instanceof CreditCardsAdapter.GPayHolder) {
            return;
        }

        View itemView = viewHolder.itemView;
        // The side margin equals the vertical gap. For example, a row 200 tall with a 48-tall icon
        // gives 76, so the icon sits from top+76 to top+124 and from right-124 to right-76.
        int iconMarginVertical = (itemView.getHeight() -
                icon.getIntrinsicHeight()) / 2;

        int iconTop = itemView.getTop() +
                (itemView.getHeight() -
                        icon.getIntrinsicHeight()) / 2;
        int iconBottom = iconTop + icon.getIntrinsicHeight();

        // Only a leftward offset reveals the strip.
        if (dX < 0) {
            int iconLeft = itemView.getRight() - iconMarginVertical -
                    icon.getIntrinsicWidth();
            int iconRight = itemView.getRight() - iconMarginVertical;

            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            // The strip spans from 20 px left of the row's moved right edge to the row's right
            // edge. For example, with right=1080 and dX=-300, the strip runs from 760 to 1080.
            background.setBounds(
                    itemView.getRight() + (int) dX - 20,
                    itemView.getTop(),
                    itemView.getRight(),
                    itemView.getBottom());
        } else {
            // Zero bounds make the red background invisible when there is no leftward offset.
            background.setBounds(0, 0, 0, 0);
        }

        background.draw(c);
        icon.draw(c);

    }
}
