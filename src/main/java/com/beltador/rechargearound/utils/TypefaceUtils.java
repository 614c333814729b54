/*
 * Loads Typeface objects from asset paths and caches them by path in one shared instance, so each
 * font file is read once however it is requested. The instance keeps the Context from the first
 * shared call and ignores the argument on later ones. Both loadFont overloads map their argument
 * to one of the static path fields and use the same cache.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceUtils {

    private static TypefaceUtils instance;
    private final Context context;
    private final Map<String, Typeface> fontCache = new HashMap<>();
    private TypefaceUtils(Context context) {
        this.context = context;

    }

    public static String fontLight = "fonts/TheMixB-W3Light.otf";
    public static String fontPlain = "fonts/TheMixB-W5Plain.otf";
    public static String fontPlainItalic = "fonts/TheMixB-W5PlainItalic.otf";
    public static String fontPlainBold = "fonts/TheMixB-W6SemiBold.otf";

    public static String fontBold = "fonts/TheMixB-W7Bold.otf";

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized TypefaceUtils shared(Context context) {
        if (instance == null)
            instance = new TypefaceUtils(context);

        return instance;
    }

    public Typeface loadFont(String typefaceName) {
        // Names not matched by the switch keep this plain path.
        String fontLocation = fontPlain;
        switch (typefaceName) {
            case "plain":
                fontLocation = fontPlain;
                break;

            case "plainItalic":
                fontLocation = fontPlainItalic;
                break;

            case "plainBold":
                fontLocation = fontPlainBold;
                break;

            case "light":
                fontLocation = fontLight;
                break;

            case "bold":
                fontLocation = fontBold;
                break;
        }

        // Keyed by path, so a font loaded through either overload is reused by the other.
        if (!fontCache.containsKey(fontLocation))
            fontCache.put(fontLocation, Typeface.createFromAsset(context.getAssets(), fontLocation));

        return fontCache.get(fontLocation);
    }

    public Typeface loadFont(int typefaceCode) {

        // Codes 0, 2, 3 and 4 select the light, plainItalic, plainBold and bold paths; 1 and every
        // other value keep the plain path.
        String fontLocation = fontPlain;
        switch (typefaceCode) {
            case 0:
                fontLocation = fontLight;
                break;

            case 2:
                fontLocation = fontPlainItalic;
                break;

            case 3:
                fontLocation = fontPlainBold;
                break;

            case 4:
                fontLocation = fontBold;
                break;

            default:
                break;
        }

        if (!fontCache.containsKey(fontLocation))
            fontCache.put(fontLocation, Typeface.createFromAsset(context.getAssets(), fontLocation));

        return fontCache.get(fontLocation);
    }
}
