/*
 * Holds the state of MainActivity.checkPlan between suspensions. Each resume stores the result and
 * label here and hands this frame back to checkPlan.
 */
package app.background;

import pro.nortatix.mediaplayer.ui.MainActivity;

import continuation.CoroutineFrame;

public final class MainActivityContinuation extends CoroutineFrame {
    public Object result;
    public final MainActivity activity;
    public MainActivity mainActivity;
    public int label;

    public MainActivityContinuation(MainActivity mainActivity, CoroutineFrame coroutineFrame) {
        super(coroutineFrame);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit keeps the low bits of label, so a label of 1 becomes 0x80000001
        // before checkPlan reads it.
        this.label |= Integer.MIN_VALUE;
        return MainActivity.checkPlan(this.activity, this);
    }

}
