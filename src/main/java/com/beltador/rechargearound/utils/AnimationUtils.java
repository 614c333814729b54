/*
 * Provides view animations: a slide-up fade-in and a slide-down fade-out, a short
 * flicker-and-shake attention effect, and cubic Bézier ease-in and ease-out interpolators. The two
 * slides run through each view's ViewPropertyAnimator and report start and end through
 * AnimationCallback. SlideInFadeIn uses EaseOut when no interpolator is given.
 */
package com.beltador.rechargearound.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.view.animation.PathInterpolatorCompat;

public class AnimationUtils {

    /**
     * Control points x1, y1, x2, y2 of cubic Bézier curves passed to
     * PathInterpolatorCompat.create; the curve always runs from (0,0) to (1,1).
     */
    private static float[] EASE_OUT = {0f, 0f, .58f, 1f};
    private static float[] EASE_IN = {.42f, 0f, 1f, 1f};

    /**
     * Animates toward translationY 0 and full opacity over 200 ms, so the caller must first offset
     * the view or lower its alpha for anything to move. callback must be non-null, because both
     * hooks call it unconditionally.
     */
    public static void SlideInFadeIn(View v, AnimationCallback callback, Interpolator interpolator) {
        Interpolator interpolator1 = (interpolator == null) ? AnimationUtils.EaseOut() : interpolator;
        v.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(200)
                .setInterpolator(interpolator1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        callback.onStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        callback.onEnd();
                    }
                })
                .start();
    }

    public static void SlideOutFadeOut(View v, AnimationCallback endCallback) {
        // Moves the view down by its own current height while fading it to transparent over 200
        // ms. A view not yet laid out has height 0 and only fades.
        v.animate()
                .translationY(v.getHeight())
                .alpha(0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        endCallback.onStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        endCallback.onEnd();
                    }

                })
                .start();
    }

    /**
     * Each animation lasts 100 ms and repeats 5 times in reverse, giving 6 passes over 600 ms. The
     * passes alternate between opacity 1 and 0.3 and between horizontal offsets of +5 and -5 px,
     * and the set shares one interpolator.
     */
    public static void flickerEffect(View view) {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.3f);
        alpha.setDuration(100);
        alpha.setRepeatMode(Animation.REVERSE);
        alpha.setRepeatCount(5);

        TranslateAnimation shake = new TranslateAnimation(5, -5, 0, 0);
        shake.setDuration(100);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(5);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alpha);
        animationSet.addAnimation(shake);

        view.startAnimation(animationSet);
    }

    public static Interpolator EaseOut() {
        return PathInterpolatorCompat.create(EASE_OUT[0], EASE_OUT[1], EASE_OUT[2], EASE_OUT[3]);
    }

    public static Interpolator EaseIn() {
        return PathInterpolatorCompat.create(EASE_IN[0], EASE_IN[1], EASE_IN[2], EASE_IN[3]);
    }

    private static float[] PRINCIPLE_DEFAULT_EASE = {.25f, .1f, .25f, 1f};

    public interface AnimationCallback {
        void onStart();

        void onEnd();
    }
}
