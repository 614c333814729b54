/*
 * Turns a charging-station record into a map-marker bitmap, and renders cluster markers. Each enum
 * constant binds one drawable resource. setupIcons rasterizes every constant into a full-size and
 * a 66% BitmapDescriptor, which get() and getSmall() later return, so it must run before any
 * marker lookup or the lookups return null. get(Palina, boolean) normalizes the station's status
 * and open-now flag, then getRightIcon spells out a constant name from the status and station
 * flags and resolves it with valueOf, falling back to OTHER. getClusterIcon inflates a layout with
 * a count label and a DonutChart, then draws it to a bitmap through getBitmapFromView.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.ui.IconGenerator;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.R;
import com.beltador.rechargearound.models.Palina;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.Cluster;
import com.beltador.rechargearound.views.DonutChart;

import java.util.List;
import java.util.Objects;

public enum AppIconPin {
    /**
     * Names of REV-station constants follow the order in which getRightIcon appends parts: "_"
     * plus a status word, then optionally _SPECIAL, _FAST, _FREE, _RESERVED and _FAVORITE, in
     * exactly that order. A constant spelled in another order can never be produced by valueOf.
     * For example, a fast, free-charge favorite station builds "_AVAILABLE_FAST_FREE_FAVORITE".
     * The drawable name does not have to follow the same pattern, as the "all" drawables show.
     */
    _AVAILABLE(R.drawable.ic_pin_normale_libera),
    _AVAILABLE_FREE(R.drawable.ic_pin_normale_libera_free),
    _AVAILABLE_FREE_RESERVED(R.drawable.ic_pin_normale_libera_free_reserved),
    _AVAILABLE_FREE_FAVORITE(R.drawable.ic_pin_normale_libera_free_favorite),
    _AVAILABLE_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_libera_free_reserved_favorite),
    _AVAILABLE_RESERVED(R.drawable.ic_pin_normale_libera_reserved),
    _AVAILABLE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_libera_reserved_favorite),
    _AVAILABLE_FAVORITE(R.drawable.ic_pin_normale_libera_favorite),
    _AVAILABLE_SPECIAL(R.drawable.ic_pin_normale_libera_special),
    _AVAILABLE_SPECIAL_FREE(R.drawable.ic_pin_normale_libera_special_free),
    _AVAILABLE_SPECIAL_FREE_RESERVED(R.drawable.ic_pin_normale_libera_special_free_reserved),
    _AVAILABLE_SPECIAL_FREE_FAVORITE(R.drawable.ic_pin_normale_libera_special_free_favorite),
    /**
     * This is the status with every flag set; it maps to the combined "all" drawable rather than
     * to a name that lists each suffix.
     */
    _AVAILABLE_SPECIAL_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_libera_all),
    _AVAILABLE_SPECIAL_RESERVED(R.drawable.ic_pin_normale_libera_special_reserved),
    _AVAILABLE_SPECIAL_RESERVED_FAVORITE(R.drawable.ic_pin_normale_libera_special_reserved_favorite),
    _AVAILABLE_SPECIAL_FAVORITE(R.drawable.ic_pin_normale_libera_special_favorite),
    _AVAILABLE_FAST(R.drawable.ic_pin_fast_libera),
    _AVAILABLE_FAST_FREE(R.drawable.ic_pin_fast_libera_free),
    _AVAILABLE_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_libera_free_reserved),
    _AVAILABLE_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_libera_free_favorite),
    _AVAILABLE_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_libera_free_reserved_favorite),
    _AVAILABLE_FAST_RESERVED(R.drawable.ic_pin_fast_libera_reserved),
    _AVAILABLE_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_libera_reserved_favorite),
    _AVAILABLE_FAST_FAVORITE(R.drawable.ic_pin_fast_libera_favorite),
    _AVAILABLE_SPECIAL_FAST(R.drawable.ic_pin_fast_libera_special),
    _AVAILABLE_SPECIAL_FAST_FREE(R.drawable.ic_pin_fast_libera_special_free),
    _AVAILABLE_SPECIAL_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_libera_special_free_reserved),
    _AVAILABLE_SPECIAL_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_libera_special_free_favorite),
    _AVAILABLE_SPECIAL_FAST_RESERVED(R.drawable.ic_pin_fast_libera_special_reserved),
    _AVAILABLE_SPECIAL_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_libera_special_reserved_favorite),
    _AVAILABLE_SPECIAL_FAST_FAVORITE(R.drawable.ic_pin_fast_libera_special_favorite),
    _AVAILABLE_SPECIAL_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_libera_all),


    /**
     * Reached for status UNAVAILABLE or PLANNED. It is also reached when get() downgrades an
     * AVAILABLE status because open-now is not "true", for example when open-now is null.
     */
    _UNAVAILABLE(R.drawable.ic_pin_normale_nd),
    _UNAVAILABLE_FREE(R.drawable.ic_pin_normale_nd_free),
    _UNAVAILABLE_FREE_RESERVED(R.drawable.ic_pin_normale_nd_free_reserved),
    _UNAVAILABLE_FREE_FAVORITE(R.drawable.ic_pin_normale_nd_free_favorite),
    _UNAVAILABLE_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_nd_free_reserved_favorite),
    _UNAVAILABLE_RESERVED(R.drawable.ic_pin_normale_nd_reserved),
    _UNAVAILABLE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_nd_reserved_favorite),
    _UNAVAILABLE_FAVORITE(R.drawable.ic_pin_normale_nd_favorite),
    _UNAVAILABLE_SPECIAL(R.drawable.ic_pin_normale_nd_special),
    _UNAVAILABLE_SPECIAL_FREE(R.drawable.ic_pin_normale_nd_special_free),
    _UNAVAILABLE_SPECIAL_FREE_RESERVED(R.drawable.ic_pin_normale_nd_special_free_reserved),
    _UNAVAILABLE_SPECIAL_FREE_FAVORITE(R.drawable.ic_pin_normale_nd_special_free_favorite),
    _UNAVAILABLE_SPECIAL_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_nd_all),
    _UNAVAILABLE_SPECIAL_RESERVED(R.drawable.ic_pin_normale_nd_special_reserved),
    _UNAVAILABLE_SPECIAL_RESERVED_FAVORITE(R.drawable.ic_pin_normale_nd_special_reserved_favorite),
    _UNAVAILABLE_SPECIAL_FAVORITE(R.drawable.ic_pin_normale_nd_special_favorite),
    _UNAVAILABLE_FAST(R.drawable.ic_pin_fast_nd),
    _UNAVAILABLE_FAST_FREE(R.drawable.ic_pin_fast_nd_free),
    _UNAVAILABLE_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_nd_free_reserved),
    _UNAVAILABLE_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_nd_free_favorite),
    _UNAVAILABLE_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_nd_free_reserved_favorite),
    _UNAVAILABLE_FAST_RESERVED(R.drawable.ic_pin_fast_nd_reserved),
    _UNAVAILABLE_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_nd_reserved_favorite),
    _UNAVAILABLE_FAST_FAVORITE(R.drawable.ic_pin_fast_nd_favorite),
    _UNAVAILABLE_SPECIAL_FAST(R.drawable.ic_pin_fast_nd_special),
    _UNAVAILABLE_SPECIAL_FAST_FREE(R.drawable.ic_pin_fast_nd_special_free),
    _UNAVAILABLE_SPECIAL_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_nd_special_free_reserved),
    _UNAVAILABLE_SPECIAL_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_nd_special_free_favorite),
    _UNAVAILABLE_SPECIAL_FAST_RESERVED(R.drawable.ic_pin_fast_nd_special_reserved),
    _UNAVAILABLE_SPECIAL_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_nd_special_reserved_favorite),
    _UNAVAILABLE_SPECIAL_FAST_FAVORITE(R.drawable.ic_pin_fast_nd_special_favorite),
    _UNAVAILABLE_SPECIAL_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_nd_all),

    /**
     * OCCUPIED maps here. get() also sends FAULTED here when open-now is not "true", so a faulted
     * station with null open-now shows as busy.
     */
    _BUSY(R.drawable.ic_pin_normale_incarica),
    _BUSY_FREE(R.drawable.ic_pin_normale_incarica_free),
    _BUSY_FREE_RESERVED(R.drawable.ic_pin_normale_incarica_free_reserved),
    _BUSY_FREE_FAVORITE(R.drawable.ic_pin_normale_incarica_free_favorite),
    _BUSY_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_incarica_free_reserved_favorite),
    _BUSY_RESERVED(R.drawable.ic_pin_normale_incarica_reserved),
    _BUSY_RESERVED_FAVORITE(R.drawable.ic_pin_normale_incarica_reserved_favorite),
    _BUSY_FAVORITE(R.drawable.ic_pin_normale_incarica_favorite),
    _BUSY_SPECIAL(R.drawable.ic_pin_normale_incarica_special),
    _BUSY_SPECIAL_FREE(R.drawable.ic_pin_normale_incarica_special_free),
    _BUSY_SPECIAL_FREE_RESERVED(R.drawable.ic_pin_normale_incarica_special_free_reserved),
    _BUSY_SPECIAL_FREE_FAVORITE(R.drawable.ic_pin_normale_incarica_special_free_favorite),
    _BUSY_SPECIAL_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_incarica_all),
    _BUSY_SPECIAL_RESERVED(R.drawable.ic_pin_normale_incarica_special_reserved),
    _BUSY_SPECIAL_RESERVED_FAVORITE(R.drawable.ic_pin_normale_incarica_special_reserved_favorite),
    _BUSY_SPECIAL_FAVORITE(R.drawable.ic_pin_normale_incarica_special_favorite),
    _BUSY_FAST(R.drawable.ic_pin_fast_incarica),
    _BUSY_FAST_FREE(R.drawable.ic_pin_fast_incarica_free),
    _BUSY_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_incarica_free_reserved),
    _BUSY_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_incarica_free_favorite),
    _BUSY_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_incarica_free_reserved_favorite),
    _BUSY_FAST_RESERVED(R.drawable.ic_pin_fast_incarica_reserved),
    _BUSY_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_incarica_reserved_favorite),
    _BUSY_FAST_FAVORITE(R.drawable.ic_pin_fast_incarica_favorite),
    _BUSY_SPECIAL_FAST(R.drawable.ic_pin_fast_incarica_special),
    _BUSY_SPECIAL_FAST_FREE(R.drawable.ic_pin_fast_incarica_special_free),
    _BUSY_SPECIAL_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_incarica_special_free_reserved),
    _BUSY_SPECIAL_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_incarica_special_free_favorite),
    _BUSY_SPECIAL_FAST_RESERVED(R.drawable.ic_pin_fast_incarica_special_reserved),
    _BUSY_SPECIAL_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_incarica_special_reserved_favorite),
    _BUSY_SPECIAL_FAST_FAVORITE(R.drawable.ic_pin_fast_incarica_special_favorite),
    _BUSY_SPECIAL_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_incarica_all),

    /**
     * Reached only when the status is FAULTED and open-now is exactly "true", because get()
     * rewrites FAULTED to OCCUPIED otherwise.
     */
    _FAULTED(R.drawable.ic_pin_normale_fuoriservizio),
    _FAULTED_FREE(R.drawable.ic_pin_normale_fuoriservizio_free),
    _FAULTED_FREE_RESERVED(R.drawable.ic_pin_normale_fuoriservizio_free_reserved),
    _FAULTED_FREE_FAVORITE(R.drawable.ic_pin_normale_fuoriservizio_free_favorite),
    _FAULTED_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_fuoriservizio_free_reserved_favorite),
    _FAULTED_RESERVED(R.drawable.ic_pin_normale_fuoriservizio_reserved),
    _FAULTED_RESERVED_FAVORITE(R.drawable.ic_pin_normale_fuoriservizio_reserved_favorite),
    _FAULTED_FAVORITE(R.drawable.ic_pin_normale_fuoriservizio_favorite),
    _FAULTED_SPECIAL(R.drawable.ic_pin_normale_fuoriservizio_special),
    _FAULTED_SPECIAL_FREE(R.drawable.ic_pin_normale_fuoriservizio_special_free),
    _FAULTED_SPECIAL_FREE_RESERVED(R.drawable.ic_pin_normale_fuoriservizio_special_free_reserved),
    _FAULTED_SPECIAL_FREE_FAVORITE(R.drawable.ic_pin_normale_fuoriservizio_special_free_favorite),
    _FAULTED_SPECIAL_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_fuoriservizio_all),
    _FAULTED_SPECIAL_RESERVED(R.drawable.ic_pin_normale_fuoriservizio_special_reserved),
    _FAULTED_SPECIAL_RESERVED_FAVORITE(R.drawable.ic_pin_normale_fuoriservizio_special_reserved_favorite),
    _FAULTED_SPECIAL_FAVORITE(R.drawable.ic_pin_normale_fuoriservizio_special_favorite),
    _FAULTED_FAST(R.drawable.ic_pin_fast_fuoriservizio),
    _FAULTED_FAST_FREE(R.drawable.ic_pin_fast_fuoriservizio_free),
    _FAULTED_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_fuoriservizio_free_reserved),
    _FAULTED_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_fuoriservizio_free_favorite),
    _FAULTED_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_fuoriservizio_free_reserved_favorite),
    _FAULTED_FAST_RESERVED(R.drawable.ic_pin_fast_fuoriservizio_reserved),
    _FAULTED_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_fuoriservizio_reserved_favorite),
    _FAULTED_FAST_FAVORITE(R.drawable.ic_pin_fast_fuoriservizio_favorite),
    _FAULTED_SPECIAL_FAST(R.drawable.ic_pin_fast_fuoriservizio_special),
    _FAULTED_SPECIAL_FAST_FREE(R.drawable.ic_pin_fast_fuoriservizio_special_free),
    _FAULTED_SPECIAL_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_fuoriservizio_special_free_reserved),
    _FAULTED_SPECIAL_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_fuoriservizio_special_free_favorite),
    _FAULTED_SPECIAL_FAST_RESERVED(R.drawable.ic_pin_fast_fuoriservizio_special_reserved),
    _FAULTED_SPECIAL_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_fuoriservizio_special_reserved_favorite),
    _FAULTED_SPECIAL_FAST_FAVORITE(R.drawable.ic_pin_fast_fuoriservizio_special_favorite),
    _FAULTED_SPECIAL_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_fuoriservizio_all),

    /**
     * The leading RESERVED is the status word. The second RESERVED in names such as
     * _RESERVED_RESERVED comes from availability CUSTOMER_ONLY, which getRightIcon appends after
     * the flags.
     */
    _RESERVED(R.drawable.ic_pin_normale_prenotata),
    _RESERVED_FREE(R.drawable.ic_pin_normale_prenotata_free),
    _RESERVED_FREE_RESERVED(R.drawable.ic_pin_normale_prenotata_free_reserved),
    _RESERVED_FREE_FAVORITE(R.drawable.ic_pin_normale_prenotata_free_favorite),
    _RESERVED_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_prenotata_free_reserved_favorite),
    /**
     * This name needs status RESERVED plus availability CUSTOMER_ONLY: "_RESERVED" + "_RESERVED" =
     * "_RESERVED_RESERVED".
     */
    _RESERVED_RESERVED(R.drawable.ic_pin_normale_prenotata_reserved),
    _RESERVED_RESERVED_FAVORITE(R.drawable.ic_pin_normale_prenotata_reserved_favorite),
     _RESERVED_FAVORITE(R.drawable.ic_pin_normale_prenotata_favorite),
    _RESERVED_SPECIAL(R.drawable.ic_pin_normale_prenotata_special),
    _RESERVED_SPECIAL_FREE(R.drawable.ic_pin_normale_prenotata_special_free),
    _RESERVED_SPECIAL_FREE_RESERVED(R.drawable.ic_pin_normale_prenotata_special_free_reserved),
    _RESERVED_SPECIAL_FREE_FAVORITE(R.drawable.ic_pin_normale_prenotata_special_free_favorite),
    _RESERVED_SPECIAL_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_prenotata_all),
    _RESERVED_SPECIAL_RESERVED(R.drawable.ic_pin_normale_prenotata_special_reserved),
    _RESERVED_SPECIAL_RESERVED_FAVORITE(R.drawable.ic_pin_normale_prenotata_special_reserved_favorite),
    _RESERVED_SPECIAL_FAVORITE(R.drawable.ic_pin_normale_prenotata_special_favorite),
    _RESERVED_FAST(R.drawable.ic_pin_fast_prenotata),
    _RESERVED_FAST_FREE(R.drawable.ic_pin_fast_prenotata_free),
    _RESERVED_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_prenotata_free_reserved),
    _RESERVED_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_prenotata_free_favorite),
    _RESERVED_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_prenotata_free_reserved_favorite),
    _RESERVED_FAST_RESERVED(R.drawable.ic_pin_fast_prenotata_reserved),
    _RESERVED_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_prenotata_reserved_favorite),
    _RESERVED_FAST_FAVORITE(R.drawable.ic_pin_fast_prenotata_favorite),
    _RESERVED_SPECIAL_FAST(R.drawable.ic_pin_fast_prenotata_special),
    _RESERVED_SPECIAL_FAST_FREE(R.drawable.ic_pin_fast_prenotata_special_free),
    _RESERVED_SPECIAL_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_prenotata_special_free_reserved),
    _RESERVED_SPECIAL_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_prenotata_special_free_favorite),
    _RESERVED_SPECIAL_FAST_RESERVED(R.drawable.ic_pin_fast_prenotata_special_reserved),
    _RESERVED_SPECIAL_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_prenotata_special_reserved_favorite),
    _RESERVED_SPECIAL_FAST_FAVORITE(R.drawable.ic_pin_fast_prenotata_special_favorite),
    _RESERVED_SPECIAL_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_prenotata_all),

    /**
     * REV stations get these constants when the status is INOPERABLE, because getRightIcon resets
     * the name to "_OTHER" for it. They also get them for any status the switch does not list,
     * because the default case appends "_OTHER".
     */
    _OTHER(R.drawable.ic_pin_normale_nosmart),
    _OTHER_FREE(R.drawable.ic_pin_normale_nosmart_free),
    _OTHER_FREE_RESERVED(R.drawable.ic_pin_normale_nosmart_free_reserved),
    _OTHER_FREE_FAVORITE(R.drawable.ic_pin_normale_nosmart_free_favorite),
    _OTHER_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_nosmart_free_reserved_favorite),
    _OTHER_RESERVED(R.drawable.ic_pin_normale_nosmart_reserved),
    _OTHER_RESERVED_FAVORITE(R.drawable.ic_pin_normale_nosmart_reserved_favorite),
    _OTHER_FAVORITE(R.drawable.ic_pin_normale_nosmart_favorite),
    _OTHER_SPECIAL(R.drawable.ic_pin_normale_nosmart_special),
    _OTHER_SPECIAL_FREE(R.drawable.ic_pin_normale_nosmart_special_free),
    _OTHER_SPECIAL_FREE_RESERVED(R.drawable.ic_pin_normale_nosmart_special_free_reserved),
    _OTHER_SPECIAL_FREE_FAVORITE(R.drawable.ic_pin_normale_nosmart_special_free_favorite),
    _OTHER_SPECIAL_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_normale_nosmart_all),
    _OTHER_SPECIAL_RESERVED(R.drawable.ic_pin_normale_nosmart_special_reserved),
    _OTHER_SPECIAL_RESERVED_FAVORITE(R.drawable.ic_pin_normale_nosmart_special_reserved_favorite),
    _OTHER_SPECIAL_FAVORITE(R.drawable.ic_pin_normale_nosmart_special_favorite),
    _OTHER_FAST(R.drawable.ic_pin_fast_nosmart),
    _OTHER_FAST_FREE(R.drawable.ic_pin_fast_nosmart_free),
    _OTHER_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_nosmart_free_reserved),
    _OTHER_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_nosmart_free_favorite),
    _OTHER_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_nosmart_free_reserved_favorite),
    _OTHER_FAST_RESERVED(R.drawable.ic_pin_fast_nosmart_reserved),
    _OTHER_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_nosmart_reserved_favorite),
    _OTHER_FAST_FAVORITE(R.drawable.ic_pin_fast_nosmart_favorite),
    _OTHER_SPECIAL_FAST(R.drawable.ic_pin_fast_nosmart_special),
    _OTHER_SPECIAL_FAST_FREE(R.drawable.ic_pin_fast_nosmart_special_free),
    _OTHER_SPECIAL_FAST_FREE_RESERVED(R.drawable.ic_pin_fast_nosmart_special_free_reserved),
    _OTHER_SPECIAL_FAST_FREE_FAVORITE(R.drawable.ic_pin_fast_nosmart_special_free_favorite),
    _OTHER_SPECIAL_FAST_RESERVED(R.drawable.ic_pin_fast_nosmart_special_reserved),
    _OTHER_SPECIAL_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_fast_nosmart_special_reserved_favorite),
    _OTHER_SPECIAL_FAST_FAVORITE(R.drawable.ic_pin_fast_nosmart_special_favorite),
    _OTHER_SPECIAL_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_fast_nosmart_all),

    /**
     * getRightIcon tests open-now == "false" before looking at the status, so every REV station
     * whose open-now is "false" lands in this group whatever its status. Only the flag suffixes
     * still vary.
     */
    _CLOSE_NOW(R.drawable.ic_pin_closenow),
    _CLOSE_NOW_FREE(R.drawable.ic_pin_closenow_free),
    _CLOSE_NOW_FREE_RESERVED(R.drawable.ic_pin_closenow_free_reserved),
    _CLOSE_NOW_FREE_FAVORITE(R.drawable.ic_pin_closenow_free_favourite),
    _CLOSE_NOW_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_closenow_free_reserved_favourite),
    _CLOSE_NOW_RESERVED(R.drawable.ic_pin_closenow_reserved),
    _CLOSE_NOW_RESERVED_FAVORITE(R.drawable.ic_pin_closenow_reserved_favourite),
    _CLOSE_NOW_FAVORITE(R.drawable.ic_pin_closenow_favourite),
    _CLOSE_NOW_SPECIAL(R.drawable.ic_pin_closenow_special),
    _CLOSE_NOW_SPECIAL_FREE(R.drawable.ic_pin_closenow_free_special),
    _CLOSE_NOW_SPECIAL_FREE_RESERVED(R.drawable.ic_pin_closenow_free_reserved_special),
    _CLOSE_NOW_SPECIAL_FREE_FAVORITE(R.drawable.ic_pin_closenow_free_favourite_special),
    _CLOSE_NOW_SPECIAL_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_closenow_free_reserved_favourite_special),
    _CLOSE_NOW_SPECIAL_RESERVED(R.drawable.ic_pin_closenow_reserved_special),
    _CLOSE_NOW_SPECIAL_RESERVED_FAVORITE(R.drawable.ic_pin_closenow_reserved_favourite_special),
    _CLOSE_NOW_SPECIAL_FAVORITE(R.drawable.ic_pin_closenow_favourite_special),
    _CLOSE_NOW_FAST(R.drawable.ic_pin_closenow_fast),
    _CLOSE_NOW_FAST_FREE(R.drawable.ic_pin_closenow_free_fast),
    _CLOSE_NOW_FAST_FREE_RESERVED(R.drawable.ic_pin_closenow_free_reserved_fast),
    _CLOSE_NOW_FAST_FREE_FAVORITE(R.drawable.ic_pin_closenow_free_favourite_fast),
    _CLOSE_NOW_FAST_RESERVED(R.drawable.ic_pin_closenow_reserved_fast),
    _CLOSE_NOW_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_closenow_reserved_favourite_fast),
    _CLOSE_NOW_FAST_FAVORITE(R.drawable.ic_pin_closenow_favourite_fast),
    _CLOSE_NOW_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_closenow_free_reserved_favourite_fast),
    _CLOSE_NOW_SPECIAL_FAST(R.drawable.ic_pin_closenow_special_fast),
    _CLOSE_NOW_SPECIAL_FAST_FREE(R.drawable.ic_pin_closenow_free_special_fast),
    _CLOSE_NOW_SPECIAL_FAST_FREE_RESERVED(R.drawable.ic_pin_closenow_free_reserved_special_fast),
    _CLOSE_NOW_SPECIAL_FAST_FREE_FAVORITE(R.drawable.ic_pin_closenow_free_favourite_special_fast),
    _CLOSE_NOW_SPECIAL_FAST_RESERVED(R.drawable.ic_pin_closenow_reserved_special_fast),
    _CLOSE_NOW_SPECIAL_FAST_RESERVED_FAVORITE(R.drawable.ic_pin_closenow_reserved_favourite_special_fast),
    _CLOSE_NOW_SPECIAL_FAST_FAVORITE(R.drawable.ic_pin_closenow_favourite_special_fast),
    _CLOSE_NOW_SPECIAL_FAST_FREE_RESERVED_FAVORITE(R.drawable.ic_pin_closenow_free_reserved_favourite_special_fast),

    /**
     * These are reached from getRightIcon with isBeltador false. OTHER is also the fallback for any
     * built name that has no constant.
     */
    OTHER(R.drawable.ic_pin_oth_nosmart),
    /**
     * Non-REV names never receive _SPECIAL, _FAST, _FREE or _RESERVED, because those appends
     * require isBeltador or a leading "_". Each status therefore has only a plain and a _FAVORITE
     * constant. INOPERABLE resolves to OTHER or OTHER_FAVORITE.
     */
    OTHER_FAVORITE(R.drawable.ic_pin_oth_nosmart_favourites),
    OTHER_AVAILABLE(R.drawable.ic_pin_oth_libera),
    OTHER_AVAILABLE_FAVORITE(R.drawable.ic_pin_oth_libera_favourites),
    OTHER_UNAVAILABLE(R.drawable.ic_pin_oth_nd),
    OTHER_UNAVAILABLE_FAVORITE(R.drawable.ic_pin_oth_nd_favourites),
    OTHER_BUSY(R.drawable.ic_pin_oth_incarica),
    OTHER_BUSY_FAVORITE(R.drawable.ic_pin_oth_incarica_favourites),
    OTHER_FAULTED(R.drawable.ic_pin_oth_fuoriservizio),
    OTHER_FAULTED_FAVORITE(R.drawable.ic_pin_oth_fuoriservizio_favourites),
    OTHER_RESERVED(R.drawable.ic_pin_oth_prenotata),
    OTHER_RESERVED_FAVORITE(R.drawable.ic_pin_oth_prenotata_favourites),
    OTHER_CLOSE_NOW(R.drawable.ic_pin_oth_closenow),
    OTHER_CLOSE_NOW_FAVORITE(R.drawable.ic_pin_oth_closenow_favorite);

    /**
     * Drawable resource id bound at declaration; init reads it to rasterize the marker.
     */
    private int iconId;
    /**
     * Full-size marker image; null until init runs. init also uses it as its "already done" flag.
     */
    private BitmapDescriptor icon;
    /**
     * Marker image at 66% of the intrinsic size; it is set in the same init call as icon.
     */
    private BitmapDescriptor iconSmall;

    AppIconPin(int iconId) {
        this.iconId = iconId;
    }

    /**
     * Rasterizes every constant with the given context. Constants that already have an icon return
     * early in init, so calling this again does no redundant drawing.
     */
    public static void setupIcons(Context context) {
        for (AppIconPin pin : AppIconPin.values()) {
            pin.init(context);
        }
    }

    /**
     * Returns null if setupIcons has not yet run for this constant.
     */
    public BitmapDescriptor get() {
        return this.icon;
    }

    /**
     * Same null-before-setup rule as get(); this value is filled in the same init pass as the
     * full-size icon.
     */
    public BitmapDescriptor getSmall() {
        return this.iconSmall;
    }

    /**
     * Draws the vector drawable twice: once at its intrinsic pixel size, and once into bounds
     * scaled by 0.66. The two bitmaps are then wrapped as BitmapDescriptors for the map.
     */
    private void init(Context context) {
        // Only icon is checked, so a constant counts as initialized as soon as the full-size
        // descriptor exists.
        if (icon != null) {
            return;
        }
        Drawable vectorDrawable = ContextCompat.getDrawable(context, iconId);
        // The bounds must match the bitmap size below, or the drawable would paint only part of
        // the bitmap or spill past it.
        vectorDrawable.setBounds(0, 0, vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight());
        // ARGB_8888 keeps the transparent areas around the pin shape, so the map shows through
        // them.
        Bitmap bm = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        vectorDrawable.draw(canvas);
        icon = BitmapDescriptorFactory.fromBitmap(bm);

        // Small variant at 66% of the intrinsic size
        vectorDrawable.setBounds(0, 0, (int) (vectorDrawable.getIntrinsicWidth() * 0.66), (int) (vectorDrawable.getIntrinsicHeight() * 0.66));
        // The int casts truncate the scaled sizes. For example, a 100x100 intrinsic drawable
        // yields a 66x66 bitmap, and the bounds set just above match it so the whole vector scales
        // into the smaller canvas.
        Bitmap smallBM = Bitmap.createBitmap((int) (vectorDrawable.getIntrinsicWidth() * 0.66),
                (int) (vectorDrawable.getIntrinsicHeight() * 0.66), Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(smallBM);
        // The same drawable object is reused, so after init its bounds stay at the small size.
        vectorDrawable.draw(smallCanvas);
        iconSmall = BitmapDescriptorFactory.fromBitmap(smallBM);
    }


    /**
     * Picks the marker for one station. It starts from a baseline icon and overrides it whenever a
     * status is present; big chooses between the full-size and the 66% image.
     */
    public static BitmapDescriptor get(Palina palina, boolean big) {
        String status = palina.getMarkerStatus();
        String openNow = palina.getmOpenNow();
        PalinaOperators operator = PalinaOperators.OTHER;
        AppIconPin theIcon;
        // The operator string is compared case-insensitively through toUpperCase, so "rev" and
        // "Rev" also select the BELTADOR branch. A null operator keeps OTHER.
        if (palina.getmOperator() != null && palina.getmOperator().toUpperCase().equals("REV")) {
            operator = PalinaOperators.BELTADOR;
        }
        // isBeltador decides whether names start with "_" (REV set) or with "OTHER" (non-REV set)
        // in getRightIcon.
        boolean isBeltador = (operator == PalinaOperators.BELTADOR);
        // This is the result when status is null. With an empty status and isBeltador false the
        // name becomes "OTHER_OTHER" (or "OTHER_OTHER_FAVORITE"), which has no constant, so the
        // result is OTHER. If open-now is "false" it becomes OTHER_CLOSE_NOW or
        // OTHER_CLOSE_NOW_FAVORITE instead. This baseline always uses the non-REV names, even for
        // a REV station.
        theIcon = getRightIcon("", palina, false);

        if (status != null) {
            String finalStatus;
            // Any status that Sockets.isAvailable accepts is folded into "AVAILABLE" before the
            // switch. All other statuses reach the switch as they are.
            if (Sockets.isAvailable(status)) {
                finalStatus = "AVAILABLE";
            } else {
                finalStatus = status;
            }
            switch (finalStatus) {

                case "AVAILABLE":
                    // AVAILABLE is trusted only when open-now is exactly "true"; null or any other
                    // value downgrades it to UNAVAILABLE. When open-now is "false", getRightIcon
                    // produces CLOSE_NOW regardless, so the downgrade changes the result only for
                    // values other than "true" and "false".
                    String avail = "UNAVAILABLE";
                    if (openNow != null && openNow.equals("true")) {
                        avail = finalStatus;
                    }
                    theIcon = getRightIcon(avail, palina, isBeltador);
                    break;
                // OCCUPIED, RESERVED, UNAVAILABLE and INOPERABLE pass the status through
                // unchanged; only AVAILABLE and FAULTED are rewritten here.
                case "OCCUPIED":
                    theIcon = getRightIcon(finalStatus, palina, isBeltador);
                    break;
                case "RESERVED":
                    theIcon = getRightIcon(finalStatus, palina, isBeltador);
                    break;
                case "UNAVAILABLE":
                    theIcon = getRightIcon(finalStatus, palina, isBeltador);
                    break;
                case "INOPERABLE":
                    theIcon = getRightIcon(finalStatus, palina, isBeltador);
                    break;
                case "FAULTED":
                    // A faulted station is shown as OCCUPIED (busy) unless open-now is exactly
                    // "true". For example, FAULTED with a null open-now on a plain REV station
                    // builds "_BUSY".
                    String faultedStatus = "OCCUPIED";
                    if (openNow != null && openNow.equals("true")) {
                        faultedStatus = finalStatus;
                    }
                    theIcon = getRightIcon(faultedStatus, palina, isBeltador);
                    break;
                // An unlisted status, PLANNED included, goes to getRightIcon as it is. There
                // PLANNED maps to UNAVAILABLE, and anything else unknown maps to the OTHER family.
                default:
                    theIcon = getRightIcon(finalStatus, palina, isBeltador);
                    break;
            }
        }

        // For stations whose provider id equals Palina.HBJ_PROVIDERID, the same status mapping
        // runs again with the same inputs, and its result replaces theIcon.
        if (palina.getmProviderId() == Palina.HBJ_PROVIDERID) {
            if (status != null) {
                String finalStatus;
                if (Sockets.isAvailable(status)) {
                    finalStatus = "AVAILABLE";
                } else {
                    finalStatus = status;
                }
                switch (finalStatus) {
                    case "AVAILABLE":
                        String avail = "UNAVAILABLE";
                        if (openNow != null && openNow.equals("true")) {
                            avail = finalStatus;
                        }
                        theIcon = getRightIcon(avail, palina, isBeltador);
                        break;
                    case "OCCUPIED":
                        theIcon = getRightIcon(finalStatus, palina, isBeltador);
                        break;
                    case "RESERVED":
                        theIcon = getRightIcon(finalStatus, palina, isBeltador);
                        break;
                    case "UNAVAILABLE":
                        theIcon = getRightIcon(finalStatus, palina, isBeltador);
                        break;
                    case "INOPERABLE":
                        theIcon = getRightIcon(finalStatus, palina, isBeltador);
                        break;
                    case "FAULTED":
                        String faultedStatus = "OCCUPIED";
                        if (openNow != null && openNow.equals("true")) {
                            faultedStatus = finalStatus;
                        }
                        theIcon = getRightIcon(faultedStatus, palina, isBeltador);
                        break;
                    default:
                        theIcon = getRightIcon(finalStatus, palina, isBeltador);
                        break;
                }
            }
        }

        // theIcon is never null here, because getRightIcon always returns a constant or OTHER. Its
        // descriptors are null only if setupIcons has not run.
        if (big) {
            return theIcon.get();
        } else {
            return theIcon.getSmall();

        }

    }

    // Builds the enum constant name from status and station flags
    private static AppIconPin getRightIcon(String status, Palina palina, boolean isBeltador) {
        // Starts empty so that REV names begin with the status part's "_". Example: a REV station
        // with AVAILABLE status, open-now "true", fast, free charge, CUSTOMER_ONLY and favorite
        // grows to "_AVAILABLE", "_AVAILABLE_FAST", "_AVAILABLE_FAST_FREE",
        // "_AVAILABLE_FAST_FREE_RESERVED" and finally "_AVAILABLE_FAST_FREE_RESERVED_FAVORITE".
        String retVal = "";

        // The "OTHER" prefix both selects the non-REV constants and, by not starting with "_",
        // blocks the _RESERVED suffix further down.
        if (!isBeltador) {
            retVal = retVal + "OTHER";
        }
        // get() never passes null, but a null status would skip the status part. A REV station
        // would then have an empty or flag-only name, which valueOf rejects, giving OTHER.
        if (status != null) {
            // Objects.equals tolerates a null open-now, and only the exact string "false" triggers
            // the closed marker. Null or any other value falls through to the status switch.
            if (Objects.equals(palina.getmOpenNow(), "false")) {
                retVal = retVal + "_CLOSE_NOW";
            } else {
                switch (status) {
                    case "AVAILABLE":
                        retVal = retVal + "_AVAILABLE";
                        break;
                    case "UNAVAILABLE":
                    // PLANNED shares the UNAVAILABLE marker.
                    case "PLANNED":
                        retVal = retVal + "_UNAVAILABLE";
                        break;
                    case "OCCUPIED":
                        retVal = retVal + "_BUSY";
                        break;
                    case "RESERVED":
                        retVal = retVal + "_RESERVED";
                        break;
                    case "INOPERABLE":
                        // INOPERABLE replaces the name instead of appending to it. A non-REV name
                        // therefore stays "OTHER" rather than becoming "OTHER_OTHER", which has no
                        // constant, while a REV name becomes "_OTHER" and still takes the flag
                        // suffixes below.
                        if (!isBeltador) {
                            retVal = "OTHER";
                        } else {
                            retVal = "_OTHER";
                        }
                        break;
                    case "FAULTED":
                        retVal = retVal + "_FAULTED";
                        break;
                    // For REV stations this gives "_OTHER"-based names. For non-REV ones it gives
                    // "OTHER_OTHER", which has no constant, so those end at the OTHER fallback
                    // even when favorite.
                    default:
                        retVal = retVal + "_OTHER";
                        break;
                }
            }
        }
        // The order of these three appends fixes the suffix order that every REV constant name
        // must use: SPECIAL, then FAST, then FREE.
        if (palina.isSpecial() && isBeltador) {
            retVal = retVal + "_SPECIAL";
        }
        if (palina.isFast() && isBeltador) {
            retVal = retVal + "_FAST";
        }
        if (palina.ismFreeCharge() && isBeltador) {
            retVal = retVal + "_FREE";
        }
        // Only names beginning with "_" (REV stations) can gain _RESERVED. Non-REV names start
        // with "OTHER" and skip this step.
        if (retVal.startsWith("_")) {
            // A null availability, or any value other than exact "CUSTOMER_ONLY", leaves the name
            // without _RESERVED.
            if (palina.getmAvailability() != null && palina.getmAvailability().equals("CUSTOMER_ONLY")) {
                retVal = retVal + "_RESERVED";
            }
        }
        // Favorite is appended last and applies to both families, since every non-REV status
        // constant has a _FAVORITE twin.
        if (palina.isFavorite()) {
            retVal = retVal + "_FAVORITE";
        }
        // valueOf throws IllegalArgumentException for any spelled name without a matching
        // constant. Examples are "OTHER_OTHER", "", or a REV flag combination that is not
        // declared.
        try {
            return AppIconPin.valueOf(retVal);
        } catch (IllegalArgumentException iae) {
            return AppIconPin.valueOf("OTHER");
        }
    }

    /**
     * Builds a cluster marker showing the item count over a DonutChart of the cluster's items. The
     * returned bitmap is drawn from the inflated layout, not taken from makeIcon's return value.
     */
    public static BitmapDescriptor getClusterIcon(Cluster cluster, Context context) {
        // The generator is given the cluster background and the inflated view. makeIcon is then
        // called so the content view gets measured and laid out before it is drawn.
        IconGenerator iconGenerator = new IconGenerator(context);
        iconGenerator.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_cluster));
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent. Its size comes only from the layout pass that
        // makeIcon performs later.
        View view = inflater.inflate(R.layout.cluster_view, null, false);
        DonutChart chart;
        RelativeLayout mLayout = view.findViewById(R.id.cluster_layout);
        TextView mTextView = view.findViewById(R.id.number_cluster);
        // DIP units fix the label at 18 density-independent pixels, so the user's font-size
        // preference does not change it as it would with SP.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTextView.setTypeface(TypefaceUtils.shared(context).loadFont("bold"));
        // The label shows the count as plain digits; for example, a cluster of 12 items reads
        // "12".
        mTextView.setText(String.valueOf(cluster.getItems().size()));
        List items = cluster.getItems();
        // The chart receives the raw item list; the counts drawn in the ring come from DonutChart.
        chart = new DonutChart(context, null, 0, items);
        // The chart is a square whose side is MainActivity.dplToPixel(context, 65), truncated to
        // int.
        int finalDimension = (int) MainActivity.dplToPixel(context, 65);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(finalDimension, finalDimension);
        chart.setLayoutParams(layoutParams);
        // A negative rotation turns the chart 85 degrees counter-clockwise about its centre, which
        // is the View default pivot.
        chart.setRotation(-85);
        mLayout.addView(chart);
        // This order is required: the chart must already be added to mLayout before setContentView
        // and makeIcon, so it takes part in the measure and layout pass. Without that pass,
        // mLayout would have zero width and height, and getBitmapFromView would fail.
        iconGenerator.setContentView(view);
        iconGenerator.makeIcon(String.valueOf(cluster.getItems().size()));
        // Only mLayout is drawn, at the size the layout pass gave it.
        return BitmapDescriptorFactory.fromBitmap(getBitmapFromView(mLayout));
    }

    /**
     * Copies a laid-out view into a new ARGB_8888 bitmap of exactly the view's current width and
     * height.
     */
    public static Bitmap getBitmapFromView(View view) {
        // Bitmap.createBitmap throws IllegalArgumentException when either size is zero. The view
        // must therefore have been measured and laid out before this call.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // The background is painted first and the view's own drawing goes on top. With no
        // background, the bitmap is filled white, so the result is opaque rather than transparent.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // view.draw renders the view and all its children, such as the count label and the chart,
        // onto the same canvas.
        view.draw(canvas);
        return returnedBitmap;
    }


}
