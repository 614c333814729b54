package com.beltador.rechargearound.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.FeedbackCategory;
import com.beltador.rechargearound.views.CustomTextView;

/**
 * Shows feedback categories as single text rows inflated from select_argument_item.
 */
public class ArgumentAdapter extends RecyclerView.Adapter<ArgumentAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final CustomTextView textView;


        public ViewHolder(View view) {
            super(view);

            // The argument_text view in the layout must be a CustomTextView, otherwise this cast
            // fails when the holder is created.
            textView = (CustomTextView) view.findViewById(R.id.argument_text);
        }

        public TextView getTextView() {
            return textView;
        }
    }

    /**
     * Held as given and never replaced, so the rows are fixed for the life of this adapter. Must
     * not be null.
     */
    private final FeedbackCategory[] mDataSet;

    public ArgumentAdapter(FeedbackCategory[] dataSet) {
        mDataSet = dataSet;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.select_argument_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // Get element from your dataset at this position and replace the
        // contents of the view with that element
              viewHolder.getTextView().setText(mDataSet[position].getValue());
    }

    @Override
    public int getItemCount() {
        return mDataSet.length;
    }


}
