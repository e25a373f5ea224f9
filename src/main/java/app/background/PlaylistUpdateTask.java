/*
 * Tells the user the playlist was updated, then rebuilds the fragment most recently added to the
 * activity's support FragmentManager. It detaches and re-attaches that fragment in one
 * transaction. The coroutine result is the commit id, or null when there are no fragments.
 */
package app.background;

import android.widget.Toast;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import pro.nortatix.mediaplayer.ui.MainActivity;

public final class PlaylistUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public PlaylistUpdateTask(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaylistUpdateTask(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((PlaylistUpdateTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.appcompat.app.AppCompatActivity parentActivity = this.activity;
        Toast.makeText(parentActivity, "Playlist updated!", Toast.LENGTH_SHORT).show();
        List fragments = parentActivity.getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
        Integer commitId = null;
        // The last entry of getFragments is taken as the top fragment; an empty list skips the
        // rebuild.
        Fragment fragment = (Fragment) (fragments.isEmpty() ? null : fragments.get(fragments.size() - 1));
        if (fragment != null) {
            // Detach and re-attach the top fragment so it is rebuilt
            FragmentManager fragmentManager = parentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment that is not added has no manager and passes. One added to a child
            // FragmentManager stops with an IllegalStateException before anything is committed.
            FragmentManager attachedManager = fragment.isAdded() ? fragment.getParentFragmentManager() : null;
            if (attachedManager != null && attachedManager != fragmentManager) {
                throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already attached to a FragmentManager.");
            }
            // Detaching and re-attaching in the same transaction tears down and recreates the
            // fragment's view, so it redraws from current data.
            transaction.detach(fragment);
            transaction.attach(fragment);
            // The commit is asynchronous; the returned id only identifies the queued transaction.
            commitId = Integer.valueOf(transaction.commit());
        }
        return commitId;
    }
}
