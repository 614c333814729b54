/*
 * Lists vouchers in an insert-voucher suggestion popup using plain findViewById holders. The title
 * shows the alias, or the code when there is no alias. The code also appears as a subtitle when it
 * differs from the alias, and the title's bottom padding depends on whether that subtitle is
 * visible. Tapping a row passes its voucher to the listener.
 */
package com.beltador.rechargearound.Adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.Voucher;
import com.beltador.rechargearound.views.CustomTextView;

public class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.ViewHolder> {

    private Voucher[] vouchers;
    private final OnVoucherSelectListener listener;

    public VoucherAdapter(Voucher[] vouchers, OnVoucherSelectListener listener) {
        this.vouchers = vouchers;
        this.listener = listener;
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
    public VoucherAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popup_insert_voucher_suggestion_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VoucherAdapter.ViewHolder holder, int position) {
        Voucher voucher = vouchers[position];

        String code = voucher.getCode();
        String alias = voucher.getAlias();
        // Reset first because holders are recycled; otherwise a subtitle left visible by an
        // earlier voucher would remain.
        holder.subtitle.setVisibility(View.GONE);

        if (alias != null && alias.length() > 0) {
            holder.title.setText(alias);
            // Compared ignoring case. For example, alias "promo10" with code "PROMO10" keeps the
            // subtitle hidden.
            if (!code.equalsIgnoreCase(alias)) {
                holder.subtitle.setText(code);
                holder.subtitle.setVisibility(View.VISIBLE);
            }
        } else {
            holder.title.setText(code);
        }
        // Must come after the visibility decision above. A title on its own gets bottom padding
        // from MainActivity.dplToPixel(context, 10); a title with a subtitle below it gets 0.
        if(holder.subtitle.getVisibility() == View.GONE) {
            holder.title.setPadding(holder.title.getPaddingLeft(), holder.title.getPaddingTop(), holder.title.getPaddingRight(),
                    (int) MainActivity.dplToPixel(MainActivity.getAppContext(), 10));
        } else {
            holder.title.setPadding(holder.title.getPaddingLeft(), holder.title.getPaddingTop(), holder.title.getPaddingRight(), 0);
        }

        holder.itemView.setOnClickListener(view -> listener.didSelectVoucher(voucher));
    }

    @Override
    public int getItemCount() {
            return vouchers.length;
        }

    public interface OnVoucherSelectListener {
        void didSelectVoucher(Voucher voucher);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView title;
        public CustomTextView subtitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.voucherTitle);
            subtitle = itemView.findViewById(R.id.voucherSubtitle);
        }
    }
}
