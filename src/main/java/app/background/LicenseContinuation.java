package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import pro.nortatix.mediaplayer.ui.SplashActivity;

/**
 * Resumption frame for SplashActivity.resolveLicense, which is re-entered with null as its first
 * argument.
 */
public final class LicenseContinuation extends ContinuationImpl {
    public final SplashActivity activity;
    public SplashActivity splashActivityRef;
    public Object result;
    public int label;

    public LicenseContinuation(SplashActivity splashActivity, ContinuationImpl coroutineFrame) {
        super(coroutineFrame);
        this.activity = splashActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumption, so the existing frame is reused.
        this.label |= Integer.MIN_VALUE;
        int initialPhase = SplashActivity.INITIAL_PHASE;
        return this.activity.resolveLicense(null, this);
    }
}
