package app.series;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.channels.ui.CardAdapter;
import app.tasks.ScrollRunnable;
import kotlin.collections.CollectionsKt;

/**
 * Home screen: a grid of six navigation tiles.
 */
public final class HomeTilesFragment extends Fragment {
    public android.support.v4.media.session.r_2 binding;

    public static final void navigateTo(HomeTilesFragment fragment, Fragment target) {
        FragmentManager manager = fragment.p();
        BackStackRecord transaction = new BackStackRecord(manager);
        // A fade is used both for forward navigation and when popping back.
        transaction.mEnterAnim = android.R.anim.fade_in;
        transaction.mExitAnim = android.R.anim.fade_out;
        transaction.mPopEnterAnim = android.R.anim.fade_in;
        transaction.mPopExitAnim = android.R.anim.fade_out;
        transaction.i(target);
        transaction.c();
        transaction.e();
    }

    @Override
    public final View onCreateView(LayoutInflater inf, ViewGroup container) {
        View view = inf.inflate(2131624016, container, false);
        // Fails fast with the resource name when the layout lacks the grid.
        RecyclerView recyclerView = (RecyclerView) androidx.leanback.transition.c_2.s(2131427845, view);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(2131427845);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        FrameLayout frameLayout = (FrameLayout) view;
        this.binding = new android.support.v4.media.session.r_2(frameLayout, recyclerView);
        return frameLayout;
    }

    @Override
    public final void onDestroyView() {
        // Setting mCalled satisfies Fragment's check that the super call happened.
        this.mCalled = true;
        // The binding is dropped so the destroyed view hierarchy is not held. Do not touch binding
        // after this.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view) {
        // Wider grid on TV devices
        int span = !requireContext().getPackageManager().hasSystemFeature("android.hardware.type.television")
                && !requireContext().getPackageManager().hasSystemFeature("android.software.leanback") ? 2 : 4;
        String string2 = getString(2132017683);
        // Each tile's action code must match a case in NavigationAction.invoke.
        NavigationAction navigationAction = new NavigationAction(this, 0);
        HomeTile homeTile = new HomeTile(2131231129, string2, navigationAction);
        String string3 = getString(2132017688);
        NavigationAction navigationAction2 = new NavigationAction(this, 1);
        HomeTile homeTile2 = new HomeTile(2131231150, string3, navigationAction2);
        String string4 = getString(2132017686);
        NavigationAction navigationAction3 = new NavigationAction(this, 2);
        HomeTile homeTile3 = new HomeTile(2131231144, string4, navigationAction3);
        String string5 = getString(2132017685);
        NavigationAction navigationAction4 = new NavigationAction(this, 3);
        HomeTile homeTile4 = new HomeTile(2131231140, string5, navigationAction4);
        String string6 = getString(2132017569);
        NavigationAction navigationAction5 = new NavigationAction(this, 4);
        HomeTile homeTile5 = new HomeTile(2131231141, string6, navigationAction5);
        String string7 = getString(2132017687);
        // Code 5 has no case of its own and reaches the settings default.
        NavigationAction navigationAction6 = new NavigationAction(this, 5);
        HomeTile homeTile6 = new HomeTile(2131231145, string7, navigationAction6);
        List tiles = CollectionsKt.listOf(
                new HomeTile[]{homeTile, homeTile2, homeTile3, homeTile4, homeTile5, homeTile6});
        requireContext();
        GridLayoutManager layoutManager = new GridLayoutManager(span);
        ((RecyclerView) this.binding.c).setLayoutManager(layoutManager);
        ((RecyclerView) this.binding.c).setAdapter(new CardAdapter(tiles));
        ((RecyclerView) this.binding.c).post(new ScrollRunnable(this, 2));
    }
}
