/*
 * Feeds a ViewPager with image pages built either from in-memory bitmaps or from URLs, in a
 * preview layout or a fullscreen zoomable layout. Every page slot starts as a plain placeholder
 * View in recycledViews; inflateOrRecycleView replaces a placeholder with an inflated layout the
 * first time its position is shown, and destroyItem puts the page back so later visits reuse it.
 * URL pages are read from the shared cache under the URL plus a thumb or full suffix, or are
 * downloaded and then cached from whatever the image view displays. instantiateItem must set
 * layoutInflater before calling inflateOrRecycleView, which inflates with it.
 */
package com.beltador.rechargearound.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.utils.Cache;
import com.beltador.rechargearound.utils.ImageDownloaderTask;
import com.beltador.rechargearound.views.zoomImageView.ZoomableImageView;

import java.util.ArrayList;

public class ImageSliderAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private final Context context;
    
    /**
     * The suffixes keep the preview and fullscreen bitmaps of one URL as separate cache entries.
     */
    private static final String THUMB_SUFFIX = "_thumb";
    private static final String FULL_SUFFIX = "_full";
    
    private String[] images;
    /**
     * Only one of bitmaps or images is read, chosen by isBitmap.
     */
    private Bitmap[] bitmaps;
    private String tokenShared = "";
    /**
     * Only the constructor taking max sets it; the others download at full size (0).
     */
    private int MAX_SIZE;
    
    /**
     * One slot per item with index equal to page position, initially filled with untagged
     * placeholder Views.
     */
    private final ArrayList<View> recycledViews;
    
    /**
     * fullscreen picks the zoomable layout and the full cache key; isBitmap skips URLs and
     * downloads.
     */
    private boolean fullscreen;
    private boolean isBitmap;
    
    /**
     * Bitmap mode; a null array leaves no slots.
     */
    public ImageSliderAdapter(Context context, Bitmap[] immagini, boolean fullscreen) {
        this.context = context;
        this.bitmaps = immagini;
        this.isBitmap = true;
        this.fullscreen = fullscreen;
        this.recycledViews = new ArrayList<>();
        if (this.bitmaps != null) {
            for (Bitmap bm : this.bitmaps) {
                this.recycledViews.add(new View(context));
            }
        }
    }
    
    /**
     * URL preview mode with a download size limit; fullscreen is off.
     */
    public ImageSliderAdapter(Context context, String[] immagini, String tokenShared, int max) {
        this.fullscreen = false;
        this.isBitmap = false;
        this.context = context;
        this.tokenShared = tokenShared;
        MAX_SIZE = max;
        this.images = immagini;
        this.recycledViews = new ArrayList<>();
        for (String url : immagini) {
            this.recycledViews.add(new View(context));
        }
    }
    
    /**
     * URL mode, fullscreen or preview according to the flag.
     */
    public ImageSliderAdapter(Context context, String[] immagini, String tokenShared, boolean fullscreen) {
        this.isBitmap = false;
        this.context = context;
        this.tokenShared = tokenShared;
        this.images = immagini;
        this.fullscreen = fullscreen;
        this.recycledViews = new ArrayList<>();
        if (this.images != null) {
            for (String url : this.images) {
                this.recycledViews.add(new View(context));
            }
        }
    }
    
    public String[] getImages() {
        return images;
    }
    
    /**
     * Replaces the URL array without resizing recycledViews or refreshing the pager.
     */
    public void setImages(String[] images) {
        this.images = images;
    }
    
    /**
     * Returns the zoomable image of an inflated fullscreen page, or null when the slot is still a
     * placeholder, is out of range or holds a preview holder, since any exception is caught.
     */
    public ZoomableImageView getFullImageAtPosition(final int pos) {
        try {
            return ((FullScreenSlideHolder) this.recycledViews.get(pos).getTag()).image;
        } catch (final Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public int getCount() {
        // Page count follows whichever array the mode uses.
        return isBitmap ? bitmaps.length : images.length;
    }
    
    @Override
    public Object instantiateItem(final ViewGroup container, final int pos) {
        
        // Assigned on every call because inflateOrRecycleView inflates with it right after.
        this.layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        final View convertView = this.inflateOrRecycleView(pos);
        
        Bitmap immagine = null;
        final LottieAnimationView loadingIconView = convertView.findViewById(R.id.animation_view);
        
        String url = "";
        
        if (isBitmap) {
            
            immagine = bitmaps[pos];
            
        } else {
            
            url = images[pos];
            
            // URL pages start a sped-up loading animation; bitmap pages never do.
            loadingIconView.setSpeed(6.0f);
            loadingIconView.playAnimation();
        }
        
        if (this.fullscreen) {
            
            if (isBitmap) {
                
                // Adds the page only while the container holds fewer children than there are
                // items.
                if (container.getChildCount() < bitmaps.length) {
                    container.addView(convertView);
                }
                
                ((FullScreenSlideHolder) convertView.getTag()).image.setImageBitmap(immagine);
                
            } else {
                
                // Final copy of the URL, used as the cache key inside the download callback.
                final String thisUrl = url;
                
                ((FullScreenSlideHolder) convertView.getTag()).image.setTag(url);
                
                // A cache hit sets the full-size bitmap directly, and this path does not make the
                // loading view visible.
                if (Cache.getInstance().getImageFromWarehouse(url + FULL_SUFFIX) != null) {
                    ((FullScreenSlideHolder) convertView.getTag()).image.setImageBitmap(Cache.getInstance().getImageFromWarehouse(url + FULL_SUFFIX));
                } else {
                    
                    loadingIconView.setVisibility(View.VISIBLE);
                    // Downloads into the page's zoomable view with MAX_SIZE as the size argument.
                    final ImageDownloaderTask task = new ImageDownloaderTask(this.context, ((FullScreenSlideHolder) convertView.getTag()).image, this.tokenShared, MAX_SIZE,
                            bitmap -> {
                                
                                // Caches whatever bitmap the view now shows rather than the
                                // callback argument, then refreshes the pager; the loading
                                // animation is hidden either way.
                                if (((FullScreenSlideHolder) convertView.getTag()).image.getDrawable() != null) {
                                    final Bitmap bm = ((BitmapDrawable) ((FullScreenSlideHolder) convertView.getTag()).image.getDrawable()).getBitmap();
                                    Cache.getInstance().addImageToWarehouse(thisUrl + FULL_SUFFIX, bm);
                                    this.notifyDataSetChanged();
                                }
                                
                                loadingIconView.setVisibility(View.GONE);
                            });
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                
                if (container.getChildCount() < images.length) {
                    
                    container.addView(convertView);
                }
            }
            
        } else {
            
            // Preview path, matching the fullscreen one but with the thumb cache key and a plain
            // ImageView.
            final String thisUrl = url;
            
            ((SlideHolder) convertView.getTag()).image.setTag(url);
            
            if (Cache.getInstance().getImageFromWarehouse(url + THUMB_SUFFIX) != null) {
                ((SlideHolder) convertView.getTag()).image.setImageBitmap(Cache.getInstance().getImageFromWarehouse(url + THUMB_SUFFIX));
            } else {
                
                loadingIconView.setVisibility(View.VISIBLE);
                final ImageDownloaderTask task = new ImageDownloaderTask(this.context, ((SlideHolder) convertView.getTag()).image, this.tokenShared, MAX_SIZE,
                        bitmap -> {
                            
                            if (((SlideHolder) convertView.getTag()).image.getDrawable() != null) {
                                final Bitmap bm = ((BitmapDrawable) ((SlideHolder) convertView.getTag()).image.getDrawable()).getBitmap();
                                Cache.getInstance().addImageToWarehouse(thisUrl + THUMB_SUFFIX, bm);
                                this.notifyDataSetChanged();
                            }
                            
                            loadingIconView.setVisibility(View.GONE);
                        });
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            
            if (container.getChildCount() < images.length) {
                
                container.addView(convertView);
            }
        }
        
        // The page view itself is the key object, matched by isViewFromObject.
        return convertView;
    }
    
    private View inflateOrRecycleView(final int pos) {
        
        View convertView = null;
        
        try {
            
            convertView = this.recycledViews.get(pos);
            
        } catch (final IndexOutOfBoundsException e) {
        }
        
        // An untagged view is a placeholder, so the layout is inflated and given its holder; a
        // tagged view is returned as it is.
        if (convertView.getTag() == null) {
            
            if (this.fullscreen) {
                
                // Inflated without a parent; instantiateItem attaches it to the container.
                convertView = this.layoutInflater.inflate(R.layout.fragment_imageviewer_detail, null, false);
                
                final FullScreenSlideHolder holder = new FullScreenSlideHolder();
                
                holder.image = convertView.findViewById(R.id.singleimage);
                // Bitmap pages have no URL to put on the tag.
                if (!isBitmap)
                    holder.image.setTag(images[pos]);
                
                convertView.setTag(holder);
                
            } else {
                
                convertView = this.layoutInflater.inflate(R.layout.preview_palina_image_slider, null, false);
                
                final SlideHolder holder = new SlideHolder();
                holder.image = convertView.findViewById(R.id.singleimage);
                holder.image.setTag(images[pos]);
                
                convertView.setTag(holder);
            }
            
            // Stores the inflated view in its slot so later calls at this position reuse it.
            this.recycledViews.set(pos, convertView);
            
            return convertView;
        }
        
        return this.recycledViews.get(pos);
    }
    
    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The pager removes the page, and its view is kept at its position in the recycled list.
        final ViewPager vp = (ViewPager) container;
        final View view = (View) object;
        vp.removeView(view);
        // Keeping the tagged view lets the next instantiateItem at this position skip inflation
        // and keep the image it already shows.
        this.recycledViews.set(position, view);
    }
    
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Identity check, matching instantiateItem returning the page view as its key.
        return view == object;
    }
    
    /**
     * Holder stored as the preview page's tag.
     */
    public static class SlideHolder {
        
        public ImageView image;
    }
    
    /**
     * Holder stored as the fullscreen page's tag; getFullImageAtPosition reads it.
     */
    public static class FullScreenSlideHolder {
        
        public ZoomableImageView image;
    }
}
