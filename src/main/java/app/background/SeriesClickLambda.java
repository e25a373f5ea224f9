/*
 * A two-argument callback whose kind, fixed at construction, picks one of four handlers. Kind 0
 * launches the update banner coroutine. Kinds 1 and 2 open a detail fragment for a clicked entry.
 * The remaining kind folds a flow emission's context against the collector's context. Each handler
 * casts context to the type its branch expects, so pairing a kind with the wrong context object
 * fails with a ClassCastException.
 */
package app.background;

import android.os.Bundle;

import java.util.Map;

import pro.nortatix.mediaplayer.ui.MainActivity;

import pro.nortatix.mediaplayer.model.ChannelEntry;
import pro.nortatix.mediaplayer.data.SeriesCache;
import pro.nortatix.mediaplayer.ui.fragments.SeriesDetailFragment;
import app.series.SeriesFragment;
import pro.nortatix.mediaplayer.ui.fragments.VodDetailFragment;
import app.series.VodFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
import pro.nortatix.mediaplayer.R;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.internal.ScopeCoroutine;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * kind picks the handler and the type of context. 0 is the update callback with an activity, 1 a
 * series click with a SeriesFragment, 2 a VOD click with a VodFragment, and any other kind the
 * flow-context check with a SafeCollector.
 */
public final class SeriesClickLambda extends Lambda implements Function2 {
    /**
     * Read on every call to choose the branch; it never changes after construction.
     */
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
                // Both the url and the version are required to be non-null before
                // ShowUpdateProgress receives them.
                String url = (String) first;
                String version = (String) second;
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(version, "ver");
                MainActivity mainActivity = (MainActivity) this.context;
                androidx.lifecycle.LifecycleCoroutineScope lifecycleScope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity);
                // Runs on the main dispatcher because ShowUpdateProgress changes views.
                BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowUpdateProgress(mainActivity, version, url, null));
                unit = Unit.INSTANCE;
                return unit;
            case 1:
                // The second argument must be a Number; its value is read and then discarded.
                ChannelEntry selected = (ChannelEntry) first;
                ((Number) second).intValue();
                Intrinsics.checkNotNullParameter(selected, "entry");
                SeriesFragment seriesFragment = (SeriesFragment) this.context;
                // The lookup is two-level: the entry's EPG value picks the category map, and the
                // entry's name picks that series' episode map inside it. If either level is
                // missing, the click does nothing.
                Map categorySeries = (Map) seriesFragment.seriesByCategory.get(selected.getEpg());
                if (categorySeries != null) {
                    String name = selected.getName();
                    Map episodes = (Map) categorySeries.get(name);
                    if (episodes != null) {
                        // Read before set() overwrites it; the value is not used afterwards.
                        String previousName = SeriesCache.INSTANCE.getSeriesName();
                        Intrinsics.checkNotNullParameter(name, "name");
                        String logo = selected.getLogo();
                        Intrinsics.checkNotNullParameter(logo, "logo");
                        // The selection is kept in SeriesCache rather than fragment arguments,
                        // and it is set before the detail fragment is created.
                        SeriesCache.INSTANCE.set(name, logo, episodes);
                        FragmentTransaction fragmentTransaction = seriesFragment.getParentFragmentManager().beginTransaction();
                        SeriesDetailFragment detailFragment = new SeriesDetailFragment();
                        // Replacing and adding to the back stack lets the back key return to the
                        // series list.
                        fragmentTransaction.replace(R.id.mainContainer, detailFragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
                unit = Unit.INSTANCE;
                return unit;
            case 2:
                ChannelEntry channel = (ChannelEntry) first;
                ((Number) second).intValue();
                Intrinsics.checkNotNullParameter(channel, "entry");
                VodFragment vodFragment = (VodFragment) this.context;
                FragmentTransaction replace = vodFragment.getParentFragmentManager().beginTransaction();
                Fragment vodDetailInstance = new VodDetailFragment();
                // Unlike the series branch, the VOD branch hands its data over as fragment
                // arguments under the keys name, url, logo and epg.
                Bundle bundle = new Bundle();
                bundle.putString("name", channel.getName());
                bundle.putString("url", channel.getUrl());
                bundle.putString("logo", channel.getLogo());
                bundle.putString("epg", channel.getEpg());
                vodDetailInstance.setArguments(bundle);
                replace.replace(R.id.mainContainer, vodDetailInstance);
                replace.addToBackStack(null);
                replace.commit();
                unit = Unit.INSTANCE;
                return unit;

            default:
                // The first argument is a running count and the second is one element of the
                // emission context.
                int intValue = ((Number) first).intValue();
                CoroutineContext.Element contextElement = (CoroutineContext.Element) second;
                CoroutineContext.Key key = contextElement.getKey();
                SafeCollector contextHolder = (SafeCollector) this.context;
                CoroutineContext.Element collectorElement = contextHolder.collectContext.get(key);
                if (key != Job.Key) {
                    // A non-Job element that differs from the collector's element for the same key
                    // returns Integer.MIN_VALUE. Any later step adds at most 1, so the count stays
                    // far below any real size. For example, with a count of 2, an equal dispatcher
                    // gives 3.
                    return contextElement != collectorElement ? Integer.MIN_VALUE : Integer.valueOf(intValue + 1);
                }
                Job collectorJob = (Job) collectorElement;
                Job emissionParent = null;
                Job current = (Job) contextElement;
                // Walk up through scope coroutines to the job the emission really belongs to
                while (current != null) {
                    if (current == collectorJob || !(current instanceof ScopeCoroutine)) {
                        emissionParent = current;
                        break;
                    }
                    // A scope coroutine is skipped by stepping to its parent job. With no parent
                    // handle, the walk ends with emissionParent still null.
                    JobSupport contextTracker = (JobSupport) current;
                    ChildHandle parentHandle = contextTracker.getParentHandle$kotlinx_coroutines_core();
                    if (parentHandle != null) {
                        current = parentHandle.getParent();
                        continue;
                    }
                    current = null;
                }
                // The emission is accepted only when the walk lands on the collector's own job.
                // Both may be null when the collector has no job and the walk ran out of parents.
                if (emissionParent != collectorJob) {
                    StringBuilder sb = new StringBuilder("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of ");
                    sb.append(emissionParent);
                    sb.append(", expected child of ");
                    sb.append(collectorJob);
                    sb.append(".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'");
                    throw new IllegalStateException(sb.toString().toString());
                }
                // The Job element counts as one only when the collector has a job. For example, a
                // count of 1 with both jobs null stays 1.
                return collectorJob != null ? Integer.valueOf(intValue + 1) : Integer.valueOf(intValue);
        }
    }

}
