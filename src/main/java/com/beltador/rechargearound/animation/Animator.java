/*
 * Runs an ObjectAnimator on a named float property of a view for the given number of milliseconds,
 * then notifies an AnimatorCallback when it finishes.
 */
package com.beltador.rechargearound.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class Animator {

    public static void animateByProperty(View view, final String type, float param, int time, final AnimatorCallback callback)
    {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, type, param);
        objectAnimator.setDuration(time);
        objectAnimator.start();

        // The callback must be non-null. onAnimationEnd also fires after a cancel, so the callback
        // runs in that case too.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                super.onAnimationEnd(animation);
                callback.onEndAnimation();

            }
        });

    }

}
