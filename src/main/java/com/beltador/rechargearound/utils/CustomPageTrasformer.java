/*
 * Shifts each ViewPager2 page sideways in proportion to its offset, so neighbouring pages show at
 * the edges.
 */
package com.beltador.rechargearound.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

public class CustomPageTrasformer implements ViewPager2.PageTransformer {

    private final int nextItemVisiblePx;
    private final int horMargin;

    public CustomPageTrasformer(int nextItemVisiblePx, int horMargin) {
        this.nextItemVisiblePx = nextItemVisiblePx;
        this.horMargin = horMargin;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // With 40 px visible and a 16 px margin, the page at position 1 moves 56 px left and the
        // current page at position 0 stays where it is.
        page.setTranslationX(-(nextItemVisiblePx + horMargin) * position);
    }
}
