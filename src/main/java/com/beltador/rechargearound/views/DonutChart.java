/*
 * Counts a cluster's stations by colour once, when the view is built, and draws those counts as a
 * ring of arcs fitted to the view's smaller side. Nothing changes the counts after the
 * constructor, so new items need a new chart.
 */
package com.beltador.rechargearound.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.utils.Sockets;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Ring around a cluster icon, split into arcs by the marker status of the cluster's stations: each
 * status gets an arc in its socket colour, as long as its share of the stations. Stations whose
 * status has no colour are drawn light gray.
 */
public class DonutChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Insertion-ordered, so arcs follow the order in which each colour first appears among the
     * items.
     */
    private final Map<Integer, Integer> countByColor = new LinkedHashMap<>();
    private int total = 0;

    public DonutChart(Context context, AttributeSet attrs, int defStyleAttr, List<?> items) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        int fallback = ContextCompat.getColor(context, R.color.colorLightGray);
        if (items != null) {
            for (Object item : items) {
                // Items that are not Palina are skipped and left out of the total.
                if (!(item instanceof Palina)) {
                    continue;
                }
                String status = ((Palina) item).getMarkerStatus();
                // A colour of 0 from getSocketColor, like a null status, falls back to light gray.
                int color = status == null ? 0 : Sockets.getSocketColor(context, status, null);
                if (color == 0) {
                    color = fallback;
                }
                Integer count = countByColor.get(color);
                countByColor.put(color, count == null ? 1 : count + 1);
                total++;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (total == 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        // The stroke is an eighth of the side, and the oval is inset by half a stroke so the line
        // stays inside the view: an 80 px side gives a 10 px stroke on the oval from 5 to 75.
        float stroke = size / 8f;
        paint.setStrokeWidth(stroke);
        ring.set(stroke / 2f, stroke / 2f, size - stroke / 2f, size - stroke / 2f);
        float start = 0f;
        for (Map.Entry<Integer, Integer> entry : countByColor.entrySet()) {
            // Each arc takes its share of 360 degrees, the first starting at 0 on the right and
            // going clockwise: 3 of 4 stations give 270 degrees, the last one 90.
            float sweep = 360f * entry.getValue() / total;
            paint.setColor(entry.getKey());
            canvas.drawArc(ring, start, sweep, false, paint);
            start += sweep;
        }
    }
}
