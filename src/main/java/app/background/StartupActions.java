/*
 * A no-argument callback that launches one coroutine in the activity's lifecycle scope. The kind,
 * fixed at construction, chooses which one.
 */
package app.background;

import pro.nortatix.mediaplayer.ui.MainActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;

/**
 * Kind 0 starts RefreshContent and any other kind starts RecreateActivity. Both are launched on
 * the main dispatcher in the activity's lifecycle scope.
 */
public final class StartupActions extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final MainActivity activity;

    /**
     * Arity 0 because the callback takes no arguments; kind 0 selects RefreshContent.
     */
    public StartupActions(MainActivity mainActivity, int i) {
        super(0);
        this.kind = i;
       this.activity = mainActivity;
    }

    @Override
    public final Unit invoke() {
        Unit unit;

        switch (this.kind) {
            case 0:
                androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity);
                // The continuation is null because launch supplies the real one when it creates
                // the coroutine.
                BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RefreshContent(this.activity,  null));
                unit = Unit.INSTANCE;
                return unit;
            default:
                androidx.lifecycle.LifecycleCoroutineScope recreateScope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity);
                // Launching the recreate instead of calling it directly defers it until the main
                // dispatcher runs the coroutine.
                BuildersKt.launch(recreateScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RecreateActivity(this.activity,  null));
                unit = Unit.INSTANCE;
               return unit;
        }
    }
}
