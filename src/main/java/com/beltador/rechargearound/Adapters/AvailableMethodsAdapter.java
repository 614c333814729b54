/*
 * Lists payment methods in a RecyclerView, each row showing an icon, a name in Italian or English,
 * and, when the method carries an AmountLock, the locked amount in euros. getItemViewType marks
 * rows whose type matches the Satispay value, compared case-insensitively. onCreateViewHolder
 * still inflates the same binding for both view types and only stores the number in the holder.
 * Row taps go to the optional CardClickListener, and setCreditCards swaps the whole list.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupAvailablePaymentMethodListItemBinding;
import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.models.profile.CreditCard;
import com.beltador.rechargearound.utils.AmountLock;

import java.util.ArrayList;
import java.util.Locale;

public class AvailableMethodsAdapter extends RecyclerView.Adapter<AvailableMethodsAdapter.PaymentMethotHolder> {

    /**
     * The numbers 0 and 2 are what getItemViewType returns and what each holder stores; they are
     * not the enum ordinals.
     */
    private enum ViewType {
        CARD(0),
        SATISPAY(2);

        final int type;

        ViewType(int value) {
            this.type = value;
        }
     }

    private final Context context;
    private final CardClickListener cardClickListener;
    private ArrayList<AvailableMethod> creditCards;
    private final boolean oneShot;

    public AvailableMethodsAdapter(Context context,
                                   ArrayList<AvailableMethod> creditCards,
                                   CardClickListener cardClickListener,
                                   boolean oneShot) {
        this.context = context;
        this.creditCards = creditCards;
        this.cardClickListener = cardClickListener;
        this.oneShot = oneShot;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemViewType(int position) {

        // equalsIgnoreCase returns false for a null type, so a method with no type is treated as
        // CARD.
        String cardType = this.creditCards.get(position).getType();

        if(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue().equalsIgnoreCase(cardType))
            return ViewType.SATISPAY.type;
        else
            return ViewType.CARD.type;

    }

    @NonNull
    @Override
    public PaymentMethotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        PopupAvailablePaymentMethodListItemBinding binding =
                PopupAvailablePaymentMethodListItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);

        // The view type only reaches the holder's field; the layout is the same for every type.
        return new AvailablePaymentMethodHolder(viewType, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AvailableMethodsAdapter.PaymentMethotHolder holder, int position) {

        holder.bind(this.creditCards.get(position));
    }

    @Override
    public int getItemCount() {
        return this.creditCards.size();
    }

    /**
     * Replaces the list and redraws all rows; getItemCount calls size(), so the list must not be
     * null.
     */
    public void setCreditCards(ArrayList<AvailableMethod> cards) {
        this.creditCards = cards;
        notifyDataSetChanged();
    }

    private void handleFundLockAmount(PopupAvailablePaymentMethodListItemBinding binding, AmountLock fund_lock) {

        binding.avaiablePaymentMethodFundLockAmountContainer.setVisibility(View.VISIBLE);

        double amount = fund_lock.getAmount();
        // With a locale that uses a dot, 12.5 formats as "12.50 €". For language "it" every dot
        // becomes a comma, giving "12,50 €".
        String amountText = String.format(Locale.getDefault(), "%.2f \u20ac", amount);

        if(MainActivity.language.equals("it"))
            amountText = amountText.replace(".", ",");

        // The amount is appended after the label the view first held, with two spaces between
        // them.
        if (binding.avaiablePaymentMethodFundLockAmountText.getTag() == null)
            binding.avaiablePaymentMethodFundLockAmountText.setTag(binding.avaiablePaymentMethodFundLockAmountText.getText().toString());
        // The tag holds the view's original label, captured on the first bind. Later binds of a
        // recycled holder rebuild from that label, e.g. "Locked  12,50 €", instead of appending a
        // second amount.
        String formattedAmount = String.format("%s  %s", binding.avaiablePaymentMethodFundLockAmountText.getTag(), amountText);
        binding.avaiablePaymentMethodFundLockAmountText.setText(formattedAmount);
    }

    public class AvailablePaymentMethodHolder extends PaymentMethotHolder {

        final int viewType;
        final PopupAvailablePaymentMethodListItemBinding binding;


        public AvailablePaymentMethodHolder(int viewType, PopupAvailablePaymentMethodListItemBinding binding) {
            super(binding.getRoot());
            this.viewType = viewType;
            this.binding = binding;
        }

        @Override
        public void bind(AvailableMethod card) {

            // Uses the same case-insensitive Satispay test as getItemViewType; every other type
            // gets the credit card icon.
            binding.cardType.setImageResource(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue().equalsIgnoreCase(card.getType()) ? R.drawable.ic_satispay : R.drawable.ic_credit_card);
            // Only the exact value "it" selects the Italian name; any other language shows
            // name_en.
            String name = MainActivity.language.equals("it") ? card.getName_it() : card.getName_en();
            binding.cardTypeText.setText(name);

            binding.getRoot().setOnClickListener(view -> {
                // The listener is checked at tap time, so the adapter can be built with a null
                // listener.
                if (cardClickListener != null)
                    cardClickListener.onClickListener(card);
            });

            AmountLock fund_lock = card.getFund_lock();

            // The else branch hides the container so a recycled holder does not show a previous
            // row's lock.
            if(fund_lock != null) {
                handleFundLockAmount(binding, fund_lock);
            } else {
                binding.avaiablePaymentMethodFundLockAmountContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * onBindViewHolder calls bind on this base type, and AvailablePaymentMethodHolder implements
     * it.
     */
    abstract static class PaymentMethotHolder extends RecyclerView.ViewHolder {

        PaymentMethotHolder(View v) { super(v); }
        abstract void bind(AvailableMethod card);
    }


    public interface CardClickListener {
        void onClickListener(AvailableMethod card);
    }


}
