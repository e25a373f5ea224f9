/*
 * One adapter with three layouts, chosen through mode by the constructor used: numbered episode
 * rows, plain text rows, and channel cards with a logo and a quality badge. mode decides how
 * getItemCount counts, which holder onCreateViewHolder builds, and how onBindViewHolder fills and
 * wires it, so the holder types must stay matched per mode. Episode and text rows are styled by
 * the static highlight methods and drawn as selected when their position equals selectedPosition.
 * setItems replaces the card list and redraws every row.
 */
package app.channels.ui;

import app.series.EpisodeSelectLambda;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import pro.nortatix.mediaplayer.model.ChannelEntry;
import pro.nortatix.mediaplayer.databinding.ItemVodCardBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;
import pro.nortatix.mediaplayer.databinding.ItemEpisodeBinding;
import pro.nortatix.mediaplayer.databinding.ItemGroupBinding;

public final class SeriesAdapter extends RecyclerView.Adapter 

{ // mode 0: episode rows, mode 1: text rows, mode 2: channel cards.
  // In mode 2 selectedPosition holds the placeholder image, data the click callback and extra the channel list.
  public final int mode; public int selectedPosition; public final Serializable data; public Object extra;   
       /**
        * Mode 0 expects Pair elements of a number and a title, and leaves selectedPosition at 0,
        * so its first row binds as selected. Mode 1 expects String elements and starts with no
        * selection at -1. getItemCount counts data in modes 0 and 1 and the extra list in mode 2.
        */
       public SeriesAdapter(ArrayList items, EpisodeSelectLambda episodeSelectLambda){super(); this.mode = 0; this.data = items; this.extra = episodeSelectLambda; new LinkedHashSet();} public SeriesAdapter(ArrayList items, Function1 callback){super(); this.mode = 1; this.data = items; this.extra = callback; selectedPosition = -1;} @Override public final int getItemCount() {switch (mode) { case 0: return ((ArrayList)data).size(); case 1: return ((ArrayList)data).size(); default: return ((List)extra).size(); }}
        /**
         * Replaces extra, the list that mode 2 counts and binds from, then redraws every row,
         * because notifyDataSetChanged carries no detail of what changed.
         */
        public final void setItems(List newItems) { Intrinsics.checkNotNullParameter(newItems, "newItems"); extra = newItems; notifyDataSetChanged(); 
}
        @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { switch (mode) {
        // Episode label is "E" plus the number padded to two digits: 7 gives "E07", 123 gives
        // "E123". A title that is blank after trimming is replaced by "Bölüm " followed by
        // num.
        case 0: { EpisodeViewHolder h = (EpisodeViewHolder) holder; Intrinsics.checkNotNullParameter(h, "h"); Pair indexedTitle = (Pair) ((ArrayList)data).get(position); int num = ((Number)indexedTitle.getFirst()).intValue(); String title = (String)indexedTitle.getSecond(); ItemEpisodeBinding b = h.binding; ((TextView)b.epNumber).setText(String.format("E%02d", Arrays.copyOf(new Object[]{Integer.valueOf(num)}, 1))); String cleanTitle = StringsKt.trim(title).toString(); if(StringsKt.isBlank(cleanTitle)) cleanTitle = null; String finalTitle = cleanTitle != null ? cleanTitle : "Bölüm " + num; ((TextView)b.epName).setText(finalTitle);
// Comparing with selectedPosition at bind time keeps the selected row highlighted when it scrolls
// out of view and back.
int selectedIdx = selectedPosition; int adapterPosition=position;
      
   // isNewFocused is false on bind, so only the selected or the plain look is drawn here.
   applyEpisodeHighlight(h, adapterPosition == selectedIdx, false);
               

     // New listeners are made on every bind, so the position they capture is the one this holder
     // was last bound to. Focusable in touch mode lets a touch focus the row as well as the D-pad.
     View root = (LinearLayout)b.getRoot(); root.setOnClickListener(new IndexClickHandler(this,h,position,0)); root.setOnFocusChangeListener(new app.background.FocusChangeListener(this,h,position,1)); root.setOnKeyListener(new SelectionKeyHandler(this, 0, h)); root.setFocusable(true); root.setFocusableInTouchMode(true);
     return; }
        // Text rows reuse the group layout, and the count text is set to empty because these rows
        // show no count.
        case 1: { TextViewHolder h = (TextViewHolder) holder; Intrinsics.checkNotNullParameter(h, "h"); ItemGroupBinding b = h.binding; ((TextView)b.groupName).setText((CharSequence) ((ArrayList)data).get(position)); ((TextView)b.groupCount).setText("");
   applyTextRowHighlight(h, position == selectedPosition, false);
     // SelectionKeyHandler gets its holder and adapter in the opposite order from the mode 0 call,
     // with 1 between them.
     View root = (LinearLayout)b.getRoot(); root.setOnClickListener(new ActionClickListener(this, 1, h)); root.setOnFocusChangeListener(new FocusHandler(this, h, 3)); root.setFocusable(true); root.setFocusableInTouchMode(true); root.setOnKeyListener(new SelectionKeyHandler(h, 1, this));
     return; }
        default: { VodCardViewHolder h = (VodCardViewHolder) holder; Intrinsics.checkNotNullParameter(h, "holder"); ChannelEntry channel = (ChannelEntry) ((List)extra).get(position); ItemVodCardBinding b = h.binding; ((TextView)b.title).setText(channel.getName());
     // Locale.ROOT keeps the uppercasing independent of the device locale. The two parts are
     // joined with a space, so a name that starts with HD still matches " HD".
     String upper = (channel.getEpg() + " " + channel.getName()).toUpperCase(Locale.ROOT); Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
     // quality badge derived from the category and name
     String quality = null;
     // The checks run from the highest quality down and the first hit wins, so "UHD 1080" gives
     // 4K. " HD" needs a leading space, so "SPORTS HD" gives HD. "SD" has no space and matches
     // anywhere, so text containing TUESDAY gives SD when nothing higher matches.
     if (StringsKt.contains(upper, "4K", false) || StringsKt.contains(upper, "UHD", false) || StringsKt.contains(upper, "2160", false)) { quality = "4K"; }
     else if (StringsKt.contains(upper, "1080", false) || StringsKt.contains(upper, "FHD", false)) { quality = "FHD"; }
     else if (StringsKt.contains(upper, "720", false) || StringsKt.contains(upper, " HD", false)) { quality = "HD"; }
     else if (StringsKt.contains(upper, "480", false) || StringsKt.contains(upper, "SD", false)) { quality = "SD"; }
     // Both branches set the badge because holders are recycled; GONE, unlike INVISIBLE, also
     // removes the badge from the layout.
     TextView badge = (TextView)b.ratingBadge; if (quality != null) { badge.setText(quality); badge.setVisibility(View.VISIBLE); } else { badge.setVisibility(View.GONE); }
     String logoUrl = channel.getLogo(); boolean blank = StringsKt.isBlank(logoUrl); ImageView logo = (ImageView)b.poster; int placeholder = selectedPosition;
     // Glide shows the drawable while loading and again if the load fails, caches with
     // DiskCacheStrategy.ALL and center-crops the image. A blank URL skips the request. Both
     // branches set the image, so a recycled card does not keep the previous channel's logo.
     if (!blank) { Context context = logo.getContext(); ((RequestBuilder)((RequestBuilder)((RequestBuilder)Glide.with(context).load(logoUrl).diskCacheStrategy(DiskCacheStrategy.ALL)).centerCrop().placeholder(placeholder)).error(placeholder)).into(logo); } else { logo.setImageResource(placeholder); }
     // The click handler gets the channel and its position; the key listener turns a DPAD center
     // or Enter key down into a click, which reaches that handler.
     View card = (MaterialCardView)b.getRoot(); card.setOnClickListener(new IndexClickHandler(this, channel, position, 1)); card.setOnKeyListener(new EnterKeyListener(2)); card.setOnFocusChangeListener(new FocusChangeListener(h, 0));
     return; }
            
 } } @Override
                
                
       public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { switch (mode) {
        case 0: {
                // Each required child is looked up in turn, and missingId tracks the one being
                // checked, so the exception names the first one absent. bind runs only after all
                // four are found.
                Intrinsics.checkNotNullParameter(parent, "parent"); View v = LayoutInflater.from(parent.getContext()).inflate(2131624030, parent, false);
                int missingId = 2131427705; View indicator = ViewBindings.findChildViewById(v, 2131427705);
                if (indicator != null) { missingId = 2131427706; TextView firstText = (TextView) ViewBindings.findChildViewById(v, 2131427706);
                  if (firstText != null) { missingId = 2131427707; TextView secondText = (TextView) ViewBindings.findChildViewById(v, 2131427707);
                    if (secondText != null) { missingId = 2131427708;
                      if ((ImageView) ViewBindings.findChildViewById(v, 2131427708) != null) { return new EpisodeViewHolder(ItemEpisodeBinding.bind(v)); } } } }
                throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
            }
        case 1: {
                // Mode 1 inflates through the generated binding with attachToRoot false, since
                // RecyclerView attaches the row itself.
                Intrinsics.checkNotNullParameter(parent, "p"); return new TextViewHolder(ItemGroupBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }
        default: {
                // Same check as mode 0, over the three required children of the card layout.
                Intrinsics.checkNotNullParameter(parent, "parent"); View v = LayoutInflater.from(parent.getContext()).inflate(2131624036, parent, false);
                int missingId = 2131428142; ImageView logo = (ImageView) ViewBindings.findChildViewById(v, 2131428142);
                if (logo != null) { missingId = 2131428172; TextView firstText = (TextView) ViewBindings.findChildViewById(v, 2131428172);
                  if (firstText != null) { missingId = 2131428343; TextView secondText = (TextView) ViewBindings.findChildViewById(v, 2131428343);
                    if (secondText != null) { return new VodCardViewHolder(ItemVodCardBinding.bind(v)); } } }
                throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));
            } } } public static void applyEpisodeHighlight(EpisodeViewHolder h, boolean isOldSelected, boolean isNewFocused) {
        
        {
          // Focus takes precedence over selection. Focused and selected rows share the bar color
          // and the bold white text and differ only in the row background. The plain branch resets
          // all six properties to transparent and normal weight, so a recycled row loses any
          // earlier highlight.
          if (isNewFocused)
                {
                (((LinearLayout)h.binding.getRoot())).setBackgroundColor(Color.parseColor("#2D1B10")); ((View)h.binding.epColorBar).setBackgroundColor(Color.parseColor("#F97316"));  ((TextView)h.binding.epNumber).setTextColor(-1); ((TextView)h.binding.epNumber).setTypeface(null, 1);  ((TextView)h.binding.epName).setTextColor(-1); ((TextView)h.binding.epName).setTypeface(null, 1);}
                else if (isOldSelected)
                {
                
                (((LinearLayout)h.binding.getRoot())).setBackgroundColor(Color.parseColor("#3D1A00")); ((View)h.binding.epColorBar).setBackgroundColor(Color.parseColor("#F97316"));  ((TextView)h.binding.epNumber).setTextColor(-1); ((TextView)h.binding.epNumber).setTypeface(null, 1);  ((TextView)h.binding.epName).setTextColor(-1); ((TextView)h.binding.epName).setTypeface(null, 1);}
                else
                {(((LinearLayout)h.binding.getRoot())).setBackgroundColor(0);
                            ((View)h.binding.epColorBar).setBackgroundColor(0); ((TextView)h.binding.epNumber).setTextColor(Color.parseColor("#64748B")); ((TextView)h.binding.epNumber).setTypeface(null, 0);  ((TextView)h.binding.epName).setTextColor(Color.parseColor("#CBD5E1"));
                            ((TextView)h.binding.epName).setTypeface(null, 0);}
                }}

 public static void applyTextRowHighlight(TextViewHolder h, boolean isOldSelected, boolean isNewFocused) {
          // Same precedence as the episode rows. Focused and selected rows differ only in the row
          // background, and the plain branch resets all four properties.
          if (isNewFocused)
                {((View)h.binding.colorBar).setBackgroundColor(Color.parseColor("#F97316")); ((TextView)h.binding.groupName).setTextColor(Color.parseColor("#F97316")); ((TextView)h.binding.groupName).setTypeface(null, 1); ((LinearLayout)h.binding.getRoot()).setBackgroundColor(Color.parseColor("#2D1B10"));}
                else if (isOldSelected)
                {((View)h.binding.colorBar).setBackgroundColor(Color.parseColor("#F97316")); ((TextView)h.binding.groupName).setTextColor(Color.parseColor("#F97316")); ((TextView)h.binding.groupName).setTypeface(null, 1); ((LinearLayout)h.binding.getRoot()).setBackgroundColor(Color.parseColor("#1C120A"));}
                else
                {((View)h.binding.colorBar).setBackgroundColor(0); ((TextView)h.binding.groupName).setTextColor(Color.parseColor("#CBD5E1")); ((TextView)h.binding.groupName).setTypeface(null, 0); ((LinearLayout)h.binding.getRoot()).setBackgroundColor(0);}
                }

/**
 * Mode 2 starts with no channels (emptyList) until setItems supplies them. job must be a
 * kotlin Lambda, or the cast throws.
 */
public SeriesAdapter(int selectedIndex, Function2 job){super(); this.mode = 2; this.selectedPosition = selectedIndex; this.data = (Lambda) job; this.extra = CollectionsKt.emptyList();} }
