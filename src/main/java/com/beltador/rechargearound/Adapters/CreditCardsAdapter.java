/*
 * Backs a RecyclerView of saved payment methods, inflating either a card row or a Google Pay row
 * for each item depending on the item's type detail. Each bind picks the brand icon and
 * description and marks default and invalid entries through the row background. While a
 * RechargeFragmentWrapper is among the shared fragment manager's fragments, it also appends the
 * fund lock amount taken from AvailableMethodsSingleton. The adapter keeps the list it is given
 * instead of copying it, so deleteItem and undoDelete change the caller's list. Clicks on any row,
 * and long presses on card rows, are forwarded to the CardClickListener with the bound item.
 */
package com.beltador.rechargearound.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PopupCreditCardGpayItemBinding;
import com.beltador.rechargearound.databinding.PopupCreditCardsListItemBinding;
import com.beltador.rechargearound.fragments.popups.wrappers.RechargeFragmentWrapper;
import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.models.profile.CreditCard;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.utils.AmountLock;
import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.singletons.AvailableMethodsSingleton;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;


public class CreditCardsAdapter extends RecyclerView.Adapter<CreditCardsAdapter.PaymentMethotHolder> {

    private final String LOG_TAG = "CC_ADAPTER";

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; only the int
     * type values are used, never the enum constants themselves.
     */
    private enum ViewType {
        CARD(0),
        GPAY(2);

        int type;

        ViewType(int type) {
            this.type = type;
        }
    }

    private final Context context;
    private final CardClickListener cardClickListener;

    /**
     * Holds the most recently deleted item and its index so that undoDelete can restore it; -1
     * means there is nothing to undo.
     */
    private CreditCardItem removedCard;
    private int removedPosition = -1;

    private ArrayList<CreditCardItem> creditCards;

    /**
     * When true, card rows are drawn without the default highlight even if the item is the default
     * card; Google Pay rows ignore this flag.
     */
    private boolean isRetryToPay = false;

    public Context getContext() {
        return this.context;
    }

    public CreditCardsAdapter(Context context, ArrayList<CreditCardItem> creditCards, CardClickListener cardClickListener) {
        this.context = context;
        this.creditCards = creditCards;
        this.cardClickListener = cardClickListener;
    }

    public void setRetryToPay(boolean b) {
        this.isRetryToPay = b;
    }

    /**
     * The listener is told about the removal before the item leaves the list, so it still receives
     * the item. Only one deletion is remembered: deleting again before undoDelete replaces the
     * stored card and position, and the earlier one can no longer be restored.
     */
    public void deleteItem(int position) {
        cardClickListener.onRemoveCardListener(creditCards.get(position));
        this.removedCard = this.creditCards.get(position);
        this.removedPosition = position;

        this.creditCards.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Reinserts the stored card at its old index and then clears the stored state, so a second
     * call does nothing. The old index must still be within the list size, or ArrayList.add
     * throws.
     */
    public void undoDelete() {
        if (this.removedCard != null && this.removedPosition > -1) {
            this.creditCards.add(this.removedPosition, this.removedCard);
            notifyItemInserted(this.removedPosition);

            this.removedCard = null;
            this.removedPosition = -1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exact match with the Google Pay value yields GPAY; every other detail, including
        // unknown ones, is drawn as a card row.
        String type = creditCards.get(position).getType().detail;

        if (!type.equals(CreditCard.Type.GOOGLE_PAY.getValue())) return ViewType.CARD.type;
        else return ViewType.GPAY.type;
    }

    @NonNull
    @Override
    public PaymentMethotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Any view type other than CARD gets a Google Pay holder.
        if (viewType == ViewType.CARD.type) {
            PopupCreditCardsListItemBinding binding = PopupCreditCardsListItemBinding.inflate(layoutInflater, parent, false);
            return new CreditCardsAdapter.CreditCardHolder(binding);
        } else {
            PopupCreditCardGpayItemBinding binding = PopupCreditCardGpayItemBinding.inflate(layoutInflater, parent, false);
            return new CreditCardsAdapter.GPayHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentMethotHolder holder, int position) {

        holder.bind(creditCards.get(position));
    }

    @Override
    public int getItemCount() {
        return this.creditCards.size();
    }

    /**
     * Swaps in a new list reference and redraws everything; a pending undo still points at an
     * index in the old list.
     */
    public void setCreditCards(ArrayList<CreditCardItem> creditCards) {
        this.creditCards = creditCards;

        notifyDataSetChanged();
    }

    abstract static class PaymentMethotHolder extends RecyclerView.ViewHolder {

        PaymentMethotHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract void bind(CreditCardItem card);
    }

    /**
     * Draws one saved card and reuses the same views for every item it is bound to. For that
     * reason, each bind resets the fund lock views and visibilities before filling them in.
     */
    public class CreditCardHolder extends CreditCardsAdapter.PaymentMethotHolder {
        private final PopupCreditCardsListItemBinding binding;
        private final CharSequence fundLockLabel;

        CreditCardHolder(PopupCreditCardsListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Captures the label text from the inflated layout before any bind changes it, so
            // every bind can restore it before appending an amount.
            this.fundLockLabel = binding.popupCreditCardsListItemFundLockAmountText.getText();
            // The row stays hidden until bind has filled it in, at the end of bind.
            this.binding.popupCreditCardsListItemWrapper.setVisibility(View.GONE);
        }

        @Override
        void bind(CreditCardItem creditCard) {
            Context context = binding.getRoot().getContext();
            binding.debitCardPlaceholder.setVisibility(View.GONE);

            // The default highlight is set first; the NEW branch and the validity check below may
            // replace this background.
            if (creditCard.isDefault() && !isRetryToPay) {
                binding.cardDefault.setVisibility(View.VISIBLE);
                binding.cardContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.full_white_radius_selected));
            } else {
                binding.cardDefault.setVisibility(View.GONE);
                binding.cardContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.full_white_radius));
            }

