/*
 * Unit-level checks of rules other code relies on, with no user flow in between. Server strings
 * are mapped to enums, and unknown or null input falls back to a default or to null. A business
 * billing profile is filled from a form. The clustering test drives a ClusterManager directly on
 * MainActivity's map, and there are also checks of a byte-limited bitmap cache and of dp/pixel
 * conversion at a fixed screen density. Only the clustering test needs the app started, because it
 * takes the map from the running MainActivity.
 */
package com.beltador.rechargearound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.Looper;

import com.beltador.rechargearound.models.Locations;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.models.ProductType;
import com.beltador.rechargearound.models.ProfileType;
import com.beltador.rechargearound.models.binding.billingInfo.BillingInfoBindingModel;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.utils.DisplayUtils;
import com.beltador.rechargearound.utils.MemoryCache;
import com.beltador.rechargearound.utils.enums.ActiveTransactionStatusEnum;
import com.beltador.rechargearound.utils.enums.filters.SelectedAvailabilityType;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.ClusterManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Rules the jobs rest on: parsing of server texts, billing profile forms, clustering, the image cache, dp conversion. */
public class RulesTest extends AppTest {

    @Test
    public void serverTextsMapToEnumsWithSafeFallbacks() {
        // Surrounding spaces and case are ignored, "e-lounge" and "E Lounge" both give E_LOUNGE,
        // and unknown text or null gives UNKNOWN.
        assertEquals(ProductType.GIOTTO, ProductType.fromString(" giotto "));
        assertEquals(ProductType.E_LOUNGE, ProductType.fromString("e-lounge"));
        assertEquals(ProductType.E_LOUNGE, ProductType.fromString("E Lounge"));
        assertEquals(ProductType.UNKNOWN, ProductType.fromString("teapot"));
        assertEquals(ProductType.UNKNOWN, ProductType.fromString(null));

        // An exact constant name maps to its constant, while null or unknown text falls back to
        // NONE.
        assertEquals(SelectedAvailabilityType.CUSTOMER_ONLY, SelectedAvailabilityType.convertStringToEnum("CUSTOMER_ONLY"));
        assertEquals(SelectedAvailabilityType.NONE, SelectedAvailabilityType.convertStringToEnum(null));
        assertEquals(SelectedAvailabilityType.NONE, SelectedAvailabilityType.convertStringToEnum("somewhere"));

        // Lowercase text maps to its constant, but null and unknown text give null instead of a
        // fallback constant.
        assertEquals(ActiveTransactionStatusEnum.FINISHING, ActiveTransactionStatusEnum.convertStringToEnum("finishing"));
        assertNull(ActiveTransactionStatusEnum.convertStringToEnum(null));
        assertNull(ActiveTransactionStatusEnum.convertStringToEnum("paused"));
    }

    @Test
    public void businessProfileFormGivesOnlusAFiscalCodeAndOthersAVatCode() {
        BillingInfoBindingModel form = new BillingInfoBindingModel();
        form.setCompany_name("Amici Onlus");
        // The same number is used for both profiles, so only the field it lands in differs.
        form.setVat("97123450580");

        BillingProfile onlus = new BillingProfile();
        // For an Onlus the number becomes the fiscal code, the VAT code stays null, and the type
        // reads "Onlus".
        onlus.resetBusiness(form, "IT", ProfileType.Onlus);
        assertEquals("97123450580", onlus.getFiscalCode());
        assertNull(onlus.getVatCode());
        assertEquals("Onlus", onlus.getType());

        BillingProfile company = new BillingProfile();
        // For a company the same number becomes the VAT code and the fiscal code stays null.
        company.resetBusiness(form, "IT", ProfileType.Company);
        assertEquals("97123450580", company.getVatCode());
        assertNull(company.getFiscalCode());
    }

    @Test
    public void closeStationsClusterOnlyAtLowZoom() {
        // The app is started only to obtain a ready map in MainActivity.mMap.
        startMain();
        GoogleMap map = MainActivity.mMap;
        assertNotNull("map not ready", map);
        ClusterManager manager = new ClusterManager(RuntimeEnvironment.getApplication(), map);
        // With a minimum cluster size of 3, the three stations below are just enough to form a
        // cluster.
        manager.setMinClusterSize(3);
        List<Palina> stations = new ArrayList<>();
        // Stations 0.0005° apart on each axis: (45.4640, 9.1900), (45.4645, 9.1905) and (45.4650,
        // 9.1910).
        for (int i = 0; i < 3; i++) stations.add(station(45.4640 + i * 0.0005, 9.1900 + i * 0.0005));

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.464, 9.19), 12));
        // The main looper is idled for a second so the camera move is applied before items are
        // set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The static canCluster flag is set before setItems, so the items are placed with
        // clustering allowed at zoom 12.
        MainActivity.canCluster = true;
        manager.setItems(stations);
        for (Palina p : stations) assertNull("a clustered station keeps its own marker", p.getMarker());

        // At zoom 15 the same stations are expected to be drawn one by one.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(45.464, 9.19), 15));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity.canCluster = false;
        // onCameraIdle is called directly to re-place the items after the zoom change.
        manager.onCameraIdle();
        for (Palina p : stations) {
            assertNotNull("a station above zoom 13 has no marker", p.getMarker());
            // Each marker's tag is its own station object, which is how a marker maps back to its
            // station.
            assertSame(p, p.getMarker().getTag());
        }
    }

    private static Palina station(double lat, double lng) {
        // Builds a minimal location with id "s" plus the latitude, e.g. "s45.4645", one AVAILABLE
        // evse and the given coordinates.
        Locations l = new Gson().fromJson("{\"id\":\"s" + lat + "\",\"evses\":[{\"id\":\"e1\",\"status\":\"AVAILABLE\"}],\"coordinates\":{\"latitude\":" + lat + ",\"longitude\":" + lng + "}}", Locations.class);
        return new Palina(l, null);
    }

    @Test
    public void memoryCacheDropsTheLeastRecentlyUsedOverItsLimit() {
        Bitmap a = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888); // 400 bytes each
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap c = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // 10 × 10 pixels × 4 bytes = 400 bytes per bitmap, so an 800-byte limit holds exactly two.
        MemoryCache cache = new MemoryCache(800);
        cache.put("a", a);
        cache.put("b", b);
        assertSame(a, cache.get("a")); // a is now the most recently used
        cache.put("c", c);
        // Adding c goes over the limit, and b is evicted because reading a made b the least
        // recently used.
        assertNull(cache.get("b"));
        assertSame(a, cache.get("a"));
        assertSame(c, cache.get("c"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpConvertToWholePixelsAtTheScreenDensity() {
        // xxhdpi has a density of 3, so 15 dp gives 15 × 3 = 45 whole pixels.
        assertEquals(45, DisplayUtils.convertToDp(15, RuntimeEnvironment.getApplication().getResources()));
        // The reverse conversion divides by the density, -450 / 3 = -150, and keeps the sign of
        // negative input.
        assertEquals(-150f, DisplayUtils.convertPixelsToDp(-450, RuntimeEnvironment.getApplication()), 0.01f);
    }
}
