/*
 * Binds a list of Feedback reviews into RecyclerView rows showing the owner's name, a read-only
 * star rating, the review body, a relative age and a strip of image tiles. Each bind clears the
 * image strip, tags it with a fresh token and posts the tile building to a Handler, so a row that
 * is rebound before the post runs skips the stale work. Image tiles first look in a MemoryCache
 * shared by all rows, and otherwise start an ImageDownloaderTask with the token read from
 * preferences in the constructor. Downloaded bitmaps are stored back into that cache. Taps on
 * tiles reach the ReviewListener with the full image list and a start index.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.ReviewItemBinding;
import com.beltador.rechargearound.interfaces.ImageDownloadCallback;
import com.beltador.rechargearound.models.Feedback;
import com.beltador.rechargearound.models.FeedbackMedia;
import com.beltador.rechargearound.models.Owner;
import com.beltador.rechargearound.utils.DateTimeUtil;
import com.beltador.rechargearound.utils.FileCache;
import com.beltador.rechargearound.utils.ImageDownloaderTask;
import com.beltador.rechargearound.utils.MemoryCache;
import com.beltador.rechargearound.utils.TypefaceUtils;
import com.beltador.rechargearound.utils.config.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {

    private final Context context;
    private final ReviewListener listener;
    private ArrayList<Feedback> reviews;
    /**
     * Read once at construction and passed to every image download; it is the empty string when no
     * "token" entry exists.
     */
    private final String tokenShared;
    FileCache fileCache;
    /**
     * Keyed by file URI and shared by every row of this adapter, so an image already downloaded
     * for one row is shown at once when any row binds it again.
     */
    MemoryCache memoryCache = new MemoryCache();

    /**
     * position is the index in pictures to open first; review is the body text of the row that was
     * tapped.
     */
    public interface ReviewListener {
        void onReviewImageSelected(ArrayList<FeedbackMedia> pictures, int position, String review);
    }

    public ReviewAdapter(Context context, ArrayList<Feedback> reviews, ReviewListener listener) {
        this.context = context;
        this.reviews = reviews;
        this.listener = listener;
        // Preferences come from MainActivity's application context, not from the context passed
        // in.
        SharedPreferences prefs = MainActivity.getAppContext().getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE);
        tokenShared = prefs.getString("token", "");
        fileCache = new FileCache(context);
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReviewItemBinding binding = ReviewItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReviewViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ReviewAdapter.ReviewViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public Feedback getItem(int position) {
        return reviews.get(position);
    }

    /**
     * Returns the live backing list of reviews, not a copy.
     */
    public ArrayList<Feedback> getReservations() {
        return reviews;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row against the new list.
     */
    public void setReviews(ArrayList<Feedback> reviews) {
        this.reviews = reviews;
        notifyDataSetChanged();
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        private final ReviewItemBinding binding;

        public ReviewViewHolder(ReviewItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Feedback review) {
            // Both branches write the name fields because holders are recycled and would otherwise
            // keep the previous review's owner.
            if (review.getOwner() != null) {
                Owner owner = review.getOwner();

                binding.ownerName.setText(owner.getName());
                binding.ownerSurname.setText(owner.getLast_name());
            } else {
                binding.ownerName.setText("");
                binding.ownerSurname.setText("");
            }

            binding.rating.setIsIndicator(true);
            binding.rating.setRating(review.getRating());
            binding.ratingDesc.setText(String.valueOf(review.getRating()));
            binding.ratingText.setText(review.getBody());

            // The timestamp is parsed in the device's default time zone, and DateTimeUtil turns
            // the parsed date into difference text for the row.
            SimpleDateFormat dtf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:SSSSSS", Locale.ENGLISH);
            dtf.setTimeZone(TimeZone.getDefault());
            Date end = DateTimeUtil.GetDateFromString(review.getTimestamp(), dtf);
            binding.ratingDate.setText(DateTimeUtil.getDateDifference(context, end));

            ArrayList<FeedbackMedia> images = review.getResources();

            // Each bind gets a new Object as tag. The posted runnable compares it by reference, so
            // if this holder is rebound before the post runs, the old runnable returns without
            // adding tiles to the new review's row.
            binding.linearLayoutImages.removeAllViews();
            final Object bindToken = new Object();
            binding.linearLayoutImages.setTag(bindToken);

            final int count = images.size();

            if (count > 0) {
                binding.linearLayoutImages.setVisibility(View.VISIBLE);
                // Tile creation is deferred to a later message on the current thread's looper
                // rather than done inside bind.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.linearLayoutImages.getTag() != bindToken) return;
                        // With four or more images only images 0 and 1 are shown, followed by a
                        // "+N" tile. For example, 5 images give two thumbnails plus "+3". With one
                        // to three images every image gets its own tile.
                        if (count > 3) {
                            setImage(images, 0);
                            setImage(images, 1);
                            setPlaceholder(images, count);
                        } else {
                            for (int i = 0; i < images.size(); i++) {
                                setImage(images, i);
                            }
                        }
                    }
                });
            } else
                binding.linearLayoutImages.setVisibility(View.GONE);

            // Both branches set all four alphas and the container visibility, since a recycled
            // holder keeps the values from its last review. Unmoderated reviews are dimmed to 40%
            // and show reviewContainer.
            if (review.getModerated()) {
                binding.reviewContainer.setVisibility(View.GONE);

                binding.nameContainer.setAlpha(1F);
                binding.ratingContainer.setAlpha(1F);
                binding.ratingText.setAlpha(1F);
                binding.linearLayoutImages.setAlpha(1F);
            } else {
                binding.reviewContainer.setVisibility(View.VISIBLE);

                binding.nameContainer.setAlpha(0.4F);
                binding.ratingContainer.setAlpha(0.4F);
                binding.ratingText.setAlpha(0.4F);
                binding.linearLayoutImages.setAlpha(0.4F);
            }
        }

        /**
         * Tiles are sized so three fit across. With W the screen width in pixels and M the value
         * dplToPixel returns for 60, each tile is (W - M) / 3 wide. For example, W = 1080 and M =
         * 180 give 300 pixels. The height is dplToPixel(60).
         */
        public void setImage(ArrayList<FeedbackMedia> images, int counter) {
            int width = (context.getResources().getDisplayMetrics().widthPixels - (int) MainActivity.dplToPixel(context, 60)) / 3;
            RelativeLayout relativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, (int) MainActivity.dplToPixel(context, 60));
            relativeLayout.setLayoutParams(rlp);
            relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.full_sky_radius));

            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // rlp is the object already attached to relativeLayout above, so this end margin still
            // applies and spaces the tile from the next one.
            rlp.setMarginEnd((int) MainActivity.dplToPixel(context, 10));
            imageView.setLayoutParams(llp);


            // Clipping to the outline of the round_outline background gives the cropped bitmap the
            // background's shape.
            imageView.setClipToOutline(true);
            imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.round_outline));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The body text is read from the bound TextView when the tap happens, not when the
            // tile is built.
            imageView.setOnClickListener(v -> {
                listener.onReviewImageSelected(images, counter, binding.ratingText.getText().toString());
            });

            String url = images.get(counter).getFile_uri();
            // A null URI still adds an empty tile, with neither an image nor a loader.
            if (url != null) {
                Bitmap bitmap = memoryCache.get(url);
                // A cache hit sets the bitmap synchronously. A miss adds the loader, tags the view
                // with its URL and downloads on the shared thread pool, so several tiles can load
                // in parallel.
                if (bitmap != null) imageView.setImageBitmap(bitmap);
                else {
                    addAnimation(relativeLayout);
                    imageView.setTag(url);
                    ImageDownloaderTask imageDownloaderTask = new ImageDownloaderTask(context, imageView, tokenShared, width, new ImageDownloadCallback() {
                        @Override
                        public void doCallback(Bitmap bitmap) {
                            // Only non-null bitmaps are cached, so a failed download is tried
                            // again on the next bind.
                            if (bitmap != null) memoryCache.put(url, bitmap);
                        }
                    });
                    imageDownloaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            relativeLayout.addView(imageView);
            binding.linearLayoutImages.addView(relativeLayout);
        }

        /**
         * The loader is added to the tile before the ImageView, so the ImageView, added later,
         * draws on top of it. It is centred, sized by dplToPixel(30) on each side and tinted
         * colorBlack40.
         */
        private void addAnimation(RelativeLayout relativeLayout) {
            LottieAnimationView lottie = new LottieAnimationView(context);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams((int) MainActivity.dplToPixel(context, 30), (int) MainActivity.dplToPixel(context, 30));
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lottie.setLayoutParams(rlp);
            lottie.setColorFilter(context.getColor(R.color.colorBlack40));
            lottie.setAnimation("loader_waiting.json");
            lottie.setForegroundGravity(Gravity.CENTER);
            lottie.setVisibility(View.VISIBLE);
            lottie.playAnimation();
            relativeLayout.addView(lottie);
        }

        /**
         * Matches the image tiles' size and margin. The label counts the images not shown as
         * thumbnails; for example, count 7 gives "+5". A tap opens the viewer at index 2, the
         * first image without a thumbnail.
         */
        public void setPlaceholder(ArrayList<FeedbackMedia> images, int count) {
            int width = (context.getResources().getDisplayMetrics().widthPixels - (int) MainActivity.dplToPixel(context, 60)) / 3;
            LinearLayout linearLayout = new LinearLayout(context);

            LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(width, (int) MainActivity.dplToPixel(context, 60));
            rlp.setMarginEnd((int) MainActivity.dplToPixel(context, 10));
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(rlp);
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.full_sky_radius));

            TextView countText = new TextView(context);
            StringBuilder rb = new StringBuilder();
            rb.append("+").append(count - 2);
            countText.setText(rb);
            countText.setGravity(Gravity.CENTER);
            countText.setTypeface(TypefaceUtils.shared(context).loadFont("bold"));
            linearLayout.addView(countText);

            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReviewImageSelected(images, 2, binding.ratingText.getText().toString());
                }
            });

            binding.linearLayoutImages.addView(linearLayout);


        }
    }
}
