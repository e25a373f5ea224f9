package app.background;

import pro.nortatix.mediaplayer.ui.MainActivity;

import runtime.SelectionCallbackAdapter;
import functions.ChangeCallback;
import core.Unit;
import coroutines.CoroutineBuilders;
import coroutines.Dispatchers;
import dispatch.IoDispatcher;
import scheduler.DefaultDispatcher;

/**
 * Kind 0 starts RefreshContent and any other kind starts RecreateActivity. Both are launched on
 * IoDispatcher in the activity's lifecycle scope.
 */
public final class StartupActions extends SelectionCallbackAdapter implements ChangeCallback {
    public final int kind;
    public final MainActivity activity;

    public StartupActions(MainActivity mainActivity, int i) {
        super(0);
        this.kind = i;
       this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit;

        switch (this.kind) {
            case 0:
                androidx.lifecycle.o_2 lifecycleScope = androidx.lifecycle.I_2.d(this.activity);
                DefaultDispatcher defaultDispatcher = Dispatchers.MAIN;
                // The launched job is not kept, so invoke returns before the refresh runs.
                CoroutineBuilders.launch(lifecycleScope, IoDispatcher.INSTANCE, null, new RefreshContent(this.activity,  null), 2);
                unit = Unit.INSTANCE;
                return unit;
            default:
                androidx.lifecycle.o_2 recreateScope = androidx.lifecycle.I_2.d(this.activity);
                DefaultDispatcher recreateDispatcher = Dispatchers.MAIN;
                CoroutineBuilders.launch(recreateScope, IoDispatcher.INSTANCE, null, new RecreateActivity(this.activity,  null), 2);
                unit = Unit.INSTANCE;
               return unit;
        }
    }
}
