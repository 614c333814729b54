/*
 * Shows place autocomplete results in a RecyclerView, drawing each PlaceAutocomplete as either a
 * section header or a two-line address row. Taps are reported to OnItemSelectListener: the header
 * button, selecting a row (passed along with the idTag set by the caller), deleting a favorite, or
 * marking a saved place as favorite. Words of the search sequence found in an address's first line
 * are coloured light blue, and theme 0 switches address text to light gray.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.PlaceAutocomplete;

import java.util.ArrayList;

public class PlaceArrayAdapter extends RecyclerView.Adapter<PlaceArrayAdapter.CustomViewHolder> {
    /**
     * Held by reference, not copied, so the adapter shows changes to the caller's list once it is
     * notified.
     */
    private final ArrayList<PlaceAutocomplete> placeItems;
    private final Context context;
    private final OnItemSelectListener listener;
    /**
     * Returned unchanged with each row selection in didSelectItem; it is empty until setIdTag is
     * called.
     */
    private String idTag = "";
    /**
     * Only 0 has an effect in bind, where it turns address text light gray. Any other value leaves
     * the text colours as they are.
     */
    private int theme = 1;
    /**
     * Stored and returned through getIdView only; bind never reads it.
     */
    private String idView = "";

    public PlaceArrayAdapter(Context context, ArrayList<PlaceAutocomplete> list, OnItemSelectListener listener) {
        this.context = context;
        this.placeItems = list;
        this.listener = listener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.place_address_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        final PlaceAutocomplete result = placeItems.get(position);
        customViewHolder.bind(result);
    }

    @Override
    public int getItemCount() {
        return placeItems.size();
    }

    public void setIdTag(String tag) {
        idTag = tag;
    }

    public void setIdView(String value) {
        idView = value;
    }

    public String getIdView() {
        return idView;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public interface OnItemSelectListener {
        void didSelectItem(PlaceAutocomplete item, String idTag);
        void didSelectDelete(PlaceAutocomplete item);
        void didSelectSetFavorite(PlaceAutocomplete item);
        void didSelectHeaderBtn();
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private final TextView addressRow1;
        private final TextView addressRow2;
        private final ImageView util_btn;
        private final LinearLayout container_row;
        private final LinearLayout container_header;
        private final TextView title_header;
        private final TextView header_btn;

        public CustomViewHolder(View itemView) {
            super(itemView);
            addressRow1 = itemView.findViewById(R.id.address_row1);
            addressRow2 = itemView.findViewById(R.id.address_row2);
            util_btn = itemView.findViewById(R.id.util_btn);
            container_row = itemView.findViewById(R.id.container_row);

            //  --- HEADER CONTENT ---
            container_header = itemView.findViewById(R.id.container_header);
            title_header = itemView.findViewById(R.id.header_title);
            header_btn = itemView.findViewById(R.id.header_btn);
        }

        /**
         * Each branch resets visibility, text and click listeners, because the holder may have
         * shown another kind of item before it was recycled.
         */
        public void bind(final PlaceAutocomplete item) {
            // getHeader can return null, and null counts as a plain address row.
            if (item.getHeader() != null && item.getHeader()) {
                container_header.setVisibility(View.VISIBLE);
                container_row.setVisibility(View.GONE);
                util_btn.setVisibility(View.GONE);
                title_header.setText(item.getRow1().toUpperCase());
                // row2 doubles as the header button label. Without it, the label is cleared and a
                // no-op listener replaces any earlier one.
                if (item.getRow2() != null) {
                    header_btn.setText(item.getRow2());
                    header_btn.setOnClickListener(v -> listener.didSelectHeaderBtn());
                } else {
                    header_btn.setText(null);
                    header_btn.setOnClickListener(v -> {
                    });
                }
                itemView.setBackgroundColor(context.getColor(R.color.colorSky));
                // Header rows get an empty click listener, so a tap does not fire the selection of
                // whatever address this view showed before.
                container_row.setOnClickListener(v -> {
                });
            } else {
                itemView.setBackgroundColor(context.getColor(R.color.colorWhite));
                container_header.setVisibility(View.GONE);
                container_row.setVisibility(View.VISIBLE);
                util_btn.setVisibility(View.VISIBLE);
                if (theme == 0) {
                    addressRow1.setTextColor(ContextCompat.getColor(context, R.color.colorLightGray));
                    addressRow2.setTextColor(ContextCompat.getColor(context, R.color.colorLightGray));
                }
                addressRow1.setText(item.getRow1());
                addressRow2.setText(item.getRow2());

                // Favorite takes priority over saved. Favorites get a close icon that deletes the
                // place. Saved places get a favorite icon that is shown only while an account is
                // signed in. Other rows hide the button.
                if (item.getFavorite()) {
                    util_btn.setVisibility(View.VISIBLE);
                    util_btn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close_place));
                    util_btn.setOnClickListener(view -> listener.didSelectDelete(item));
                } else if (item.getSaved()) {
                    util_btn.setVisibility(MainActivity.account != null ? View.VISIBLE : View.GONE);
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_fav_place);
                    util_btn.setImageDrawable(drawable);
                    util_btn.setOnClickListener(view -> listener.didSelectSetFavorite(item));
                } else {
                    util_btn.setVisibility(View.GONE);
                }

                container_row.setOnClickListener(v -> listener.didSelectItem(item, idTag));
            }

            // Highlight the searched words in the first row
            if(item.getSequenceString() != null && !item.getFavorite() && !item.getSaved()) {
                SpannableString spannable = new SpannableString(item.getRow1());
                // Each space-separated word colours its first case-insensitive match. Example:
                // row1 "Main Street" with sequence "str" gives index 5, so characters 5 to 8
                // ("Str") turn light blue. A word that is not found is skipped.
                for (String string : item.getSequenceString().split(" ")) {
                    int matchStart = item.getRow1().toLowerCase().indexOf(string.toLowerCase());
                    if (matchStart != -1)
                        spannable.setSpan(new ForegroundColorSpan(context.getColor(R.color.colorLightBlue)),
                                matchStart, matchStart + string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                addressRow1.setText(spannable);
            }
        }
    }
}
