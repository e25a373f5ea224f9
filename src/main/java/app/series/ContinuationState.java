/*
 * Holds the saved locals and resume point for one suspended run of HomeFragment.fetchAndRender,
 * whose fields keep values alive across suspension.
 */
package app.series;

import java.io.Serializable;
import java.util.LinkedHashMap;

import R3.CoroutineFrame;
import Y3.BooleanRef;
import Y3.StringRef;

public final class ContinuationState extends CoroutineFrame {
    public Object result;
    public int labelBits;
    public final HomeFragment host;
    public Serializable state, payload;
    public StringRef stateB, stateC, stateD, stateE;
    public LinkedHashMap cacheA, cacheB, cacheC;
    public HomeFragment owner;
    public BooleanRef stateA;

    public BooleanRef stateG, stateH;

    public ContinuationState(HomeFragment host, CoroutineFrame continuation) {
        super(continuation);
        this.host = host;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of labelBits before re-entering fetchAndRender with this same frame and
        // the stored result.
        this.labelBits |= Integer.MIN_VALUE;
        return HomeFragment.fetchAndRender(host, null, this);
    }
}