            // Brand is found by case-insensitive substring search in the type detail, tried in the
            // order shown; the first match wins. When nothing matches, the raw detail becomes the
            // description and a blank card icon is shown.
            if (creditCard.getType().detail.toUpperCase().contains(CreditCard.Type.NEW.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_blank_card);
                    binding.cardContainer.setBackgroundColor(context.getColor(R.color.colorGrayerWhite));
                }
            else if (creditCard.getType().detail.toUpperCase().contains(CreditCard.Type.MASTERCARD.getValue().toUpperCase())) {
                binding.cardType.setImageResource(R.drawable.ic_mastercard);
                creditCard.setDescription(CreditCard.Type.MASTERCARD.getValue());
            }
            else if (creditCard.getType().detail.toUpperCase().contains(CreditCard.Type.VISA.getValue().toUpperCase())) {
                binding.cardType.setImageResource(R.drawable.ic_visa);
                creditCard.setDescription(CreditCard.Type.VISA.getValue());
            }
            else if (creditCard.getType().detail.toUpperCase().contains(CreditCard.Type.AMEX.getValue().toUpperCase())) {
                binding.cardType.setImageResource(R.drawable.ic_amex);
                creditCard.setDescription(CreditCard.Type.AMEX.getValue());
            }
            else if (creditCard.getType().detail.toUpperCase().contains(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue().toUpperCase())) {
                    binding.cardType.setImageResource(R.drawable.ic_satispay);
                    binding.cardValid.setVisibility(View.GONE);
                    showSatispayToken(this.binding, creditCard.getToken());
                    creditCard.setDescription(CreditCard.Type.AVAILABLE_METHOD_SATISPAY.getValue());
                }
            else {
                binding.cardType.setImageResource(R.drawable.ic_blank_card);
                creditCard.setDescription(creditCard.getType().detail);
            }

