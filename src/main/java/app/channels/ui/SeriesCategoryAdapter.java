package app.channels.ui;

import theme.ThemeColors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.AbstractList;
import java.util.LinkedHashMap;

import services.AppServices;
import callbacks.ItemSelectionCallback;
import lang.Intrinsics;
import lang.SelectionCallbackAdapter;
import binding.TextRowBinding;

/**
 * Shows one row per group with its count. selectedPosition defaults to 0, so the first row is
 * highlighted until it is changed.
 */
public final class SeriesCategoryAdapter extends RecyclerView.Adapter {
   public final AbstractList groups;
   public final LinkedHashMap counts;
   public final AppServices stateStore;
   public final SelectionCallbackAdapter onSelected;
   public final ItemSelectionCallback onLongPress;
   public int selectedPosition;

    /**
     * Only groups is null-checked, but counts is read on every bind. onSelected must be a
     * SelectionCallbackAdapter, or the cast throws ClassCastException.
     */
    public SeriesCategoryAdapter(AbstractList<String> groups, LinkedHashMap<String, Integer> counts, AppServices stateStore, ItemSelectionCallback onSelected, ItemSelectionCallback onLongPress) {
        super();
        Intrinsics.e(groups, "groups");
        this.groups = groups;
        this.counts = counts;
        this.stateStore = stateStore;
        this.onSelected = (SelectionCallbackAdapter) onSelected;
        this.onLongPress = onLongPress;
    }

    @Override public final int getItemCount() {return this.groups.size();}
   @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { GroupViewHolder h = (GroupViewHolder)holder; Intrinsics.e(h, "holder"); String category = (String) groups.get(position);
       TextRowBinding b = h.binding; ((TextView)b.name).setText(category);
       // A group missing from counts shows an empty count rather than "0".
       Integer numCount = (Integer) counts.get(category);
       String countText; if (numCount != null) {countText = numCount.toString();} else {countText = "";} ((TextView)b.count).setText(countText);
            View.OnLongClickListener l;
            View.OnFocusChangeListener fl;
           View.OnKeyListener kl;
            View.OnClickListener cl;
           View root = (LinearLayout)b.root;
  
            int selectedIdx = selectedPosition; cl=new ActionClickListener(h,0,this); 
                        l=new GroupLongClickListener(h,this); fl=new FocusHandler(this,h,1); kl=new EnterKeyListener(0);
    
           boolean isFocusable = true;
   
           int adapterPosition=position;boolean isFocusableInTouchMode=true;
    // Bind applies only the selected state. Focus styling is left false and is never set here.
    applyGroupHighlight(h, adapterPosition == selectedIdx, false);
               
  // Long press reports the group through GroupLongClickListener. Enter and D-pad center fire the
  // same click as a touch.
  root.setOnClickListener(cl); root.setOnLongClickListener(l); root.setOnFocusChangeListener(fl); root.setFocusable(isFocusable); root.setFocusableInTouchMode(isFocusableInTouchMode); root.setOnKeyListener(kl);
            } @Override
                
                
       public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Intrinsics.e(parent, "parent");LayoutInflater inflater = LayoutInflater.from(parent.getContext()); return new GroupViewHolder(TextRowBinding.inflate(inflater, parent));
            } public static void applyGroupHighlight(GroupViewHolder h, boolean isOldSelected, boolean isNewFocused) {
        
        
        {
            // Colors come from ThemeColors through the row's context. Focused: white bold text.
            // Selected but unfocused: accent bold text on the highlight background. Otherwise:
            // default text color on a transparent background.
            Context ctx = ((LinearLayout)h.binding.root).getContext();
          if (isNewFocused)
                {((View)h.binding.indicator).setBackgroundColor(ThemeColors.accentColor(ctx)); ((TextView)h.binding.name).setTextColor(-1); ((TextView)h.binding.name).setTypeface(null, 1);int selectedBg = ThemeColors.selectedBackground(ctx); ((LinearLayout)h.binding.root).setBackgroundColor(selectedBg);}
                else if (isOldSelected)
                {((View)h.binding.indicator).setBackgroundColor(ThemeColors.accentColor(ctx)); ((TextView)h.binding.name).setTextColor(ThemeColors.accentColor(ctx)); ((TextView)h.binding.name).setTypeface(null, 1);int selectedBg = ThemeColors.highlightBackground(ctx); ((LinearLayout)h.binding.root).setBackgroundColor(selectedBg);}
                else
                {((View)h.binding.indicator).setBackgroundColor(0); ((TextView)h.binding.name).setTextColor(ThemeColors.defaultTextColor(ctx));
                            ((TextView)h.binding.name).setTypeface(null, 0); ((LinearLayout)h.binding.root).setBackgroundColor(0);}
                }}}
