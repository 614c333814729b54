/*
 * Shows each feedback media item as an image tile whose width is half the screen minus a margin,
 * filling it from the shared image cache or by starting a download that caches the result.
 * Unmoderated media is dimmed and shown with its review container. Tapping a tile that has a URL
 * hands the whole list and the tile's position to ImageListener.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.databinding.ImagePalinaItemBinding;
import com.beltador.rechargearound.models.FeedbackMedia;
import com.beltador.rechargearound.utils.Cache;
import com.beltador.rechargearound.utils.ImageDownloaderTask;
import com.beltador.rechargearound.utils.config.Config;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    /**
     * Held by reference; the same list object is handed to the listener on tap.
     */
    private final ArrayList<FeedbackMedia> feedbackMedias;
    private final Context context;
    private final ImageListener listener;
    
    public ImageAdapter(Context context, ArrayList<FeedbackMedia> palinaImages, ImageListener listener) {
        this.context = context;
        this.feedbackMedias = palinaImages;
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ImagePalinaItemBinding binding = ImagePalinaItemBinding.inflate(inflater, parent, false);
        return new ImageViewHolder(binding);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }
    
    public FeedbackMedia getItem(int position) {
        return feedbackMedias.get(position);
    }
    
    @Override
    public int getItemCount() {
        return feedbackMedias.size();
    }
    
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImagePalinaItemBinding binding;
        
        public ImageViewHolder(ImagePalinaItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
        
        public void bind(final FeedbackMedia feedbackMedia, int position) {
            // Session token read from the filter preferences on every bind, an empty string when
            // none is stored.
            String tokenShared = MainActivity.getAppContext().getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE).getString("token", "");
            
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            // Two tiles fit the screen width after a 60 dp margin; e.g. a 1080 px screen at
            // density 3 gives (1080 - 180) / 2 = 450 px wide.
            int marginWidth = (int) (MainActivity.dplToPixel(context, 60));
            int totalWidth = screenWidth - marginWidth;
            int itemWidth = totalWidth / 2;
            
            // Height keeps a 16:10 ratio using integer division; 450 px wide gives 4500 / 16 = 281
            // px high.
            int itemHeight = itemWidth * 10 / 16;
            
            ViewGroup.LayoutParams layoutParams = binding.imageViewPalina.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            binding.imageViewPalina.setLayoutParams(layoutParams);
            
            String imageUrl = feedbackMedia.getFile_uri();
            if (imageUrl != null) {
                // Cache keys are plain URLs, the same keys the filter list uses.
                if (Cache.getInstance().getImageFromWarehouse(imageUrl) != null) {
                    binding.imageViewPalina.setImageBitmap(Cache.getInstance().getImageFromWarehouse(imageUrl));
                } else {
                    // The tag is set only on the download path, just before the task receives the
                    // view.
                    binding.imageViewPalina.setTag(imageUrl);
                    // Downloads at the computed tile width and caches only non-null bitmaps.
                    final ImageDownloaderTask task = new ImageDownloaderTask(context, binding.imageViewPalina, tokenShared, itemWidth, bitmap -> {
                        if (bitmap != null) {
                            Cache.getInstance().addImageToWarehouse(imageUrl, bitmap);
                        }
                    });
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                
                // Opens the review once per completed tap.
                binding.imageViewPalina.setOnClickListener(v -> {
                    // Passes the full list and the index captured at bind time.
                    listener.onReviewImageSelected(feedbackMedias, position);
                });
            } else {
                // Without a URL the tile is cleared and made unclickable, so a recycled tile keeps
                // neither the old image nor the old click handler.
                binding.imageViewPalina.setImageDrawable(null);
                binding.imageViewPalina.setOnClickListener(null);
            }
            
            // Moderated media is fully opaque with the animation view and no review overlay;
            // unmoderated media is half transparent with the review container shown and the
            // animation hidden.
            if (feedbackMedia.getModerated()) {
                binding.reviewContainer.setVisibility(View.GONE);
                binding.imageViewPalina.setImageAlpha(255);
                binding.animationView.setVisibility(View.VISIBLE);
            } else {
                binding.reviewContainer.setVisibility(View.VISIBLE);
                binding.imageViewPalina.setImageAlpha(127); // Half transparency (0 to 255)
                binding.animationView.setVisibility(View.GONE);
            }
        }
    }
    
    public interface ImageListener {
        void onReviewImageSelected(ArrayList<FeedbackMedia> feedbackMedias, int position);
    }
}
