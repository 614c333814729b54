/*
 * Supplies ListView rows for Transaction items, showing location, voucher, start and end dates,
 * energy, amount, a two-segment duration bar, the billing profile with an optional RFID card, and
 * payment state. getView reuses rows through a ViewHolder stored in the row's tag. On every call
 * it rewrites the visibility, colors, padding and listeners that depend on state, so a recycled
 * row does not keep the previous transaction's look. The billing profile is looked up in the
 * static MainActivity.account. Taps go to OnTransactionTappedListener: the whole row, the RFID
 * card icon, and the pay-now controls of unpaid transactions.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.FragmentTransactionsListItemBinding;
import com.beltador.rechargearound.models.Card;
import com.beltador.rechargearound.models.ProfileType;
import com.beltador.rechargearound.models.TimeBars;
import com.beltador.rechargearound.models.Transaction;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.utils.DateTimeUtil;
import com.beltador.rechargearound.utils.LangUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class TransactionsAdapter extends BaseAdapter {

    private ArrayList<Transaction> transactions;
    private final Context context;
    private final OnTransactionTappedListener listener;

    /**
     * The three callbacks match the three kinds of tap targets getView wires: the row itself, the
     * RFID card icon and the pay-now controls.
     */
    public interface OnTransactionTappedListener {
        void didTapOnTransaction(Transaction transaction);

        void didTapOnRfidCard(Card card);

        void didTapOnPayNow(Transaction transaction);
    }

    public TransactionsAdapter(Context context, ArrayList<Transaction> transactions, OnTransactionTappedListener listener) {
        this.context = context;
        this.transactions = transactions;
        this.listener = listener;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the ListView to
     * redraw.
     */
    public void setTransactions(ArrayList<Transaction> transactions) {
        this.transactions = transactions;
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public Transaction getItem(int position) {
        return transactions.get(position);
    }

    /**
     * Every position reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Transaction item = getItem(position);

        View rowView = convertView;
        ViewHolder viewHolder;
        // The padding of the lasting view is captured once, as inflated. A later voucher row can
        // then restore it after a no-voucher row overwrote it with (0, 40, 0, 0).
        if (rowView == null) {
            viewHolder = new ViewHolder();
            viewHolder.binding = FragmentTransactionsListItemBinding.inflate(LayoutInflater.from(this.context), parent, false);
            rowView = viewHolder.binding.getRoot();
            rowView.setTag(viewHolder);
            View lasting = viewHolder.binding.transactionsCardLasting;
            viewHolder.lastingPadding = new int[]{lasting.getPaddingLeft(), lasting.getPaddingTop(), lasting.getPaddingRight(), lasting.getPaddingBottom()};
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.binding.transactionCardOwner.setText(R.string.charging_point_at);
        // getLocation_info() must be non-null here and on the address lines below.
        viewHolder.binding.transactionCardLocation.setText(item.getLocation_info().getName());

        StringBuilder rb = new StringBuilder();
        // Builds "street city", then appends " (region)" only when a region is present.
        rb.append(item.getLocation_info().getStreet()).append(" ").append(item.getLocation_info().getCity());
        String region = item.getLocation_info().getRegion();

        if (region != null) rb.append(" (").append(region).append(")");
        viewHolder.binding.transactionCardAddress.setText(rb);

        // A null or empty voucher hides all three voucher views and sets a raw 40-pixel top
        // padding on the lasting view.
        if (item.getVoucher_code() == null || item.getVoucher_code().isEmpty()) {
            viewHolder.binding.transactionsCardLasting.setPadding(0, 40, 0, 0);
            viewHolder.binding.transactionVoucherContainer.setVisibility(View.GONE);
            viewHolder.binding.checkImg.setVisibility(View.GONE);
            viewHolder.binding.transactionVoucher.setVisibility(View.GONE);
        } else {
            int[] p = viewHolder.lastingPadding;
            viewHolder.binding.transactionsCardLasting.setPadding(p[0], p[1], p[2], p[3]);
            viewHolder.binding.transactionVoucherContainer.setVisibility(View.VISIBLE);
            viewHolder.binding.checkImg.setVisibility(View.VISIBLE);
            viewHolder.binding.transactionVoucher.setVisibility(View.VISIBLE);
            viewHolder.binding.transactionVoucher.setText(item.getVoucher_code());
        }

        String format;
        Locale locale;
        // Italian puts the day first with a 24-hour clock, so a time prints as "14:30". Any other
        // language puts the month first with a 12-hour clock and AM/PM, giving "2:30 PM".
        if (LangUtils.IsItalian(this.context)) {
            format = "d/M/yyyy - HH:mm";
            locale = Locale.ITALIAN;
        } else {
            format = "M/d/yyyy - h:mm a";
            locale = Locale.ENGLISH;
        }

        viewHolder.binding.transactionCardStartDate.setText(DateTimeUtil.PrintStringDate(item.getStart_date(), format, locale));
        viewHolder.binding.transactionCardEndDate.setText(DateTimeUtil.PrintStringDate(item.getEnd_date(), format, locale));
        // Two decimals with the current locale's separator; 12.5 prints "12,50" under an Italian
        // locale and "12.50" under an English one.
        viewHolder.binding.transactionCardNrg.setText(String.format(LangUtils.GetCurrentLocale(this.context), "%.2f", item.getEnergy_consumed()));
        viewHolder.binding.transactionCardMny.setText(String.format(LangUtils.GetCurrentLocale(this.context), "%.2f", item.getTotalAmount()));

        // The duration block is hidden only when both periods are null; a single present period
        // still shows it.
        if (item.getCharging_period() == null && item.getInactivity_period() == null) {
            viewHolder.binding.transactionCardLastingContainer.setVisibility(View.GONE);
        } else {
            viewHolder.binding.transactionCardLastingContainer.setVisibility(View.VISIBLE);

            // left is used as the charging duration and right as the inactive one. Each bar's
            // weight is its share of their sum; for example, left 3000 and right 1000 give
            // charging 0.75 and inactive 0.25.
            TimeBars bars = DateTimeUtil.GetTimeBars(item.getCharging_period(), item.getInactivity_period());
            long totalDuration = bars.getLeft() + bars.getRight();

            float wInactive = (float) bars.getRight() / totalDuration;
            float wCharging = (float) bars.getLeft() / totalDuration;

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.binding.transactionCardBarInactive.getLayoutParams();
            // New params keep the inflated width and height but carry the computed weight, so the
            // parent LinearLayout shares space between the two bars in that ratio.
            viewHolder.binding.transactionCardBarInactive.setLayoutParams(
                    new LinearLayout.LayoutParams(lp.width, lp.height, wInactive));
            lp = (LinearLayout.LayoutParams) viewHolder.binding.transactionCardBarCharging.getLayoutParams();
            viewHolder.binding.transactionCardBarCharging.setLayoutParams(
                    new LinearLayout.LayoutParams(lp.width, lp.height, wCharging));
            viewHolder.binding.transactionsCardLasting.setText(DateTimeUtil.PrintLongDate(totalDuration));

            // Each period string is appended as is after its translated status label.
            rb = new StringBuilder(context.getString(R.string.status_charging));
            rb.append(" - ").append(item.getCharging_period());
            viewHolder.binding.transactionsCardChargeLasting.setText(rb);

            rb = new StringBuilder(context.getString(R.string.status_inactive));
            rb.append(" - ").append(item.getInactivity_period());
            viewHolder.binding.transactionsCardStopLasting.setText(rb);
        }

        // Billing details appear only when the transaction has a billing id and the account's
        // profiles are loaded. Each profile's billing id must be non-null, because equals is
        // called on it.
        if (item.getBilling_id() != null && MainActivity.account != null && MainActivity.account.getBillingProfiles() != null) {
            final String billingId = item.getBilling_id();
            List<BillingProfile> billProf = Arrays.stream(MainActivity.account.getBillingProfiles()).filter(billingProfile -> billingProfile.getBilling_id().equals(billingId)).collect(Collectors.toList());

            // Only the first profile whose id matches is used.
            if (billProf.isEmpty() || billProf.get(0) == null)
                viewHolder.binding.billingInfo.setVisibility(View.GONE);
            else {
                viewHolder.binding.billingInfo.setVisibility(View.VISIBLE);

                BillingProfile bprofile = billProf.get(0);
                StringBuilder billingText = new StringBuilder();
                // A type equal to ProfileType.Private's string gets the private icon and label;
                // any other type gets the business ones.
                viewHolder.binding.imgBilling.setImageDrawable(ContextCompat.getDrawable(context, bprofile.getType().equals(ProfileType.Private.toString()) ? R.drawable.icon_profilo_privato : R.drawable.icon_profilo_business));
                billingText.append(context.getString(bprofile.getType().equals(ProfileType.Private.toString()) ? R.string.profile_type_private : R.string.profile_type_business));

                if (bprofile.getAlias() != null) {
                    billingText.append(" (").append(bprofile.getAlias()).append(")");
                }
                viewHolder.binding.textBilling.setText(billingText);

                Card rfid_card = item.getRfid_card();
                // The RFID card icon's visibility and click target are set only inside this
                // branch, and each bind replaces the listener with one that captures the current
                // card.
                if (rfid_card != null) {
                    viewHolder.binding.rfidCardConnected.setVisibility(View.VISIBLE);
                    viewHolder.binding.rfidCardConnected.setOnClickListener(l -> listener.didTapOnRfidCard(rfid_card));

                    // Driver cards get the user icon and background; every other card type gets
                    // the company ones.
                    if (rfid_card.getType().equals(Card.cardType.Driver)) {
                        viewHolder.binding.rfidCardConnected.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_usercard));
                        viewHolder.binding.rfidCardConnected.setBackground(AppCompatResources.getDrawable(context, R.drawable.transaction_item_user_card_bg));
                    } else {
                        viewHolder.binding.rfidCardConnected.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.icon_companycard));
                        viewHolder.binding.rfidCardConnected.setBackground(AppCompatResources.getDrawable(context, R.drawable.transaction_item_corporate_card_bg));
                    }
                } else viewHolder.binding.rfidCardConnected.setVisibility(View.GONE);
            }
        } else viewHolder.binding.billingInfo.setVisibility(View.GONE);

        // Hidden on every bind and shown again only for ThirdPartyPaid, so a recycled row never
        // carries it over.
        viewHolder.binding.thirdPartyPaidText.setVisibility(View.GONE);
        // A missing payment or status is styled as paid: green check, primary-colored amount, no
        // unpaid panel, and pay-now listeners cleared.
        if (item.getPayment() == null || item.getPayment().getStatus() == null) {
            viewHolder.binding.paymentStatusImg.setBackground(AppCompatResources.getDrawable(context, R.drawable.full_green_radius));
            viewHolder.binding.paymentStatusImg.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_icon_correct));

            viewHolder.binding.transactionCardMny.setTextColor(context.getColor(R.color.colorPrimary));
            viewHolder.binding.transactionCardMnySbl.setTextColor(context.getColor(R.color.colorPrimary));

            viewHolder.binding.transactionContainer.setBackground(AppCompatResources.getDrawable(context, R.drawable.full_sky_radius));
            viewHolder.binding.transactionInfoContainer.setBackground(AppCompatResources.getDrawable(context, R.drawable.full_white_radius));

            viewHolder.binding.transactionUnPaidContainer.setVisibility(View.GONE);
            viewHolder.binding.paymentStatusImg.setOnClickListener(null);
            viewHolder.binding.transactionUnPaidContainer.setOnClickListener(null);
        } else {
            // Statuses are compared with the enum names, ignoring case. Unpaid rows get red
            // styling, and three separate views all route to didTapOnPayNow.
            if (item.getPayment().getStatus().equalsIgnoreCase(Transaction.PaymentStatus.Unpaid.toString())) {
                viewHolder.binding.paymentStatusImg.setBackground(AppCompatResources.getDrawable(context, R.drawable.full_red_radius));
                viewHolder.binding.paymentStatusImg.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_icon_error));

                viewHolder.binding.transactionCardMny.setTextColor(context.getColor(R.color.colorRed));
                viewHolder.binding.transactionCardMnySbl.setTextColor(context.getColor(R.color.colorRed));

                viewHolder.binding.transactionContainer.setBackground(AppCompatResources.getDrawable(context, R.drawable.full_sky_radius_border_red));
                viewHolder.binding.transactionInfoContainer.setBackground(AppCompatResources.getDrawable(context, R.drawable.full_white_radius_top));

                viewHolder.binding.transactionUnPaidContainer.setVisibility(View.VISIBLE);
                viewHolder.binding.paymentStatusImg.setOnClickListener((v) -> listener.didTapOnPayNow(item));
                viewHolder.binding.transactionUnPaidContainer.setOnClickListener((v) -> listener.didTapOnPayNow(item));
                viewHolder.binding.transactionUnpaidCTA.setOnClickListener((v) -> listener.didTapOnPayNow(item));

                viewHolder.binding.transactionUnpaidInfo.setText(context.getString(R.string.paymentHistory_unpaid_info));
                viewHolder.binding.transactionUnpaidCTA.setText(context.getString(R.string.paymentHistory_pay_now));

                // When the amount due differs from the total, the partial texts are used. The CTA
                // shows the due amount with two locale decimals followed by " € ", for example 4.5
                // due giving "4,50 € " in Italian.
                if (item.getPayment().getAmount_due() != item.getTotalAmount()) {
                    viewHolder.binding.transactionUnpaidInfo.setText(context.getString(R.string.paymentHistory_unpaid_info_partial));
                    viewHolder.binding.transactionUnpaidCTA.setText(context.getString(R.string.paymentHistory_pay_now_partial, String.format(LangUtils.GetCurrentLocale(this.context), "%.2f", item.getPayment().getAmount_due()) + " \u20ac "));
                }
            } else {
                // Any status other than Unpaid gets the paid styling.
                viewHolder.binding.paymentStatusImg.setBackground(AppCompatResources.getDrawable(context, R.drawable.full_green_radius));
                viewHolder.binding.paymentStatusImg.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_icon_correct));

                viewHolder.binding.transactionCardMny.setTextColor(context.getColor(R.color.colorPrimary));
                viewHolder.binding.transactionCardMnySbl.setTextColor(context.getColor(R.color.colorPrimary));

                viewHolder.binding.transactionContainer.setBackground(AppCompatResources.getDrawable(context, R.drawable.full_sky_radius));
                viewHolder.binding.transactionInfoContainer.setBackground(AppCompatResources.getDrawable(context, R.drawable.full_white_radius));

                viewHolder.binding.transactionUnPaidContainer.setVisibility(View.GONE);
                viewHolder.binding.paymentStatusImg.setOnClickListener(null);
                viewHolder.binding.transactionUnPaidContainer.setOnClickListener(null);

                if (item.getPayment().getStatus().equalsIgnoreCase(Transaction.PaymentStatus.ThirdPartyPaid.toString()))
                    viewHolder.binding.thirdPartyPaidText.setVisibility(View.VISIBLE);
            }
        }

        // Set on every call so the row's listener captures the current item rather than the one a
        // recycled row last showed.
        viewHolder.binding.getRoot().setOnClickListener(v -> listener.didTapOnTransaction(item));
        return rowView;
    }

    /**
     * Holds the binding and the lasting view's padding as inflated, so getView can restore that
     * padding on reuse.
     */
    private static class ViewHolder {
        FragmentTransactionsListItemBinding binding;
        int[] lastingPadding;
    }
}
