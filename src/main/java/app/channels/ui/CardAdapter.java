/*
 * Binds a list of HomeTile entries to card views that show the tile's icon and label and run its
 * onClick on a click or on a DPAD center or Enter key down. onCreateViewHolder checks that the
 * inflated card holds the icon and label views. Every bind resets the card to its resting look and
 * attaches fresh listeners. applyCardState switches a card between the resting and the highlighted
 * look.
 */
package app.channels.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import java.util.List;

import app.series.HomeTile;
import pro.nortatix.mediaplayer.databinding.ItemHomeTileBinding;
import kotlin.jvm.internal.Intrinsics;

public final class CardAdapter extends RecyclerView.Adapter {
   /**
    * Elements must be HomeTile instances, since each bind casts them.
    */
   public final List options;
   public final int accentColor;
   public final int textColor;
   public final int focusedBackground;
   public final int cardBackground;

   public CardAdapter(List options) {

      super();
      this.options = options;
      this.accentColor = Color.parseColor("#F97316");
      // -1 is the ARGB int 0xFFFFFFFF, opaque white.
      this.textColor = -1;
      this.focusedBackground = Color.parseColor("#2D1B10");
      this.cardBackground = Color.parseColor("#1A253A");
   }
 @Override public final int getItemCount() {
      return this.options.size();
   } @Override public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
      CardViewHolder holder = (CardViewHolder)h;
      Intrinsics.checkNotNullParameter(holder, "holder");
      HomeTile option = (HomeTile)this.options.get(position);

   ItemHomeTileBinding b = holder.getBinding();
   ((ImageView)b.tileIcon).setImageResource(option.iconRes);
                View.OnFocusChangeListener fl;
           View.OnKeyListener kl;
            View.OnClickListener cl;
           View card = (MaterialCardView)b.getRoot();
  
              ((TextView)b.tileLabel).setText(option.label);
              // Holders are recycled, so each bind resets the resting look; otherwise a card
              // reused after being highlighted would keep its accent colors and stroke.
              applyCardState(holder, false);
           // Type 0 of ClickHandler2 invokes the tile's onClick, and the key listener's
           // performClick reaches that same handler.
           cl=new ClickHandler2(option,0); fl=new FocusHandler(this,holder,2); kl=new EnterKeyListener(1);
             

 card.setOnClickListener(cl); card.setOnFocusChangeListener(fl); card.setOnKeyListener(kl);
   }@Override
                
       public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { Intrinsics.checkNotNullParameter(parent, "parent");LayoutInflater inflater = LayoutInflater.from(parent.getContext()); View v = inflater.inflate(2131624033,parent,false);
                int missingId = 2131428340; ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(v, 2131428340);
                if (icon != null) { missingId = 2131428341; TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, 2131428341);
                  if (label != null) { return new CardViewHolder(ItemHomeTileBinding.bind(v)); } }
                throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(missingId)));}
            /**
             * The resting branch sets stroke width 0, which hides the stroke without resetting its
             * color.
             */
            public final void applyCardState(CardViewHolder holder,boolean pressed){
        
        
        {int strokeWidthpx =(int)TypedValue.applyDimension(1,3.0f,((MaterialCardView)holder.getBinding().getRoot()).getResources().getDisplayMetrics());
          if (pressed)
                {((TextView)(holder.getBinding().tileLabel)).setTextColor(this.accentColor); ((ImageView)(holder.getBinding().tileIcon)).setColorFilter(this.accentColor);
                            holder.getCard().setCardBackgroundColor(this.focusedBackground); holder.getCard().setCardElevation(16.0f); holder.getCard().setStrokeColor(this.accentColor); holder.getCard().setStrokeWidth(strokeWidthpx);}
                else
                {((TextView)(holder.getBinding().tileLabel)).setTextColor(this.textColor); ((ImageView)(holder.getBinding().tileIcon)).clearColorFilter();
                            holder.getCard().setCardBackgroundColor(this.cardBackground); holder.getCard().setCardElevation(4.0f); holder.getCard().setStrokeWidth(0);
                }}}}
