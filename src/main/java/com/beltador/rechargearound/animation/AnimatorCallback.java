/*
 * Single callback that Animator.animateByProperty calls when its property animation ends.
 */
package com.beltador.rechargearound.animation;

public interface AnimatorCallback {

    void onEndAnimation();

}
