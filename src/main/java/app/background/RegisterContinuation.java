/*
 * Holds the coroutine state for SplashActivity.registerDevice, so registration can suspend and
 * resume.
 */
package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import pro.nortatix.mediaplayer.ui.SplashActivity;

public final class RegisterContinuation extends ContinuationImpl {
    public final SplashActivity activity;
    /**
     * Slots that keep the text, activity, saved state and flags across a suspension.
     */
    public String text;
    public SplashActivity splashActivityRef;
    public Object savedState;
    public int flags;
    public Object result;
    public int label;

    public RegisterContinuation(SplashActivity splashActivity, ContinuationImpl coroutineFrame) {
        super(coroutineFrame);
        this.activity = splashActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing the sign bit keeps the low resume-state bits, and marks the frame as resumed
        // before registerDevice re-enters with it.
        this.label |= Integer.MIN_VALUE;
        int initialPhase = SplashActivity.INITIAL_PHASE;
        return this.activity.registerDevice(this);
    }
}
