/*
 * Runs one home tile's action, chosen by the code given at construction. For every code except 4,
 * it creates a new target fragment and passes it to HomeTilesFragment.navigateTo, which replaces
 * the main container and adds a back-stack entry. Code 4 instead starts the playlist loader as a
 * coroutine on the host MainActivity. Each call returns Unit.
 */
package app.series;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.background.ActivePlaylistLoaderKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import pro.nortatix.mediaplayer.ui.MainActivity;
import pro.nortatix.mediaplayer.ui.fragments.LiveFragment;
import pro.nortatix.mediaplayer.ui.fragments.RadioFragment;
import pro.nortatix.mediaplayer.ui.fragments.SeriesFragment;
import pro.nortatix.mediaplayer.ui.fragments.VodFragment;

/**
 * Home-tile action selected by code. 0 opens live TV, 1 VOD, 2 series, 3 radio, 4 runs the playlist
 * loader, and any other value opens settings.
 */
public final class NavigationAction extends Lambda implements Function0 {
    public final int action;
    public final HomeTilesFragment fragment;

    public NavigationAction(HomeTilesFragment fragment, int action) {
        super(0);
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // A fresh fragment is created on every call, so each tap opens a new screen instance
        // rather than reusing an earlier one.
        switch (this.action) {
            case 0: {
                LiveFragment homeFragment = new LiveFragment();
                HomeTilesFragment.navigateTo(this.fragment, homeFragment);
                return Unit.INSTANCE;
            }
            case 1: {
                VodFragment vodFragment = new VodFragment();
                HomeTilesFragment.navigateTo(this.fragment, vodFragment);
                return Unit.INSTANCE;
            }
            case 2: {
                SeriesFragment seriesFragment = new SeriesFragment();
                HomeTilesFragment.navigateTo(this.fragment, seriesFragment);
                return Unit.INSTANCE;
            }
            case 3: {
                RadioFragment radioFragment = new RadioFragment();
                HomeTilesFragment.navigateTo(this.fragment, radioFragment);
                return Unit.INSTANCE;
            }
            case 4: {
                // getActivity is null when the fragment is detached, and the host may not be a
                // MainActivity; in either case nothing is launched, but Unit is still returned.
                FragmentActivity componentActivity = this.fragment.getActivity();
                MainActivity activity;
                if (componentActivity instanceof MainActivity) {
                    activity = (MainActivity) componentActivity;
                } else {
                    activity = null;
                }
                if (activity != null) {
                    // The coroutine runs in the activity's lifecycle scope, so it is cancelled
                    // when the activity is destroyed; EmptyCoroutineContext adds nothing, leaving
                    // the scope's own dispatcher in effect.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, cont) -> ActivePlaylistLoaderKt.activePlaylistLoader((MainActivity) componentActivity, cont));
                }
                return Unit.INSTANCE;
            }
            // Code 5, and any other code not listed above, opens settings.
            default: {
                SettingsFragment settingsFragment = new SettingsFragment();
                HomeTilesFragment.navigateTo(this.fragment, settingsFragment);
                return Unit.INSTANCE;
            }
        }
    }
}
