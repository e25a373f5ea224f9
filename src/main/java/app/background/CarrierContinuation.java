/*
 * Holds the coroutine state for SplashActivity.detectCarrier, so that method can suspend and later
 * resume where it left off.
 */
package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import pro.nortatix.mediaplayer.ui.SplashActivity;

public final class CarrierContinuation extends ContinuationImpl {
    public final SplashActivity activity;
    /**
     * Slots that keep the activity reference and the resumed value across a suspension.
     */
    public SplashActivity splashActivityRef;
    public Object result;
    public int label;

    public CarrierContinuation(SplashActivity splashActivity, ContinuationImpl coroutineFrame) {
        super(coroutineFrame);
        this.activity = splashActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of label, the resume state, as they were, and
        // marks the frame as being resumed before detectCarrier is called again with it.
        this.label |= Integer.MIN_VALUE;
        int initialPhase = SplashActivity.INITIAL_PHASE;
        return this.activity.detectCarrier(this);
    }
}
