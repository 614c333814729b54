/*
 * Factories for SwipeHelper.UnderlayButton: buildNormal passes every setting through, while
 * buildRename and buildDelete fix the text, icon, colour and ordering and take only the listener,
 * context and direction.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.graphics.Color;

import com.beltador.rechargearound.R;

public class UnderlayButtonBuilder {
    public static SwipeHelper.UnderlayButton buildNormal(
            int orderingPosition,
            String title,
            int imageResId,
            int color,
            SwipeHelper.UnderlayButtonClickListener clickListener,
            Context context,
            int swipeDirection
    ) {
        return new SwipeHelper.UnderlayButton(orderingPosition, title, imageResId, color, clickListener, context, swipeDirection);
    }

    public static SwipeHelper.UnderlayButton buildRename(
            SwipeHelper.UnderlayButtonClickListener clickListener,
            Context context,
            int swipeDirection
    ) {
        // Ordering 0 here against 1 for delete means a left swipe shows delete at the outer right
        // edge with rename inside it, and a right swipe puts rename at the left edge.
        return new SwipeHelper.UnderlayButton(
                0,
                context.getResources().getString(R.string.rename),
                R.drawable.ic_edit_white,
                Color.parseColor("#F7931E"),
                clickListener,
                context,
                swipeDirection);
    }

    public static SwipeHelper.UnderlayButton buildDelete(
            SwipeHelper.UnderlayButtonClickListener clickListener,
            Context context,
            int swipeDirection
    ) {
        return new SwipeHelper.UnderlayButton(
                1,
                context.getResources().getString(R.string.delete),
                R.drawable.ic_delete_white,
                Color.parseColor("#FF463C"),
                clickListener,
                context,
                swipeDirection
        );
    }
}
