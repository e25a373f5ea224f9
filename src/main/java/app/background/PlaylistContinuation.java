package app.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import pro.nortatix.mediaplayer.ui.SplashActivity;

/**
 * Resumption frame for SplashActivity.loadPlaylist. result holds the value the suspended step
 * resumed with.
 */
public final class PlaylistContinuation extends ContinuationImpl {
    public final SplashActivity activity;
    public Object savedState;
    public Object result;
    public int label;

    public PlaylistContinuation(SplashActivity splashActivity, ContinuationImpl coroutineFrame) {
        super(coroutineFrame);
        this.activity = splashActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks a resumption, so loadPlaylist reuses this frame.
        this.label |= Integer.MIN_VALUE;
        int initialPhase = SplashActivity.INITIAL_PHASE;
        return this.activity.loadPlaylist(this);
    }
}
