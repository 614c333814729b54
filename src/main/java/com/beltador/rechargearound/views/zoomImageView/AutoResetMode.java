/*
 * Source-retained annotation whose int constants name four reset modes; Parser.fromInt returns 1,
 * 2 and 3 unchanged and maps any other int to UNDER, so fromInt(7) gives 0.
 */
package com.beltador.rechargearound.views.zoomImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AutoResetMode {
    int UNDER = 0;
    int OVER = 1;
    int ALWAYS = 2;
    int NEVER = 3;

    class Parser {
        public static int fromInt(int autoResetMode) {
            switch (autoResetMode) {
                case OVER:
                    return OVER;
                case ALWAYS:
                    return ALWAYS;
                case NEVER:
                    return NEVER;
                default:
                    return UNDER;
            }
        }
    }
}
