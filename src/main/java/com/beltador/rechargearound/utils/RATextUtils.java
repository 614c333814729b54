package com.beltador.rechargearound.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class RATextUtils {

    /**
     * Apply different Typeface to the content view based on passed FontStyle
     */
    public static void applyFont(Context context, View contentView, FontStyle style) {
        // Name of the font to load for the given style
        String query = "plain";
        // A null style throws here, because a switch on an enum dereferences it.
        switch (style) {
            case REGULAR: query = "plain"; break;
            case BOLD: query = "bold"; break;
        }
        Typeface data = TypefaceUtils.shared(context).loadFont(query);

        // Apply the font family to the supported widgets
        if (contentView instanceof Button) {
            ((Button) contentView).setTypeface(data);
        }
        // Button extends TextView, so a Button passes both checks and gets the same typeface
        // twice. Other views are left unchanged.
        if (contentView instanceof TextView) {
            ((TextView) contentView).setTypeface(data);
        }
    }

    /**
     * All font styles included in this enum
     */
    public enum FontStyle {
        REGULAR,
        BOLD
    }
}
