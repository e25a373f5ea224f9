package app.background;

import android.os.Bundle;

import java.util.Map;

import pro.nortatix.mediaplayer.ui.MainActivity;

import model.Channel;
import app.prefs.SelectedSeries;
import app.series.SeriesDetailFragment;
import app.series.SeriesFragment;
import app.series.VodDetailFragment;
import app.series.VodFragment;
import runtime.Intrinsics;
import runtime.SelectionCallbackAdapter;
import functions.Job;
import core.Unit;
import coroutine.ContextElement;
import coroutine.ContextKey;
import flow.ContextHolder;
import coroutines.ContextTracker;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineJob;
import coroutines.CoroutineNode;
import coroutines.Dispatchers;
import coroutines.JobKeys;
import dispatch.IoDispatcher;
import dispatch.ScopeCoroutine;
import scheduler.DefaultDispatcher;
import fragment.AppHost;
import fragment.FragmentTransaction;

/**
 * kind picks the handler and the type of context. 0 is the update callback with an activity, 1 a
 * series click with a SeriesFragment, 2 a VOD click with a VodFragment, and any other kind the
 * flow-context check with a ContextHolder.
 */
public final class SeriesClickLambda extends SelectionCallbackAdapter implements Job {
    public final int kind;
    public final Object context;

    public SeriesClickLambda(Object obj, int i) {
        super(2);
        this.kind = i;
        this.context = obj;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Unit unit;
        switch (this.kind) {
            case 0:
                String url = (String) first;
                // The url comes first and the version second, while ShowUpdateProgress takes the
                // version before the url.
                String version = (String) second;
                Intrinsics.checkParameterNotNull(url, "url");
                Intrinsics.checkParameterNotNull(version, "ver");
                MainActivity mainActivity = (MainActivity) this.context;
                androidx.lifecycle.o_2 lifecycleScope = androidx.lifecycle.I_2.d(mainActivity);
                DefaultDispatcher defaultDispatcher = Dispatchers.MAIN;
                CoroutineBuilders.launch(lifecycleScope, IoDispatcher.INSTANCE, null, new ShowUpdateProgress(mainActivity, version, url, null), 2);
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                Channel selected = (Channel) first;
                ((Number) second).intValue();
                Intrinsics.checkParameterNotNull(selected, "entry");
                SeriesFragment seriesFragment = (SeriesFragment) this.context;
                // Series are looked up by the entry's epg, then by its name. If either lookup
                // misses, the click does nothing.
                Map categorySeries = (Map) seriesFragment.seriesByCategory.get(selected.epg);
                if (categorySeries != null) {
                    String name = selected.name;
                    Map episodes = (Map) categorySeries.get(name);
                    if (episodes != null) {
                        String previousName = SelectedSeries.name;
                        Intrinsics.checkParameterNotNull(name, "name");
                        String logo = selected.logo;
                        Intrinsics.checkParameterNotNull(logo, "logo");
                        // The selection is kept in static fields rather than fragment arguments,
                        // and it is set before the detail fragment is created.
                        SelectedSeries.name = name;
                        SelectedSeries.logo = logo;
                        SelectedSeries.episodes = episodes;
                        FragmentTransaction fragmentTransaction = new FragmentTransaction(seriesFragment.host().fragmentManager());
                        SeriesDetailFragment detailFragment = new SeriesDetailFragment();
                        fragmentTransaction.replace(detailFragment);
                        fragmentTransaction.commit();
                        fragmentTransaction.commitNow();
                    }
                }
                unit = Unit.INSTANCE;
                return unit;
            case 2:
                Channel channel = (Channel) first;
                ((Number) second).intValue();
                Intrinsics.checkParameterNotNull(channel, "entry");
                VodFragment vodFragment = (VodFragment) this.context;
                FragmentTransaction replace = new FragmentTransaction(vodFragment.host().fragmentManager());
                AppHost vodDetailInstance = new VodDetailFragment();
                // The VOD detail fragment gets name, url, logo and epg only through these argument
                // keys.
                Bundle bundle = new Bundle();
                bundle.putString("name", channel.name);
                bundle.putString("url", channel.url);
                bundle.putString("logo", channel.logo);
                bundle.putString("epg", channel.epg);
                vodDetailInstance.setArguments(bundle);
                replace.replace(vodDetailInstance);
                replace.commit();
                replace.commitNow();
                unit = Unit.INSTANCE;
                return unit;

            default:
                int intValue = ((Number) first).intValue();
                ContextElement contextElement = (ContextElement) second;
                ContextKey key = contextElement.getKey();
                ContextHolder contextHolder = (ContextHolder) this.context;
                ContextElement collectorElement = contextHolder.context.get(key);
                if (key != JobKeys.KEY) {
                    // A non-job element must be the very same instance in the collector's context.
                    // A mismatch returns Integer.MIN_VALUE, and each match adds one, so three
                    // matching elements give 3.
                    return contextElement != collectorElement ? Integer.MIN_VALUE : Integer.valueOf(intValue + 1);
                }
                CoroutineJob collectorJob = (CoroutineJob) collectorElement;
                CoroutineJob emissionParent = null;
                CoroutineJob current = (CoroutineJob) contextElement;
                // Walk up through scope coroutines to the job the emission really belongs to
                while (current != null) {
                    // The walk stops at the collector's job or at the first job that is not a
                    // scope coroutine.
                    if (current == collectorJob || !(current instanceof ScopeCoroutine)) {
                        emissionParent = current;
                        break;
                    }
                    ContextTracker contextTracker = (ContextTracker) current;
                    CoroutineNode parentHandle = (CoroutineNode) ContextTracker.REGISTRY.get(contextTracker);
                    if (parentHandle != null) {
                        current = parentHandle.getParent();
                        continue;
                    }
                    // Without a registered parent handle, the chain ends at null.
                    current = null;
                }
                // An emission whose owning job differs from the collector's job is rejected.
                if (emissionParent != collectorJob) {
                    StringBuilder sb = new StringBuilder("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ");
                    sb.append(emissionParent);
                    sb.append(", expected child of ");
                    sb.append(collectorJob);
                    sb.append(".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                    throw new IllegalStateException(sb.toString().toString());
                }
                // If neither side has a job, the check still passes, but the job element adds
                // nothing to the count.
                return collectorJob != null ? Integer.valueOf(intValue + 1) : Integer.valueOf(intValue);
        }
    }

}
