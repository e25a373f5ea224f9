/*
 * Shows category names as focusable rows, each with its count from counts, and draws the row at
 * selectedPosition with the selected highlight. Each bind attaches new listeners. These are a
 * click handler, a long-press listener that passes the category to onLongPress, a focus handler,
 * and a key listener that turns a DPAD center or Enter key down into a click. applyGroupHighlight
 * draws one of three looks.
 */
package app.channels.ui;

import pro.nortatix.mediaplayer.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import pro.nortatix.mediaplayer.data.PrefsStore;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import pro.nortatix.mediaplayer.databinding.ItemGroupBinding;

public final class SeriesCategoryAdapter extends RecyclerView.Adapter {
   public final List groups;
   public final Map counts;
   public final PrefsStore stateStore;
   public final Function1 onSelected;
   public final Function1 onLongPress;
   /**
    * Starts at 0, the int default, so the first row binds as selected until this is changed.
    */
   public int selectedPosition;

    /**
     * Only groups is null-checked, but counts is read on every bind.
     */
    public SeriesCategoryAdapter(List<String> groups, Map<String, Integer> counts, PrefsStore stateStore, Function1 onSelected, Function1 onLongPress) {
        super();
        Intrinsics.checkNotNullParameter(groups, "groups");
        this.groups = groups;
        this.counts = counts;
        this.stateStore = stateStore;
        this.onSelected = onSelected;
        this.onLongPress = onLongPress;
    }

    @Override public final int getItemCount() {return this.groups.size();}
   @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { GroupViewHolder h = (GroupViewHolder)holder; Intrinsics.checkNotNullParameter(h, "holder"); String category = (String) groups.get(position);
       ItemGroupBinding b = h.binding; ((TextView)b.groupName).setText(category);
       // A category with no entry in counts gets an empty count text, which also clears a count
       // left over from a recycled row.
       Integer numCount = (Integer) counts.get(category);
       String countText; if (numCount != null) {countText = numCount.toString();} else {countText = "";} ((TextView)b.groupCount).setText(countText);
            View.OnLongClickListener l;
            View.OnFocusChangeListener fl;
           View.OnKeyListener kl;
            View.OnClickListener cl;
           View root = (LinearLayout)b.getRoot();
  
            // The selected index is read once per bind, so a later change shows on this row only
            // when it is bound or restyled again.
            int selectedIdx = selectedPosition; cl=new ActionClickListener(h,0,this); 
                        l=new GroupLongClickListener(h,this); fl=new FocusHandler(this,h,1); kl=new EnterKeyListener(0);
    
           boolean isFocusable = true;
   
           int adapterPosition=position;boolean isFocusableInTouchMode=true;
    // isNewFocused is false here, so a bind draws only the selected or the plain look.
    applyGroupHighlight(h, adapterPosition == selectedIdx, false);
               
  // Focusable in touch mode lets rows take focus from touch as well as from the D-pad.
  root.setOnClickListener(cl); root.setOnLongClickListener(l); root.setOnFocusChangeListener(fl); root.setFocusable(isFocusable); root.setFocusableInTouchMode(isFocusableInTouchMode); root.setOnKeyListener(kl);
            } @Override
                
                
       public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView adds the row itself; passing parent
                // still gives the row its layout params.
                Intrinsics.checkNotNullParameter(parent, "parent");LayoutInflater inflater = LayoutInflater.from(parent.getContext()); return new GroupViewHolder(ItemGroupBinding.inflate(inflater, parent, false));
            } public static void applyGroupHighlight(GroupViewHolder h, boolean isOldSelected, boolean isNewFocused) {
        
        
        {
            // Colors come from the color resources through the row's context. Focused: white bold text.
            // Selected but unfocused: accent bold text on the highlight background. Otherwise:
            // default text color on a transparent background.
            Context ctx = ((LinearLayout)h.binding.getRoot()).getContext();
          // Focus is tested first, so a row that is both focused and selected gets the focused
          // look. Every branch sets all four properties, so a recycled row never keeps an earlier
          // look.
          if (isNewFocused)
                {((View)h.binding.colorBar).setBackgroundColor(ctx.getColor(R.color.brand_orange)); ((TextView)h.binding.groupName).setTextColor(-1); ((TextView)h.binding.groupName).setTypeface(null, 1);int selectedBg = ctx.getColor(R.color.item_focused_bg); ((LinearLayout)h.binding.getRoot()).setBackgroundColor(selectedBg);}
                else if (isOldSelected)
                {((View)h.binding.colorBar).setBackgroundColor(ctx.getColor(R.color.brand_orange)); ((TextView)h.binding.groupName).setTextColor(ctx.getColor(R.color.brand_orange)); ((TextView)h.binding.groupName).setTypeface(null, 1);int selectedBg = ctx.getColor(R.color.item_selected_bg); ((LinearLayout)h.binding.getRoot()).setBackgroundColor(selectedBg);}
                else
                {((View)h.binding.colorBar).setBackgroundColor(0); ((TextView)h.binding.groupName).setTextColor(ctx.getColor(R.color.item_text_default));
                            ((TextView)h.binding.groupName).setTypeface(null, 0); ((LinearLayout)h.binding.getRoot()).setBackgroundColor(0);}
                }}}
