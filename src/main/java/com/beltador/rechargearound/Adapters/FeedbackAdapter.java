/*
 * Renders a list of feedback entries as cards in a RecyclerView, each showing station details,
 * rating, body text, category, a relative date and up to three image tiles. The constructor reads
 * a token from shared preferences once, and every image download on every row uses that token.
 * onBindViewHolder hands each entry to FeedbackViewHolder.bind. bind chooses which views to show
 * from the entry's type and posts the building of image tiles so they are made after the current
 * bind. Tiles take bitmaps from a MemoryCache that all holders of one adapter share, or start a
 * download that fills it, and clicks on a tile go to the ReviewListener.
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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.databinding.CardFeedbackBinding;
import com.beltador.rechargearound.interfaces.ImageDownloadCallback;
import com.beltador.rechargearound.models.Feedback;
import com.beltador.rechargearound.models.FeedbackChargebox;
import com.beltador.rechargearound.models.FeedbackMedia;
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

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder> {

    private final Context context;
    private ArrayList<Feedback> reviews;
    private final ReviewListener listener;
    /**
     * Read once in the constructor, with an empty string when no token is stored; later changes to
     * the preference do not reach this adapter.
     */
    private final String tokenShared;
    /**
     * Keyed by file URI and shared by every holder, so an image downloaded for one row is shown at
     * once when another row or a rebind asks for the same URI.
     */
    MemoryCache memoryCache=new MemoryCache();
    FileCache fileCache;

    /**
     * bind converts review.getType() with valueOf, so type strings must match these constant names
     * exactly; an unknown string makes valueOf throw IllegalArgumentException and null makes it
     * throw NullPointerException.
     */
    public enum FeedbackType {
        LocationFeedback("LocationFeedback"),
        LocationMediaFeedback("LocationMediaFeedback"),
        GeneralIssue("GeneralIssue"),
        LocationIssue("LocationIssue");
        final String value;
        FeedbackType(String value) {
            this.value=value;
        }

        public String getValue() {
            return value;
        }
    }

    public FeedbackAdapter(Context context, ArrayList<Feedback> reviews, ReviewListener listener) {
        this.context=context;
        this.reviews = reviews;
        this.listener = listener;
        // Uses the application-wide context from MainActivity, not the context passed in, to open
        // the preferences file.
        SharedPreferences pref = MainActivity.getAppContext().getSharedPreferences(Config.FILTER_PREFS, Context.MODE_PRIVATE);
        tokenShared = pref.getString("token", "");
        fileCache=new FileCache(context);
    }

    /**
     * Receives the full media list of a review, the index to open first and the body text
     * currently shown on the card.
     */
    public interface ReviewListener {
        void onReviewImageSelected(ArrayList<FeedbackMedia> medias, int position, String rating);
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CardFeedbackBinding binding = CardFeedbackBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FeedbackViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    public Feedback getItem(int position) {
        return reviews.get(position);
    }

    /**
     * Returns the list the adapter binds from, not a copy, so changes made through it show on
     * screen only after a notify call or setReviews.
     */
    public ArrayList<Feedback> getReservations() {
        return reviews;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    /**
     * Swaps the whole list and redraws every row through notifyDataSetChanged, without computing
     * which rows changed.
     */
    public void setReviews(ArrayList<Feedback> reviews) {
        this.reviews = reviews;
        this.notifyDataSetChanged();
    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {

        private final CardFeedbackBinding binding;

        public FeedbackViewHolder(@NonNull CardFeedbackBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Holders are recycled, so every view this method touches is set on each path; a stale
         * value would otherwise show from the row that used the holder before. endCharging becomes
         * true only when a chargebox exists and reports isCharge.
         */
        public void bind(final Feedback review) {
            boolean endCharging=false;
            //Chargebox info
            if(review.getChargebox()!=null) {
                FeedbackChargebox chargebox = review.getChargebox();

                binding.name.setText(chargebox.getPublicDescription());
                // Example: street "Via Roma 1", city "Milano", region "MI" gives "Via Roma 1
                // Milano (MI)"; with a null street the text starts with a space, " Milano (MI)".
                String fullAddress = "";
                if (chargebox.getStreet() != null)
                    fullAddress = chargebox.getStreet();

                if (chargebox.getCity() != null)
                    fullAddress += " " + chargebox.getCity();

                if (chargebox.getRegion() != null)
                    fullAddress += " (" + chargebox.getRegion() + ")";

                binding.street.setText(fullAddress);
                endCharging=chargebox.isCharge();
            }
            else {
                // Clearing these matters beyond display, because the issue types below decide
                // visibility from whether this text is empty.
                binding.name.setText("");
                binding.street.setText("");
            }

            //rating
            binding.rating.setIsIndicator(true);
            binding.rating.setRating(review.getRating());
            binding.ratingDesc.setText(String.valueOf(review.getRating()));

            //feedback
            binding.ratingText.setText(review.getBody());

            // All four constants have a case, so the default branch is reached by no valid type.
            // LocationFeedback shows everything and swaps its icon when endCharging is set;
            // LocationMediaFeedback hides the body text; both issue types hide the rating.
            switch (FeedbackType.valueOf(review.getType())) {
                case LocationFeedback:
                    binding.iconFeedback.setImageDrawable(ContextCompat.getDrawable(context, endCharging ? R.drawable.icon_endcharging : R.drawable.icon_locationfeedback));
                    binding.rating.setVisibility(View.VISIBLE);
                    binding.ratingDesc.setVisibility(View.VISIBLE);
                    binding.ratingText.setVisibility(View.VISIBLE);
                    binding.street.setVisibility(View.VISIBLE);
                    binding.nameContainer.setVisibility(View.VISIBLE);
                    break;
                case LocationMediaFeedback:
                    binding.iconFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_locationmediafeedback));
                    binding.rating.setVisibility(View.VISIBLE);
                    binding.ratingDesc.setVisibility(View.VISIBLE);
                    binding.ratingText.setVisibility(View.GONE);
                    binding.street.setVisibility(View.VISIBLE);
                    binding.nameContainer.setVisibility(View.VISIBLE);

                    break;
                case LocationIssue:
                    binding.iconFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_locationissue));
                    binding.rating.setVisibility(View.GONE);
                    binding.ratingDesc.setVisibility(View.GONE);
                    binding.ratingText.setVisibility(View.VISIBLE);
                    // Reads the text set in the chargebox section above, so that section must run
                    // before this switch.
                    binding.street.setVisibility(binding.street.getText().toString().length()>0 ? View.VISIBLE : View.GONE);
                    binding.nameContainer.setVisibility(binding.name.getText().toString().length()>0 ? View.VISIBLE : View.GONE);
                    break;
                case GeneralIssue:
                    binding.iconFeedback.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_generalissue));
                    binding.rating.setVisibility(View.GONE);
                    binding.ratingDesc.setVisibility(View.GONE);
                    binding.ratingText.setVisibility(View.VISIBLE);
                    binding.street.setVisibility(binding.street.getText().toString().length()>0 ? View.VISIBLE : View.GONE);
                    binding.nameContainer.setVisibility(binding.name.getText().toString().length()>0 ? View.VISIBLE : View.GONE);
                    break;
                default:
                    break;
            }

            //category
            if (review.getCategory() != null) {
                binding.category.setVisibility(View.VISIBLE);
                if ((review.getCategory().getKey().equals("FEEDBACKCATEGORY.GENERALISSUE.OTHER")) || (review.getCategory().getKey().equals("FEEDBACKCATEGORY.LOCATIONISSUE.OTHER")))
                    binding.category.setText("");
                else {
                    binding.category.setText(review.getCategory().getDescriptionIT());

                    if(binding.street.getText().toString().length()>0)
                        binding.category.setTextSize(13);
                    else
                        binding.category.setTextSize(14);
                }
            } else {
                binding.category.setVisibility(View.GONE);
            }

            //ReviewDate
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:SSSSSS", Locale.ENGLISH);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());

            Date date = DateTimeUtil.GetDateFromString(review.getTimestamp(), simpleDateFormat);
            binding.ratingDate.setText(DateTimeUtil.getDateDifference(context, date));

            //Review images
            ArrayList<FeedbackMedia> images = review.getResources();
            // Old tiles are removed first, and a fresh token object is set as the tag so the
            // posted runnable can tell whether this holder has been bound again since.
            binding.linearLayoutImages.removeAllViews();
            final Object bindToken = new Object();
            binding.linearLayoutImages.setTag(bindToken);

            int count = images.size();
            if (count > 0) {
                binding.linearLayoutImages.setVisibility(View.VISIBLE);

                // The runnable runs after bind returns; if the holder is rebound before then, the
                // tag no longer matches and the runnable returns at once instead of adding the old
                // review's tiles to the new row.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.linearLayoutImages.getTag() != bindToken) return;
                        // At most three tiles fit in a row. Example: 5 images give tiles for
                        // images 0 and 1 plus a "+3" tile; 3 images give all three tiles.
                        if (count > 3) {
                            setImage(images, 0);
                            setImage(images, 1);

                            setPlaceholder(images, count);
                        } else {
                            for (int i = 0; i < images.size(); i++)
                                setImage(images, i);
                        }
                    }
                });
            } else {
                binding.linearLayoutImages.setVisibility(View.GONE);
            }

            // A moderated review hides reviewContainer and shows at full opacity. Otherwise
            // reviewContainer is shown and the content is dimmed to 0.4. Both branches set every
            // alpha, so recycled holders never keep the other state.
            if (review.getModerated()) {
                binding.reviewContainer.setVisibility(View.GONE);
                binding.nameContainer.setAlpha(1.0f);
                binding.ratingContainer.setAlpha(1.0f);
                binding.ratingText.setAlpha(1.0f);
                binding.linearLayoutImages.setAlpha(1.0f);
                binding.street.setAlpha(1.0f);
            }
            else {
                binding.reviewContainer.setVisibility(View.VISIBLE);
                binding.nameContainer.setAlpha(0.4f);
                binding.ratingContainer.setAlpha(0.4f);
                binding.ratingText.setAlpha(0.4f);
                binding.linearLayoutImages.setAlpha(0.4f);
                binding.street.setAlpha(0.4f);
            }
        }

        /**
         * Tile width is a third of the screen width minus 60 dp. Example: a 1080 px screen where
         * dplToPixel returns 180 for 60 gives (1080 - 180) / 3 = 300 px wide tiles, 180 px tall.
         */
        public void setImage(ArrayList<FeedbackMedia> images, int position) {
            final int imageWidth = (context.getResources().getDisplayMetrics().widthPixels - (int) MainActivity.dplToPixel(context, 60)) / 3;

            RelativeLayout linearLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(imageWidth, (int) MainActivity.dplToPixel(context, 60));

            linearLayout.setLayoutParams(linearLayoutParams);
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.full_sky_radius));

            ImageView image = new ImageView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // These params are already assigned to the container, so setting the margin on the
            // same object still applies before layout.
            linearLayoutParams.setMarginEnd((int) MainActivity.dplToPixel(context, 10));

            image.setLayoutParams(params);
            image.setClipToOutline(true);
            image.setBackground(ContextCompat.getDrawable(context, R.drawable.round_outline));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The click passes the whole list and this tile's index, so the viewer can open at
            // this image and still reach the others.
            image.setOnClickListener(v -> {
                listener.onReviewImageSelected(images, position, binding.ratingText.getText().toString());
            });

            // With a null URI nothing is loaded, but the tile is still added and can still be
            // clicked.
            String fileUri = images.get(position).getFile_uri();

            if (fileUri != null)
            {
                //check if the file is cached
                Bitmap bitmap=memoryCache.get(fileUri);

                if(bitmap!=null)
                    image.setImageBitmap(bitmap);
                else
                {
                    // On a miss a loading animation is put into the container, and the ImageView,
                    // tagged with its URI, is handed to the download task.
                    addAnimation(linearLayout);
                    image.setTag(fileUri);

                    ImageDownloaderTask imageDownloaderTask=new ImageDownloaderTask(context, image, tokenShared,imageWidth, new ImageDownloadCallback() {
                        // The callback only stores non-null bitmaps in the cache, so a failed
                        // download leaves no entry and the next bind tries again.
                        @Override
                        public void doCallback(Bitmap bitmap) {
                            if (bitmap!=null)
                                memoryCache.put(fileUri,bitmap);
                        }
                    });
                    // THREAD_POOL_EXECUTOR lets downloads for many tiles run in parallel instead
                    // of one by one on AsyncTask's default serial executor.
                    imageDownloaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

            // The image is added after the animation, so in the RelativeLayout it is drawn on top
            // of it.
            linearLayout.addView(image);
            binding.linearLayoutImages.addView(linearLayout);
        }

        /**
         * Builds a 30 dp looping-style loader centred in the tile, tinted with colorBlack40 and
         * loaded from the named animation asset.
         */
        private void addAnimation(RelativeLayout relativeLayout) {
            LottieAnimationView imageLoader=new LottieAnimationView(context);

            RelativeLayout.LayoutParams loaderParams = new RelativeLayout.LayoutParams((int) MainActivity.dplToPixel(context,30), (int) MainActivity.dplToPixel(context,30));
            loaderParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            imageLoader.setLayoutParams(loaderParams);
            imageLoader.setColorFilter(context.getColor(R.color.colorBlack40));
            imageLoader.setAnimation("loader_waiting.json");
            imageLoader.setForegroundGravity(Gravity.CENTER);
            imageLoader.setVisibility(View.VISIBLE);
            imageLoader.playAnimation();

            relativeLayout.addView(imageLoader);
        }

        /**
         * Builds the last tile for reviews with more than three images, showing how many are not
         * shown as thumbnails.
         */
        public void setPlaceholder(ArrayList<FeedbackMedia> images, int count) {
            final int imageWidth = (context.getResources().getDisplayMetrics().widthPixels - (int) MainActivity.dplToPixel(context, 60)) / 3;

            LinearLayout linearLayout = new LinearLayout(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, (int) MainActivity.dplToPixel(context, 60));
            params.setMarginEnd((int) MainActivity.dplToPixel(context, 10));
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(params);
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.full_sky_radius));

            TextView text = new TextView(context);
            // Two images already have thumbnails, so 5 images show "+3".
            text.setText("+" + (count - 2));
            text.setGravity(Gravity.CENTER);
            text.setTypeface(TypefaceUtils.shared(context).loadFont("bold"));

            linearLayout.addView(text);
            // The placeholder opens the viewer at the first image it stands for (index 2).
            linearLayout.setOnClickListener(v -> listener.onReviewImageSelected(images, 2, binding.ratingText.getText().toString()));

            binding.linearLayoutImages.addView(linearLayout);
        }
    }
}