            // Invalid existing cards show the invalid marker and a grayer background. The
            // background keeps the selected variant when the card is default, and this applies
            // even in retry mode.
            if (!(creditCard.getType().detail.toUpperCase().contains(CreditCard.Type.NEW.getValue()))) {
                if (!creditCard.isValid()) {
                    binding.cardValid.setVisibility(View.VISIBLE);
                    if (creditCard.isDefault()) {
                        binding.cardContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.full_grayestwhite_radius_selected));
                    }
                    else {
                        binding.cardContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.full_grayestwhite_radius));
                    }
                } else binding.cardValid.setVisibility(View.GONE);
            }

            // Fund lock info is only shown when the recharge popup is open
            boolean hasRechargeWrapper = false;
            binding.popupCreditCardsListItemFundLockWrapper.setVisibility(View.GONE);
            binding.popupCreditCardsListItemFundLockAmountText.setText(fundLockLabel);
            try {
                // Any exception while reading the fragments is logged and treated as no recharge
                // popup, so the fund lock stays hidden.
                for (Fragment f : FragmentManagerService.shared(context).getFragmentManager().getFragments()) {
                    if (f instanceof RechargeFragmentWrapper) {
                        hasRechargeWrapper = true;
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e("PMV", "onFinishInflate: ", e);
            }

            if (hasRechargeWrapper) {
                AvailableMethod[] availableMethods = AvailableMethodsSingleton.getInstance().getAvailableMethods();
                if (availableMethods != null) {
                    for (AvailableMethod method : availableMethods) {
                        // Unlike the Google Pay row, the match here is an exact, case-sensitive
                        // comparison of the method type with the card type's name.
                        if (Objects.equals(method.getType(), creditCard.getType().name)) {
                            AmountLock fundlock = method.getFund_lock();

                            // The first method whose type matches ends the search when it has no
                            // fund lock, leaving the wrapper hidden.
                            if (fundlock == null)
                                break;

                            // The label text is concatenated with its own current content, so the
                            // amount is appended only while the wrapper is still hidden.
                            // The wrapper is hidden and its label restored at the start of each
                            // bind, so a rebind does not append a second amount.
                            if (Objects.equals(binding.popupCreditCardsListItemFundLockWrapper.getVisibility(), View.GONE)) {
                                binding.popupCreditCardsListItemFundLockWrapper.setVisibility(View.VISIBLE);

                                // Formats with two decimals in the device locale, then switches
                                // dots to commas for Italian. For example, an amount of 5.5 gives
                                // "5.50 €" and then "5,50 €" when the language is "it", and the
                                // label becomes the restored label, two spaces, and that amount.
                                String amount = String.format(Locale.getDefault(), "%.2f €", fundlock.getAmount());

                                if (MainActivity.language.equals("it")) {
                                    amount = amount.replace(".", ",");
                                }

                                binding.popupCreditCardsListItemFundLockAmountText.setText(
                                        String.format("%s  %s",
                                                binding.popupCreditCardsListItemFundLockAmountText.getText().toString(),
                                                amount
                                                ));
                                break;
                            }
                        }
                    }
                }
            }

            String alias = creditCard.getAlias();
            if (alias != null && !alias.isEmpty()) {
                binding.aliasText.setVisibility(View.VISIBLE);
                binding.aliasText.setText(creditCard.getAlias());
            } else {
                binding.aliasText.setVisibility(View.GONE);
            }

            // Tokens longer than four characters show a masked suffix of their last four
            // characters; for example, "1234567890" gives " **** 7890". Shorter or null tokens
            // clear the description.
            String token = creditCard.getToken();
            if (token != null && token.length() > 4) {
                String lastThreeChars = token.substring(token.length() - 4);
                String description = " **** " + lastThreeChars;
                binding.cardTypeText.setText(creditCard.getDescription());
                binding.cardDescription.setText(description);
            } else {
                binding.cardTypeText.setText(creditCard.getDescription());
                binding.cardDescription.setText("");
            }

            // The listener receives the item captured by this bind, so a rebound row reports its
            // new item.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cardClickListener != null)
                        cardClickListener.onClickListener(creditCard);
                }
            });
            binding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (cardClickListener != null)
                        cardClickListener.onLongClickListener(creditCard);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            // Shows the row only now that all of its fields are filled.
            binding.popupCreditCardsListItemWrapper.setVisibility(View.VISIBLE);

            //Adjust Padding
            if (Objects.equals(binding.debitCardPlaceholder.getVisibility(), View.GONE)) {
                binding.cardDescription.setPadding(0, 0, 0, 0);
            }

            try {
                // When an alias is shown, it is folded into the type line as "alias
                // (description)", and the separate alias line is hidden. For example, alias "Work"
                // with description D gives "Work (D)".
                if (Objects.equals(binding.aliasText.getVisibility(), View.VISIBLE)) {
                    binding.aliasText.setVisibility(View.GONE);
                    binding.cardTypeText.setText(String.format("%s (%s)", alias, binding.cardTypeText.getText().toString()));
                    binding.cardTypeText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e(LOG_TAG, "bind: ", e);
            }
        }
    }

    /**
     * Draws a Google Pay row. It follows the same reset-then-fill order as the card holder, but it
     * has no long-press action, no validity marker and no token text.
     */
    public class GPayHolder extends CreditCardsAdapter.PaymentMethotHolder {
        PopupCreditCardGpayItemBinding binding;
        private final CharSequence fundLockLabel;
        GPayHolder(PopupCreditCardGpayItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Keeps the untouched label so each bind can restore it before appending a fund lock
            // amount.
            this.fundLockLabel = binding.avaiablePaymentMethodFundLockAmountText.getText();
            this.binding.cardContainer.setVisibility(View.GONE);
        }

        @SuppressLint("SetTextI18n")
        @Override
        void bind(CreditCardItem creditCard) {

            // Default highlighting here does not check the retry-to-pay flag, so a default Google
            // Pay entry is always highlighted.
            if (creditCard.isDefault()) {
                binding.cardDefault.setVisibility(View.VISIBLE);
                // Uses the adapter's context field rather than the view's context.
                binding.cardContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.full_white_radius_selected));
            } else {
                binding.cardDefault.setVisibility(View.GONE);
                binding.cardContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.full_white_radius));
            }

            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cardClickListener != null)
                        cardClickListener.onClickListener(creditCard);
                }
            });

            // The container hidden in the constructor becomes visible once the default state and
            // click listener are set.
            binding.cardContainer.setVisibility(View.VISIBLE);

            // Fund lock info is only shown when the recharge popup is open
            boolean hasRechargeWrapper = false;
            // Hiding and restoring the label first makes the visibility check below succeed on
            // every bind, so the amount is appended to a fresh label.
            binding.avaiablePaymentMethodFundLockAmountText.setVisibility(View.GONE);
            binding.avaiablePaymentMethodFundLockAmountText.setText(fundLockLabel);
            try {
                for (Fragment f : FragmentManagerService.shared(context).getFragmentManager().getFragments()) {
                    if (f instanceof RechargeFragmentWrapper) {
                        hasRechargeWrapper = true;
                        break;
                    }
                }
            } catch (Exception e) {
                Log.e("PMV", "onFinishInflate: ", e);
            }

            if (hasRechargeWrapper) {
                AvailableMethod[] availableMethods = AvailableMethodsSingleton.getInstance().getAvailableMethods();
                if (availableMethods != null) {
                    for (AvailableMethod method : availableMethods) {
                        // Types are compared lower-cased with spaces removed, so a method type
                        // "Google Pay" matches a card type name "googlepay".
                        if (Objects.equals(method.getType().toLowerCase().replaceAll(" ", ""),
                                creditCard.getType().name.toLowerCase().replaceAll(" ", ""))) {
                            AmountLock fundlock = method.getFund_lock();

                            // The first matching method without a fund lock stops the search, and
                            // the label stays hidden.
                            if (fundlock == null)
                                break;

                            if (Objects.equals(binding.avaiablePaymentMethodFundLockAmountText.getVisibility(), View.GONE)) {
                                binding.avaiablePaymentMethodFundLockAmountText.setVisibility(View.VISIBLE);

                                // Same formatting as the card row: two decimals in the device
                                // locale, then commas for Italian, appended after two spaces.
                                String amount = String.format(Locale.getDefault(), "%.2f €", fundlock.getAmount());
                                if (MainActivity.language.equals("it")) {
                                    amount = amount.replace(".", ",");
                                }

                                binding.avaiablePaymentMethodFundLockAmountText.setText(
                                        String.format("%s  %s",
                                                binding.avaiablePaymentMethodFundLockAmountText.getText().toString(),
                                                amount
                                        ));
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from the Satispay branch of card binding. It does nothing for a null binding or for a
     * token of four characters or fewer.
     */
    private void showSatispayToken(PopupCreditCardsListItemBinding binding, String token) {
        if (token != null && token.length() > 4) {
            if (binding != null) {
                // Handle satispay account
                binding.debitCardPlaceholder.setVisibility(View.GONE);

                // Takes the four characters that end one before the last; a token shorter than
                // five characters shows nothing. For "ABCDEFGH" this gives "DEFG" and shows
                // "**** DEFG".
                String lastThreeChars = token.substring(token.length() - 5, token.length() - 1);
                String description = "**** " + lastThreeChars;

                // The description is made visible with zero padding so the masked token sits flush
                // in the row.
                binding.cardDescription.setVisibility(View.VISIBLE);
                binding.cardDescription.setPadding(0, 0, 0, 0);
                binding.cardDescription.setText(description);
            }
        }
    }


    /**
     * Implemented by the screen that owns the list. It receives taps, long presses on card rows,
     * and each deletion before the item is removed.
     */
    public interface CardClickListener {
        void onClickListener(CreditCardItem paymentMethodItem);

        void onLongClickListener(CreditCardItem paymentMethodItem);

        void onRemoveCardListener(CreditCardItem paymentMethodItem);
    }

    /**
     * Returns null for any index outside the list, including RecyclerView's -1 "no position",
     * instead of throwing.
     */
    public CreditCardItem getCreditCardItem(int adapterPosition) {
        if (adapterPosition >=0 && adapterPosition < this.creditCards.size()) {
            return this.creditCards.get(adapterPosition);
        }
        return null;
    }
}
