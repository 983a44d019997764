package app.animation;

import android.view.animation.Animation;

/**
 * The two animations of the main screen's employee name button (ActionClickListener 5): showAnim
 * slides it in, hideAnim slides it out.
 */
public final class AnimationHolder {
    public Animation showAnim;
    public Animation hideAnim;

    /**
     * The fields are not final and are not null-checked, so either animation can be null or
     * replaced later.
     */
    public AnimationHolder(Animation showAnim, Animation hideAnim) {
        this.showAnim = showAnim;
        this.hideAnim = hideAnim;
    }
}
