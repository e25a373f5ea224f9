/*
 * Builds the home screen as a grid of six tiles, each with its own NavigationAction code from 0 to
 * 5. Clicking a tile runs that action, which for most codes calls navigateTo to swap this screen
 * for another fragment. The binding is set in onCreateView, read in onViewCreated and cleared in
 * onDestroyView, so it is only valid while the view exists. After the adapter is set, focus is
 * placed on the first tile.
 */
package app.series;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.List;

import pro.nortatix.mediaplayer.R;
import pro.nortatix.mediaplayer.databinding.FragmentHomeBinding;
import pro.nortatix.mediaplayer.ui.adapters.HomeTileAdapter;
import kotlin.collections.CollectionsKt;

public final class HomeTilesFragment extends Fragment {
    public FragmentHomeBinding binding;

    /**
     * Static so that NavigationAction can call it with the fragment it holds.
     */
    public static final void navigateTo(HomeTilesFragment fragment, Fragment target) {
        FragmentManager manager = fragment.getParentFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The four animations apply to enter, exit, pop-enter and pop-exit, so the screen fades
        // both when opened and when Back returns from it.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.mainContainer, target);
        // The unnamed back-stack entry lets Back undo the replace and bring this grid back.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false: the container only supplies layout parameters, and the
        // fragment manager attaches the returned view.
        View view = inf.inflate(2131624016, container, false);
        // The grid is a required child; if it is absent, a NullPointerException naming its
        // resource is thrown instead of failing later.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131427845);
        if (recyclerView == null) {
            String resourceName = view.getResources().getResourceName(2131427845);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout's root must be a FrameLayout, or this cast throws.
        FrameLayout frameLayout = (FrameLayout) view;
        this.binding = FragmentHomeBinding.bind(frameLayout);
        return frameLayout;
    }

    @Override
    public final void onDestroyView() {
        // Fragment checks that the super call happened.
        super.onDestroyView();
        // Dropping the binding keeps no reference to the destroyed view; any use after this point
        // hits null.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Wider grid on TV devices
        int span = !requireContext().getPackageManager().hasSystemFeature("android.hardware.type.television")
                && !requireContext().getPackageManager().hasSystemFeature("android.software.leanback") ? 2 : 4;
        // Tiles keep the order they are listed in, and that order fixes their place in the grid;
        // their action codes run 0 to 5 in the same order.
        String string2 = getString(2132017683);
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
        NavigationAction navigationAction6 = new NavigationAction(this, 5);
        HomeTile homeTile6 = new HomeTile(2131231145, string7, navigationAction6);
        List tiles = CollectionsKt.listOf(
                new HomeTile[]{homeTile, homeTile2, homeTile3, homeTile4, homeTile5, homeTile6});
        requireContext();
        // Span is 4 on devices with either TV feature and 2 otherwise; the six tiles fill three
        // rows of two on a phone, or a row of four and a row of two on a TV.
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), span);
        ((RecyclerView) this.binding.homeGrid).setLayoutManager(layoutManager);
        ((RecyclerView) this.binding.homeGrid).setAdapter(new HomeTileAdapter(tiles));
        // The first tile takes the focus once the grid is laid out.
        ((RecyclerView) this.binding.homeGrid).post(() -> {
            // The first tile's view is looked up only after the posted layout pass; if it is still
            // not laid out the result is null and no focus is requested.
            View first = layoutManager.findViewByPosition(0);
            if (first != null) {
                first.requestFocus();
            }
        });
    }
}
