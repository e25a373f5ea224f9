package app.background

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

/**
 * Animator update listener whose effect on [target] depends on [type].
 */
class AnimationUpdateListener(private val target: Any, private val type: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // type decides how target is cast, and a mismatch throws ClassCastException. Types 0, 1
        // and 3+ need a Float animated value.
        when (type) {
            0 -> {
                // The height is truncated to pixels, so 120.7 becomes 120.
                val h = (animation.animatedValue as Float).toInt()
                val v = target as View
                (v.layoutParams as LinearLayout.LayoutParams).height = h
                v.requestLayout()
            }
            /* Merged library code, out of the build: kinds 1-3 animate library views' holders (kind 2 is
               AppLovin's bundled ExoPlayer UI) (README, "Out of the build").
            1 -> {
                val t = animation.animatedValue as Float
                val h = target as ControlsHolder
                // The controls take 0–255, so 0.5 gives 127. The holder keeps the raw fraction.
                h.controls.setAlpha((t * 255).toInt())
                h.alpha = t
            }
            2 -> {
                com.applovin.exoplayer2.ui.b.a(target as com.applovin.exoplayer2.ui.b, animation)
            }
            else -> {
                val t = animation.animatedValue as Float
                val h = target as app.background.OverlayHolder
                h.overlay.setAlpha(t)
            }
            */
        }
    }
}
