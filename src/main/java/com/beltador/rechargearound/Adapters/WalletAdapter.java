/*
 * Shows wallet vouchers as data-bound cards. Each card has an alias or code label and an optional
 * secondary code line. A voucher whose status is VALID_FUTURE is drawn faded, with a localized
 * "valid from" start date. Each card has two tap targets: the whole card goes to didSelectVoucher,
 * and imageView4 goes to didSelectFocusMode. The adapter's Context supplies both the date string
 * resource and the locale used to choose the date format.
 */
package com.beltador.rechargearound.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.CardVoucherBinding;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.utils.DateTimeUtil;

import java.util.Locale;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletViewHolder>{

    private Voucher[] vouchers;
    private final OnVoucherSelectListener listener;
    private final Context context;

    public WalletAdapter (Voucher[] vouchers, OnVoucherSelectListener listener, Context context) {
        this.vouchers = vouchers;
        this.listener = listener;
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setVouchers(Voucher[] vouchers) {
        this.vouchers = vouchers;
        notifyDataSetChanged();
    }

    public Voucher[] getVouchers() {
        return vouchers;
    }

    @NonNull
    @Override
    public WalletAdapter.WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new WalletAdapter.WalletViewHolder(CardVoucherBinding.inflate(layoutInflater, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull WalletAdapter.WalletViewHolder holder, int position) {
        final Voucher voucher = vouchers[position];

        String code = voucher.getCode();
        String alias = voucher.getAlias();

        // When the alias equals the code ignoring case, or there is no alias, only one label is
        // shown. setCode is skipped in those branches, so textCode is hidden rather than cleared.
        if(alias != null && alias.length() > 0) {
            holder.binding.setAlias(voucher.getAlias());
            if(code.equalsIgnoreCase(alias)) {
                holder.binding.textCode.setVisibility(View.GONE);
            } else {
                holder.binding.setCode(voucher.getCode());
                holder.binding.textCode.setVisibility(View.VISIBLE);
            }
        } else {
            holder.binding.setAlias(voucher.getCode());
            holder.binding.textCode.setVisibility(View.GONE);
        }

        // The status is uppercased before being compared with the enum's name, so a lowercase
        // status still matches. Both branches set the text and alpha, because a recycled holder
        // may have been faded for a different voucher.
        if (voucher.getStatus().toUpperCase().equals(Voucher.VoucherStatus.VALID_FUTURE.toString())) {
            Locale locale = Locale.ENGLISH;
            String format;
            // Any configuration locale whose language is Italian ("it", "it_IT", ...) gets the
            // Italian format; every other locale gets "yyyy-MM-dd" in English.
            if (context.getResources().getConfiguration().locale.getLanguage().equals(Locale.ITALIAN.getLanguage())) {
                locale = Locale.ITALIAN;
                format = "d/MM/yyyy";
            } else {
                format = "yyyy-MM-dd";
            }
            // The formatted date is placed into the string resource, and then the whole sentence
            // is lowercased.
            String date = context.getString(R.string.voucher_valid_from_future,
                    DateTimeUtil.PrintStringDate(voucher.getStart_date(), format, locale));
            holder.binding.validityDate.setText(date.toLowerCase());
            // 0.3 fades the whole card for vouchers that are not yet valid; 1.0 below restores
            // full opacity.
            holder.binding.containerLayout.setAlpha(0.3f);
        } else {
            holder.binding.validityDate.setText("");
            holder.binding.containerLayout.setAlpha(1.0f);
        }

        // Separate listeners let the icon open focus mode without also triggering the card's
        // selection.
        holder.binding.imageView4.setOnClickListener(v -> listener.didSelectFocusMode(voucher));
        holder.binding.getRoot().setOnClickListener(v -> listener.didSelectVoucher(voucher));
    }

    @Override
    public int getItemCount() {
        return vouchers.length;
    }

    static class WalletViewHolder extends RecyclerView.ViewHolder {
        CardVoucherBinding binding;

        WalletViewHolder(@NonNull CardVoucherBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnVoucherSelectListener {
        void didSelectVoucher(Voucher voucher);
        void didSelectFocusMode(Voucher voucher);
    }
}
