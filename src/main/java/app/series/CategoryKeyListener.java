package app.series;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pro.nortatix.mediaplayer.databinding.FragmentLiveBinding;

/**
 * Keeps focus in the Live TV group list while its last group is not fully shown.
 */
public final class CategoryKeyListener implements View.OnKeyListener {
    public final HomeFragment fragment;

    public CategoryKeyListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        HomeFragment fragment = this.fragment;
        int action = event.getAction();
        boolean scrollable = false;
        // DPAD_RIGHT press is consumed while the last item is not yet fully visible
        if (action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            FragmentLiveBinding binding = fragment.binding;
            RecyclerView.LayoutManager layoutManager = binding.groupRecycler.getLayoutManager();
            LinearLayoutManager lm;
            if (layoutManager instanceof LinearLayoutManager) {
                lm = (LinearLayoutManager) layoutManager;
            } else {
                lm = null;
            }
            if (lm != null) {
                // Searches down from the last child to index 0 for a completely visible child. With none
                // found, last stays -1.
                int last = lm.findLastCompletelyVisibleItemPosition();
                RecyclerView.Adapter adapter = fragment.binding.groupRecycler.getAdapter();
                // With 10 items, a last fully visible position of 7 consumes the key (7 < 9),
                // while position 9 lets it pass. With no adapter the bound is -1, so nothing is
                // consumed.
                if (last < (adapter != null ? adapter.getItemCount() : 0) - 1) {
                    scrollable = true;
                }
            }
        }
        return scrollable;
    }
}
