/*
 * Animates a row of dots with a runnable that moves the highlight, redraws and posts itself again
 * every 300 ms. The attach, visibility and detach callbacks each remove any pending step before
 * deciding whether to start a new chain, so at most one chain runs.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.R;

/**
 * Three dots in a row, one of them highlighted in turn, shown while something loads. The dots
 * only advance while the view is visible on screen.
 */
public class DotsLoader extends View {

    private static final int DOTS = 3;
    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int color;
    private int activeDot = 0;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Cycles 0, 1, 2, then back to 0.
            activeDot = (activeDot + 1) % DOTS;
            invalidate();
            postDelayed(this, STEP_MS);
        }
    };

    public DotsLoader(Context context) {
        this(context, null);
    }

    public DotsLoader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotsLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        color = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default content height is 8 dp, turned into pixels with the screen density.
        int defaultHeight = Math.round(8 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Five content heights wide, for three dots and two gaps: at density 2 that is 16 px tall
        // and 80 px wide, plus padding.
        int width = resolveSize((height - getPaddingTop() - getPaddingBottom()) * (DOTS * 2 - 1) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / DOTS;
        // Each dot gets a third of the width, and its radius is 40 percent of the slot or the
        // height, whichever is smaller: 80 by 16 px gives a 26.7 px slot and a 6.4 px radius.
        float radius = Math.min(slot, height) / 2f * 0.8f;
        float centerY = getPaddingTop() + height / 2f;
        for (int i = 0; i < DOTS; i++) {
            // Set again for each dot because setColor also resets the alpha changed on the next
            // line.
            paint.setColor(color);
            paint.setAlpha(i == activeDot ? 255 : 90);
            canvas.drawCircle(getPaddingLeft() + slot * i + slot / 2f, centerY, radius, paint);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Removing first keeps a second chain from starting, which would advance the dots twice as
        // often.
        removeCallbacks(step);
        if (isShown()) {
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(step);
        if (isShown()) {
            postDelayed(step, STEP_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the chain so it does not keep reposting after the view leaves the window.
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
