/*
 * Lists RFID cards in a RecyclerView. Each card is styled by its type, labelled by its alias or
 * code, given an optional validity date, and offered actions that depend on its status.
 * OnTapListener splits the taps. A tap on the whole card goes to didTapOnCard, while the operation
 * button and the operation image both go to didTapOnOperationBtn. The status switch decides which
 * of the edit button, operation button and operation image are shown. Each listed non-active
 * status dims the header and body to 30%. setCardArrayList replaces the list and redraws every
 * row.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.CardSingleItemBinding;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CardRfidAdapter extends RecyclerView.Adapter<CardRfidAdapter.ViewHolder>{

    private final OnTapListener listener;
    private final Context context;
    /**
     * Not final so setCardArrayList can replace it; it must not be null because getItemCount calls
     * size().
     */
    private ArrayList<Card> cardArrayList;

    public CardRfidAdapter(Context context, ArrayList<Card> cardArrayList, OnTapListener listener){
        this.context = context;
        this.cardArrayList = cardArrayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CardRfidAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CardSingleItemBinding binding1 = CardSingleItemBinding.inflate(layoutInflater, parent, false);
        return new CardRfidAdapter.ViewHolder(binding1);
    }

    /**
     * The visible code wins; when it is null the card id is shown instead.
     */
    private String getVisibleCodeOrIdToShow(Card card) {
        return card.getVisibleCode() == null ? card.getId() : card.getVisibleCode();
    }


    @Override
    public void onBindViewHolder(@NonNull CardRfidAdapter.ViewHolder holder, int position) {

        CardSingleItemBinding binding = holder.binding;

        Card card = this.cardArrayList.get(position);

        // Driver cards and all other types swap the two colors cardUserBG1 and cardUserBG2 between
        // background and SRC_IN filter. Driver cards hide the description, while other cards show
        // it.
        if(card.getType().equals(Card.cardType.Driver)){

            binding.headerBackground.setBackgroundColor(this.context.getColor(R.color.cardUserBG1));
            binding.headerBackground.setColorFilter(this.context.getColor(R.color.cardUserBG2), PorterDuff.Mode.SRC_IN);
            binding.headerImage.setBackgroundColor(this.context.getColor(R.color.cardUserBG1));
            binding.headerImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_usercard));
            binding.descriptionText.setVisibility(View.GONE);

        } else {
            binding.headerBackground.setBackgroundColor(this.context.getColor(R.color.cardUserBG2));
            binding.headerBackground.setColorFilter(this.context.getColor(R.color.cardUserBG1), PorterDuff.Mode.SRC_IN);
            binding.headerImage.setBackgroundColor(this.context.getColor(R.color.cardUserBG2));
            binding.headerImage.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_companycard));
            binding.descriptionText.setText(card.getDescription());
            binding.descriptionText.setVisibility(View.VISIBLE);
        }
        
        String idToShow = this.getVisibleCodeOrIdToShow(card);
        binding.aliasText.setText(card.getAlias());
        binding.idText.setText(idToShow);

        // When the alias is null, empty or the same as the shown code, the code appears once in
        // the alias line and the id line is hidden. For example, alias "Car" with code "ABC" shows
        // both lines.
        if(card.getAlias() == null || card.getAlias().isEmpty() || card.getAlias().equals(idToShow)){
            binding.idText.setVisibility(View.GONE);
            binding.aliasText.setText(idToShow);
        } else {
            binding.idText.setVisibility(View.VISIBLE);
            binding.aliasText.setText(card.getAlias());
        }



        Date validTo = card.getValidTo();

        // The date is set to the light gray color on every bind, before the status switch, so the
        // red that Expired applies further down does not stay on a recycled holder.
        if(validTo != null) {
            binding.dateText.setVisibility(View.VISIBLE);
            // The date is formatted as "dd MMMM yyyy" in the default locale and placed into the
            // card_valid_to string.
            binding.dateText.setText(this.context.getString(R.string.card_valid_to, DateTimeUtil.getStringDateWithFormat(validTo,"dd MMMM yyyy", Locale.getDefault())));
            binding.dateText.setTextColor(this.context.getColor(R.color.colorSlightLightGray));
        } else {
            // INVISIBLE rather than GONE keeps the date's space in the layout when there is no
            // date.
            binding.dateText.setVisibility(View.INVISIBLE);
        }

        // Listeners are set on every bind, so each holder always reports the card it currently
        // shows.
        binding.getRoot().setOnClickListener(view -> {
            listener.didTapOnCard(card);
        });

        binding.operationBtn.setOnClickListener(view -> listener.didTapOnOperationBtn(card));
        binding.operationImage.setOnClickListener(view -> listener.didTapOnOperationBtn(card));

        // Every branch sets the visibility of edit, operation button and operation image, and both
        // alphas, because a holder can be reused for a card with another status.
        switch (card.getStatus()){
            case ActiveLockedConfiguration:
            // Active and ActiveLockedConfiguration restore full opacity, undoing the dimming a
            // recycled holder may carry.
            case Active: {
                binding.editBtn.setVisibility(View.VISIBLE);
                binding.operationBtn.setVisibility(View.GONE);
                binding.operationImage.setVisibility(View.GONE);
                binding.header.setAlpha(1f);
                binding.body.setAlpha(1f);
                break;
            }
            // The three to-be-configured states share a blue "activate now" button.
            case ToBeConfiguredPaymentItem:
            case ToBeConfiguredAll:
            case ToBeConfiguredBillingProfile: {
                binding.editBtn.setVisibility(View.GONE);
                binding.operationBtn.setVisibility(View.VISIBLE);
                binding.operationImage.setVisibility(View.GONE);
                binding.operationBtn.setText(this.context.getString(R.string.card_activate_now));
                binding.operationBtn.setBackground(AppCompatResources.getDrawable(this.context,R.drawable.ripple_blue_button));
                binding.header.setAlpha(0.3f);
                binding.body.setAlpha(0.3f);
                break;
            }
            // Expired overrides the gray date color set above with red and shows a red "manage"
            // button.
            case Expired: {
                binding.editBtn.setVisibility(View.GONE);
                binding.operationBtn.setVisibility(View.VISIBLE);
                binding.operationImage.setVisibility(View.GONE);
                binding.operationBtn.setText(this.context.getString((R.string.card_manage)));
                binding.operationBtn.setBackground(AppCompatResources.getDrawable(this.context,R.drawable.ripple_red_button));
                binding.dateText.setTextColor(this.context.getColor(R.color.colorRed));
                binding.header.setAlpha(0.3f);
                binding.body.setAlpha(0.3f);
                break;
            }
            // BlockedByDriver shows both the suspend image and a black "reactivate" button, and
            // both report through didTapOnOperationBtn.
            case BlockedByDriver: {
                binding.editBtn.setVisibility(View.GONE);
                binding.operationBtn.setVisibility(View.VISIBLE);
                binding.operationImage.setVisibility(View.VISIBLE);
                binding.operationImage.setImageDrawable(AppCompatResources.getDrawable(this.context,R.drawable.ico_sospendi));
                binding.operationBtn.setText(this.context.getString(R.string.card_reactivate));
                binding.operationBtn.setBackground(AppCompatResources.getDrawable(this.context,R.drawable.ripple_black_button));
                binding.header.setAlpha(0.3f);
                binding.body.setAlpha(0.3f);
                break;
            }
            case BlockedByFleetManager:
            // These states show only the lock image, which still has the operation click listener
            // set above.
            case Inhibited:{
                binding.editBtn.setVisibility(View.GONE);
                binding.operationBtn.setVisibility(View.GONE);
                binding.operationImage.setVisibility(View.VISIBLE);
                binding.operationImage.setImageDrawable(AppCompatResources.getDrawable(this.context,R.drawable.icon_locked));
                binding.header.setAlpha(0.3f);
                binding.body.setAlpha(0.3f);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.cardArrayList.size();
    }

    /**
     * Replaces the list and redraws every row with notifyDataSetChanged.
     */
    public void setCardArrayList(ArrayList<Card> list) {
        this.cardArrayList = list;
        this.notifyDataSetChanged();
    }

    /**
     * didTapOnCard receives taps on the whole card, and didTapOnOperationBtn receives taps on the
     * operation button or image.
     */
    public interface OnTapListener {
        void didTapOnCard(Card card);
        void didTapOnOperationBtn(Card card);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        CardSingleItemBinding binding;

        ViewHolder(CardSingleItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
