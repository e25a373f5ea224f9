/*
 * A ConsentUpdateNotifier that ignores start and stop. On destroy it removes its lifecycle key
 * from the registry's c map, so that entry lives only as long as the lifecycle.
 */
package app.network;

import java.util.HashMap;

public final class ListenerRemover implements ConsentUpdateNotifier {
    public final f1.s_2 registry;
    public final androidx.lifecycle.m_2 lifecycle;

    public ListenerRemover(f1.s_2 registry, androidx.lifecycle.m_2 lifecycle) {
        this.registry = registry;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        ((HashMap) this.registry.c).remove(this.lifecycle);
    }
}
