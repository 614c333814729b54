/*
 * Binds one RecyclerView list of filter choices in one of three modes picked by the constructor:
 * billing profiles, cards, or charge point operators (CPO), the last optionally flagged as voucher
 * or dynamic operator. Each mode keeps a full list and an active list, and a row's checkbox is
 * checked when the active list contains that row's item. Tapping a row calls the matching
 * OnItemSelectListener method with the opposite of the current checkbox state. The adapter sets
 * the checkbox only while binding, so a row changes only after the caller passes an updated active
 * list through a setter, which rebinds every row. Card and CPO lists are cut to minVisibleItem
 * rows until setShowMore(true) is called.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.CardFilterItemBinding;
import com.beltador.rechargearound.models.CPO;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.models.ProfileType;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.utils.Cache;
import com.beltador.rechargearound.utils.ImageDownloaderTask;
import com.beltador.rechargearound.utils.config.Config;

import java.util.ArrayList;

public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.FilterItemViewHolder> {
    
    /**
     * Filter preferences, read here only for the "token" entry that CPO image downloads pass
     * along.
     */
    private final SharedPreferences sharedPref;
    
    /**
     * Full card list and the selected subset; membership in activeCards decides each card row's
     * checkbox.
     */
    private ArrayList<Card> cards = new ArrayList<>();
    private ArrayList<Card> activeCards = new ArrayList<>();
    
    /**
     * CPO counterparts of the card lists, used whenever neither isBilling nor isCard is set.
     */
    private ArrayList<CPO> cpos = new ArrayList<>();
    private ArrayList<CPO> activeCpos = new ArrayList<>();
    
    private ArrayList<BillingProfile> profiles = new ArrayList<>();
    /**
     * Has no field initialiser, but every constructor assigns it, the CPO and card constructors
     * with an empty list.
     */
    private ArrayList<BillingProfile> activeProfiles;
    
    private final OnItemSelectListener listener;
    
    private final Context context;
    
    /**
     * Row cap for card and CPO modes while showMore is false; e.g. 5 operators with the default 3
     * show 3 rows.
     */
    private int minVisibleItem = 3;
    private boolean showMore = false;
    
    /**
     * Mode flags: onBindViewHolder and getItemCount test isBilling first, then isCard, and fall
     * back to CPO rows otherwise; isVoucher and isDynamicOperator only travel to didSelectCpo.
     */
    private boolean isCard = false;
    private boolean isVoucher = false;
    private boolean isDynamicOperator = false;
    private boolean isBilling = false;
    
    /**
     * Billing mode: rows come from profiles, all of them, with no showMore cap.
     */
    public FilterItemAdapter(ArrayList<BillingProfile> profiles, final ArrayList<BillingProfile> activeProfiles, final Context context, final FilterItemAdapter.OnItemSelectListener listener) {
        this.profiles = profiles;
        this.activeProfiles = activeProfiles;
        this.context = context;
        this.listener = listener;
        this.isBilling = true;
        this.sharedPref = context.getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE);
    }
    
    /**
     * CPO mode; isDynamicOperator keeps its false default.
     */
    public FilterItemAdapter(ArrayList<CPO> cpos, final ArrayList<CPO> activeCpos, final Context context, final FilterItemAdapter.OnItemSelectListener listener, final boolean isVoucher) {
        this.activeProfiles = new ArrayList<>();
        this.cpos = cpos;
        this.activeCpos = activeCpos;
        this.context = context;
        this.listener = listener;
        this.isVoucher = isVoucher;
        this.sharedPref = context.getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE);
    }
    
    /**
     * Same CPO mode, also setting the isDynamicOperator flag that each row click forwards.
     */
    public FilterItemAdapter(ArrayList<CPO> cpos, final ArrayList<CPO> activeCpos, final Context context, final FilterItemAdapter.OnItemSelectListener listener, final boolean isVoucher, final boolean isDynamicOperator) {
        this.activeProfiles = new ArrayList<>();
        this.cpos = cpos;
        this.activeCpos = activeCpos;
        this.context = context;
        this.listener = listener;
        this.isVoucher = isVoucher;
        this.isDynamicOperator = isDynamicOperator;
        this.sharedPref = context.getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE);
    }
    
    /**
     * Card mode only when isCard is true; with false no flag is set and the adapter falls into CPO
     * mode with its empty CPO list.
     */
    public FilterItemAdapter(final boolean isCard, ArrayList<Card> cards, final ArrayList<Card> activeCards, final Context context, final FilterItemAdapter.OnItemSelectListener listener) {
        this.activeProfiles = new ArrayList<>();
        this.cards = cards;
        this.activeCards = activeCards;
        this.context = context;
        this.listener = listener;
        this.isCard = isCard;
        this.sharedPref = context.getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE);
    }
    
    /**
     * Changing the cap rebinds every row so getItemCount is read again.
     */
    public void setMinVisibleItem(int minVisibleItem) {
        this.minVisibleItem = minVisibleItem;
        this.notifyDataSetChanged();
    }
    
    /**
     * Each setter stores the passed reference rather than a copy and refreshes all rows, so later
     * edits to that list show on the next bind.
     */
    public void setActiveCards(final ArrayList<Card> activeCards) {
        this.activeCards = activeCards;
        this.notifyDataSetChanged();
    }
    
    public void setActiveCpos(final ArrayList<CPO> activeCpos) {
        this.activeCpos = activeCpos;
        this.notifyDataSetChanged();
    }
    
    public void setActiveProfiles(final ArrayList<BillingProfile> activeProfiles) {
        this.activeProfiles = activeProfiles;
        this.notifyDataSetChanged();
    }
    
    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        this.notifyDataSetChanged();
    }
    
    public void setCards(ArrayList<Card> cards) {
        this.cards = cards;
        this.notifyDataSetChanged();
    }
    
    public boolean getShowMore() {
        return this.showMore;
    }
    
    @Override
    public FilterItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new FilterItemViewHolder(CardFilterItemBinding.inflate(layoutInflater, parent, false));
    }
    
    @Override
    public void onBindViewHolder(final FilterItemViewHolder holder, int position) {
        
        // Same mode order as getItemCount; position indexes profiles, cards or cpos respectively.
        if (isBilling) {
            
            final BillingProfile billingProfile = this.profiles.get(position);
            
            String type = billingProfile.getType();
            String alias = billingProfile.getAlias();
            
            // Any type other than the Private name gets the business label; e.g. a private profile
            // with alias Home shows the private label followed by " (Home)".
            StringBuilder nameLabel = new StringBuilder(context.getString(type.equals(ProfileType.Private.toString()) ? R.string.profile_type_private : R.string.profile_type_business));
            
            if (billingProfile.getAlias() != null) {
                nameLabel.append(" (").append(alias).append(")");
            }
            
            holder.binding.textName.setText(nameLabel);
            holder.binding.textDescription.setVisibility(View.GONE);
            
            // The icon follows the same private or business choice as the label.
            holder.binding.imgItem.setImageDrawable(ContextCompat.getDrawable(context, type.equals(ProfileType.Private.toString()) ? R.drawable.icon_profilo_privato : R.drawable.icon_profilo_business));
            
            // The icon is forced to 40 x 50 dp on every bind, converted to pixels by
            // MainActivity.dplToPixel.
            ViewGroup.LayoutParams layoutParams = holder.binding.imgItem.getLayoutParams();
            layoutParams.height = (int) MainActivity.dplToPixel(context, 50);
            layoutParams.width = (int) MainActivity.dplToPixel(context, 40);
            
            holder.binding.imgItem.setLayoutParams(layoutParams);
            
            // Tints the icon white.
            int colorInt = Color.parseColor("#FFFFFF");
            
            holder.binding.imgItem.setColorFilter(colorInt);
            
            // Checked state comes only from the active list, matched with the model's equals.
            holder.binding.checkbox.setChecked(this.activeProfiles.contains(billingProfile));
            
            // Sends the requested new state, the inverse of what is shown; the checkbox flips only
            // once the caller updates activeProfiles.
            holder.binding.getRoot().setOnClickListener(v -> listener.didSelectProfile(billingProfile, !holder.binding.checkbox.isChecked()));
        } else if (isCard) {
            
            final Card card = this.cards.get(position);
            
            String cardTitle = card.getAlias();
            // Subtitle is the card's visible code, falling back to its id.
            final String cardSubtitle = getVisibleCodeOrIdToShow(card);
            
            // Corporate cards get the company icon, all others the user icon.
            boolean isCardCompany = card.getType().equals(Card.cardType.Corporate);
            
            holder.binding.textName.setText(cardTitle);
            holder.binding.textDescription.setText(cardSubtitle);
            
            // Hiding an empty subtitle matters on recycled rows, which may still be VISIBLE from
            // an earlier card.
            if (cardSubtitle == null || cardSubtitle.equals(""))
                holder.binding.textDescription.setVisibility(View.GONE);
            else
                holder.binding.textDescription.setVisibility(View.VISIBLE);
            
            holder.binding.imgItem.setImageDrawable(AppCompatResources.getDrawable(context, isCardCompany ? R.drawable.icon_companycard : R.drawable.icon_usercard));
            
            ViewGroup.LayoutParams layoutParams = holder.binding.imgItem.getLayoutParams();
            layoutParams.height = (int) MainActivity.dplToPixel(context, 50);
            layoutParams.width = (int) MainActivity.dplToPixel(context, 40);
            
            holder.binding.imgItem.setLayoutParams(layoutParams);
            
            int colorInt = Color.parseColor("#FFFFFF");
            
            holder.binding.imgItem.setColorFilter(colorInt);
            
            holder.binding.checkbox.setChecked(this.activeCards.contains(card));
            
            holder.binding.getRoot().setOnClickListener(v -> listener.didSelectCard(card, !holder.binding.checkbox.isChecked()));
        } else {
            
            final CPO cpo = this.cpos.get(position);
            
            final String cpoTitle = cpo.getName();
            final String cpoSubtitle = cpo.getDescription();
            final String cpoImageUrl = cpo.getImageUri();
            
            holder.binding.textName.setText(cpoTitle);
            holder.binding.textDescription.setText(cpoSubtitle);
            
            if (cpoSubtitle == null || cpoSubtitle.equals(""))
                holder.binding.textDescription.setVisibility(View.GONE);
            else
                holder.binding.textDescription.setVisibility(View.VISIBLE);
            
            // A null image URI clears the icon instead of starting a download.
            if (cpoImageUrl != null) {
                
                // Session token for the download, an empty string when none is stored.
                String tokenShared = this.sharedPref.getString("token", "");
                
                // Tags the view with the URL it is meant to show.
                holder.binding.imgItem.setTag(cpoImageUrl);
                
                // A cache hit sets the bitmap at once; the cache is keyed by the plain URL,
                // without any suffix.
                if (Cache.getInstance().getImageFromWarehouse(cpoImageUrl) != null) {
                    holder.binding.imgItem.setImageBitmap(Cache.getInstance().getImageFromWarehouse(cpoImageUrl));
                } else {
                    
                    // On a miss, starts a download sized by the view's current width and stores
                    // any non-null result under the same URL, so later binds skip the download.
                    final ImageDownloaderTask task = new ImageDownloaderTask(context, holder.binding.imgItem, tokenShared, holder.binding.imgItem.getWidth(), bitmap -> {
                        if (bitmap != null) {
                            Cache.getInstance().addImageToWarehouse(cpoImageUrl, bitmap);
                        }
                    });
                    
                    // Runs on AsyncTask's shared thread pool so several row images load in
                    // parallel instead of one after another on the serial default executor.
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                // Clearing the tag and drawable keeps a recycled row from showing the previous
                // operator's image.
                holder.binding.imgItem.setTag(null);
                holder.binding.imgItem.setImageDrawable(null);
            }
            
            holder.binding.checkbox.setChecked(this.activeCpos.contains(cpo));
            
            // Also passes the adapter's voucher and dynamic-operator flags, so one listener can
            // tell the CPO lists apart.
            holder.binding.getRoot().setOnClickListener(v -> listener.didSelectCpo(cpo, !holder.binding.checkbox.isChecked(), this.isVoucher, this.isDynamicOperator));
        }
    }
    
    /**
     * Returns the visible code when present, else the id, which may itself be null or empty; the
     * caller then hides the subtitle.
     */
    private String getVisibleCodeOrIdToShow(Card card) {
        if (card.getVisibleCode() == null) {
            return card.getId();
        }
        return card.getVisibleCode();
    }
    
    @Override
    public int getItemCount() {
        
        // Billing lists are never capped; card and CPO lists show min(size, minVisibleItem) rows
        // until showMore is set.
        if (isBilling) {
            return this.profiles.size();
        } else if (isCard) {
            
            if (!showMore) {
                return Math.min(this.cards.size(), this.minVisibleItem);
            } else {
                return this.cards.size();
            }
        } else {
            
            if (!showMore) {
                return Math.min(this.cpos.size(), this.minVisibleItem);
            } else {
                return this.cpos.size();
            }
        }
    }
    
    /**
     * The getters return the adapter's own list objects, not copies.
     */
    public ArrayList<BillingProfile> getProfiles() {
        return profiles;
    }
    
    public ArrayList<CPO> getCpos() {
        return cpos;
    }
    
    public ArrayList<Card> getCards() {
        return cards;
    }
    
    /**
     * Holds the view binding so onBindViewHolder reaches the row's views without lookups.
     */
    static class FilterItemViewHolder extends RecyclerView.ViewHolder {
        
        CardFilterItemBinding binding;
        
        FilterItemViewHolder(CardFilterItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    
    public interface OnItemSelectListener {
        
        /**
         * activated is the state the user asked for, the opposite of the row's checkbox at tap
         * time.
         */
        void didSelectCpo(final CPO cpo, final boolean activated, final boolean isVoucher, final boolean isDynamicOperator);
        
        void didSelectCard(final Card card, final boolean activated);
        
        void didSelectProfile(final BillingProfile billingProfile, final boolean activated);
        
    }
}
