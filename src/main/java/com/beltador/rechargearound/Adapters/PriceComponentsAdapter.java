/*
 * Shows each price component of a charge point as a list row: one uppercased label per tag in
 * reverse order, then a formatted price with its unit and name. The adapter holds the component
 * array and a free-charge flag, both fixed at construction. onBindViewHolder passes each element
 * and its position to the holder's bind. bind rebuilds the tag views and then picks one of three
 * cases: free charge, priced with a unit, or no unit.
 */
package com.beltador.rechargearound.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.PriceComponentTagBinding;
import com.beltador.rechargearound.databinding.PriceComponentsListItemBinding;
import com.beltador.rechargearound.models.PriceComponent;
import com.beltador.rechargearound.utils.LangUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PriceComponentsAdapter extends RecyclerView.Adapter<PriceComponentsAdapter.PriceComponentHolder> {
    /**
     * Set once in the constructor and read by index; its length is the row count.
     */
    private final PriceComponent[] priceComponents;
    private final Context context;
    /**
     * When true, every row shows the free-charge text instead of the component's price, whatever
     * its unit.
     */
    private final boolean freeCharge;
    /**
     * Compared, ignoring case, with each component's unit to decide whether the price image is
     * shown.
     */
    public static final String EURO = "€";

    public PriceComponentsAdapter(Context context, PriceComponent[] priceComponents, boolean freeCharge) {
        this.context = context;
        this.priceComponents = priceComponents;
        this.freeCharge = freeCharge;
    }

    @NonNull
    @Override
    public PriceComponentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PriceComponentsListItemBinding binding = PriceComponentsListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PriceComponentHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PriceComponentsAdapter.PriceComponentHolder holder, int position) {
        holder.bind(priceComponents[position], position);
    }

    @Override
    public int getItemCount() {
        return priceComponents.length;
    }

    public class PriceComponentHolder extends RecyclerView.ViewHolder {
        private final PriceComponentsListItemBinding binding;

        public PriceComponentHolder(PriceComponentsListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * position indexes the adapter's array, so when called from onBindViewHolder it gives the
         * same element as priceComponent.
         */
        public void bind(PriceComponent priceComponent, @SuppressLint("RecyclerView") int position) {

            // The tags are copied, so the reverse below leaves the component's own tag array as it is.
            List<String> tagsList = new ArrayList<>(Arrays.asList(priceComponents[position].getTags()));

            // Old tag views are cleared on every bind.
            binding.tagsContainer.removeAllViews();
            if(!tagsList.isEmpty()) {

                // Reversal puts the last tag first in the container: with tags A, B the row shows
                // B then A.
                Collections.reverse(tagsList);
                for (String tag : tagsList) {
                    PriceComponentTagBinding pCTagBinding = PriceComponentTagBinding.inflate(LayoutInflater.from(context), binding.tagsContainer, false);
                    pCTagBinding.priceComponentTagText.setText(tag.toUpperCase());
                    binding.tagsContainer.addView(pCTagBinding.getRoot());
                }
            }

            // Three cases follow: priced with a unit, priced with no unit, and free.
            if(!freeCharge) {
                if(priceComponent.getUnitOfPrice() != null) {

                    binding.priceImage.setVisibility(View.VISIBLE);
                    // The image is shown only for a euro unit; any other unit hides it again
                    // straight after it was made visible.
                    if (priceComponent.getUnitOfPrice().equalsIgnoreCase(EURO)) {
                        binding.priceImage.setImageResource(R.drawable.ic_back_rotated);
                    } else {
                        binding.priceImage.setVisibility(View.GONE);
                    }

                    double priceValue = priceComponent.getValue();
                    String unitOfPrice = priceComponent.getUnitOfPrice();
                    // The value is formatted to two decimals in the locale LangUtils returns, then
                    // a space and the unit are appended. For example, 12.5 with € gives "12.50 €",
                    // using that locale's decimal mark.
                    binding.price.setText(String.format("%s %s", String.format(LangUtils.GetCurrentLocale(context), "%.2f", priceValue), unitOfPrice));

                    // A missing name hides the description line instead of leaving it empty.
                    if (priceComponent.getName() != null) {
                        binding.priceDescription.setText(priceComponent.getName());
                        binding.priceDescription.setVisibility(View.VISIBLE);
                    } else {
                        binding.priceDescription.setVisibility(View.GONE);
                    }
                } else {
                    // With no unit, the price and description are cleared.
                    binding.priceImage.setVisibility(View.GONE);
                    binding.price.setText("");
                    binding.priceDescription.setText("");
                    Log.e("PRICE COMPONENTS ADA", "price unit null");
                }
            } else {    //Charge is free
                // The image is set explicitly because a recycled row may have hidden it or shown
                // another drawable.
                binding.priceImage.setVisibility(View.VISIBLE);
                binding.priceImage.setImageResource(R.drawable.ic_back_rotated);
                binding.price.setText(context.getString(R.string.palina_free));
                binding.priceDescription.setVisibility(View.GONE);
            }
        }
    }
}
