/*
 * Tests a station card's photo slider and the fullscreen viewer it opens. A deep link opens the
 * card. A raw tap on the slider brings up the viewer fragment, where the test checks the
 * downloaded image and the page counter and then closes it. The picture helper finds a page's
 * image among whichever pager children exist, and an After method tears down the fragment service
 * for the activity used.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.beltador.rechargearound.utils.services.FragmentManagerService;
import com.beltador.rechargearound.utils.services.SocketManagerService;
import com.beltador.rechargearound.utils.services.navigation.NavService;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

/** A station's photos on its card, and the fullscreen viewer they open. */
public class StationPhotosTest extends AppTest {

    /**
     * Kept as a field so that the After method can reach the activity the test started.
     */
    private MainActivity main;


    @After
    public void forgetActivity() {
        // Skipped when the test failed before starting an activity.
        if (main != null) FragmentManagerService.shared(main).destroy();
    }

    /** The picture the page at the position shows, once downloaded (null before). */
    private static BitmapDrawable picture(ViewPager pager, int position) {
        // ViewPager keeps only some pages as children, in no set order, so the helper scans the
        // children. It matches a page by the image tag's one-based suffix, so position 0 matches a
        // tag ending in "-1".
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = pager.getChildAt(i).findViewById(R.id.singleimage);
            if (image != null && image.getTag() != null && image.getTag().toString().endsWith("-" + (position + 1))
                    && image.getDrawable() instanceof BitmapDrawable) return (BitmapDrawable) image.getDrawable();
        }
        return null;
    }

    @Test
    public void tappingTheCardPhotosOpensThemFullscreen() {
        main = startMain();
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.web_base_url) + "?cb=loc-026")));
        // The container is null until the card's layout is inflated, hence the null check before
        // isShown.
        waitFor("the card photos", () -> main.findViewById(R.id.viewpager_container) != null && main.findViewById(R.id.viewpager_container).isShown()
                && ((ViewPager) main.findViewById(R.id.image_slider)).getAdapter() != null);
        View photos = main.findViewById(R.id.viewpager_container);
        ViewPager slider = main.findViewById(R.id.image_slider);
        // The stub station loc-026 has two photos.
        assertEquals(2, slider.getAdapter().getCount());
        waitFor("the first photo", () -> picture(slider, 0) != null);

        // A DOWN event and an UP event at the same point 50 ms apart make a tap that goes through
        // the slider's own touch handling rather than performClick.
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));

        waitFor("the viewer", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.FRAGMENT_MAIN_FULLSCREEN_VIEWER);
            // Waits until the fragment is resumed and its view exists, so the lookups below find
            // their views.
            return f != null && f.isResumed() && f.getView() != null;
        });
        View viewer = main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.FRAGMENT_MAIN_FULLSCREEN_VIEWER).getView();
        ViewPager pages = viewer.findViewById(R.id.fullscreen_viewpager);
        TextView title = viewer.findViewById(R.id.title_bar);
        waitFor("the fullscreen photo", () -> picture(pages, 0) != null);
        // A width of 64 pixels shows that the full downloaded bitmap is displayed.
        assertEquals(64, picture(pages, 0).getBitmap().getWidth());
        String of = main.getString(R.string.of_separator);
        // Collapses runs of whitespace so that line breaks or double spaces in the layout still
        // compare equal to "1 <separator> 2".
        waitFor("the page count", () -> title.getText().toString().replaceAll("\\s+", " ").equals("1 " + of + " 2"));

        viewer.findViewById(R.id.close_viewer).performClick();
        // Closing removes the fragment, so the tag lookup returns null.
        waitFor("the viewer closed", () -> main.getSupportFragmentManager().findFragmentByTag(FragmentManagerService.FRAGMENT_MAIN_FULLSCREEN_VIEWER) == null);
        assertTrue(photos.isShown());
    }
}
