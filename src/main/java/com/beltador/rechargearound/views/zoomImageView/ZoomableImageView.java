package com.beltador.rechargearound.views.zoomImageView;

import android.content.Context;
import android.util.AttributeSet;

import com.jsibbold.zoomage.ZoomageView;

/**
 * Image view that zooms with a pinch or a double tap and pans when zoomed; the zooming is done by
 * the Zoomage library. By default the image springs back when zoomed out below its start size
 * (AutoResetMode.UNDER).
 */
public class ZoomableImageView extends ZoomageView {

    public ZoomableImageView(Context context) {
        super(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Any value outside AutoResetMode falls back to UNDER.
     */
    @Override
    public void setAutoResetMode(@AutoResetMode int autoReset) {
        super.setAutoResetMode(AutoResetMode.Parser.fromInt(autoReset));
    }
}
