/*
 * Bridges an androidx lifecycle to ConsentUpdateNotifier listeners. The constructor registers this
 * object as an observer. The annotated methods fan ON_START, ON_STOP and ON_DESTROY out to every
 * listener. addListener replays the current state at once, so a late listener starts in step with
 * the lifecycle.
 */
package app.network;

import androidx.lifecycle.A_2;

import java.util.ArrayList;
import java.util.HashSet;

public final class LifecycleListenerHolder implements LifecycleTracker, androidx.lifecycle.s_2 {
    public final HashSet listeners = new HashSet();
    public final androidx.lifecycle.m_2 lifecycle;

    public LifecycleListenerHolder(androidx.lifecycle.m_2 lifecycle) {
        this.lifecycle = lifecycle;
        // Registering in the constructor means events arrive as soon as the object exists.
        lifecycle.a(this);
    }

    @Override
    public void addListener(ConsentUpdateNotifier listener) {
        this.listeners.add(listener);
        androidx.lifecycle.m_2 registry = this.lifecycle;
        // The cast to androidx.lifecycle.v_2 is needed to read its d field. A lifecycle of another
        // type fails with ClassCastException.
        androidx.lifecycle.l_2 currentState = ((androidx.lifecycle.v_2) registry).d;
        if (currentState == androidx.lifecycle.l_2.DESTROYED) {
            listener.onDestroy();
        } else if (currentState.compareTo(androidx.lifecycle.l_2.STARTED) >= 0) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(ConsentUpdateNotifier listener) {
        this.listeners.remove(listener);
    }

    @A_2(androidx.lifecycle.k.ON_DESTROY)
    public void onDestroy(androidx.lifecycle.t_2 owner) {
        // Iterates the list returned by K1.p_2.e, not the HashSet field itself.
        ArrayList arrayList = K1.p_2.e(this.listeners);
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ((ConsentUpdateNotifier) obj).onDestroy();
        }
        // Runs only after every listener has received onDestroy.
        owner.h().b(this);
    }

    @A_2(androidx.lifecycle.k.ON_START)
    public void onStart(androidx.lifecycle.t_2 owner) {
        ArrayList arrayList = K1.p_2.e(this.listeners);
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ((ConsentUpdateNotifier) obj).onStart();
        }
    }

    @A_2(androidx.lifecycle.k.ON_STOP)
    public void onStop(androidx.lifecycle.t_2 owner) {
        ArrayList arrayList = K1.p_2.e(this.listeners);
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ((ConsentUpdateNotifier) obj).onStop();
        }
    }
}
