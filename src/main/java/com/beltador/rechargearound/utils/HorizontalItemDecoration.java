/*
 * Gives every RecyclerView item the same left and right offset, leaving top and bottom offsets
 * unchanged.
 */
package com.beltador.rechargearound.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalMargin;

    public HorizontalItemDecoration(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add this margin, so the gap between two items is double it: 8
        // gives 16.
        outRect.right = this.horizontalMargin;
        outRect.left = this.horizontalMargin;
    }
}
