package com.beltador.rechargearound.Adapters;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.R;

import java.util.ArrayList;

/**
 * Row list of bitmaps attached to a report; each row has a delete button.
 */
public class MediaReportAdapter extends RecyclerView.Adapter<MediaReportAdapter.ViewHolder> {
    private final MediaReportAdapterListener listener;
    
    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder).
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final ImageView btnDelete;
        
        public ViewHolder(View view) {
            super(view);
            
            imageView = view.findViewById(R.id.image_send_report);
            btnDelete = view.findViewById(R.id.btn_delete);
        }
        
        public ImageView getImageView() {
            return imageView;
        }
        
        /**
         * The position is captured at bind time. After a deletion, rows must be rebound, or the
         * click callbacks report old positions.
         */
        public void setClicks(final ArrayList<Bitmap> mDataSet, final int position, final MediaReportAdapterListener listener) {
            imageView.setOnClickListener(v -> listener.onReviewImageSelected(mDataSet, position));
            
            btnDelete.setOnClickListener(v -> listener.onMediaDelete(position));
        }
    }
    
    /**
     * Bitmaps shown by the adapter.
     */
    private final ArrayList<Bitmap> mDataSet;
    
    /**
     * Keeps the caller's list rather than a copy. The caller changes it and then notifies the
     * adapter.
     */
    public MediaReportAdapter(ArrayList<Bitmap> dataSet, MediaReportAdapterListener listener) {
        mDataSet = dataSet;
        this.listener = listener;
    }
    
    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.media_report_item, viewGroup, false);
        
        return new ViewHolder(view);
    }
    
    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        
        viewHolder.getImageView().setImageBitmap(mDataSet.get(position));
        
        viewHolder.setClicks(mDataSet, position, listener);
    }
    
    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataSet.size();
    }
    
    /**
     * onMediaDelete passes only the position; removing the bitmap is left to the listener.
     */
    public interface MediaReportAdapterListener {
        void onReviewImageSelected(final ArrayList<Bitmap> mediaList, final int position);
        
        void onMediaDelete(final int position);
    }
}
