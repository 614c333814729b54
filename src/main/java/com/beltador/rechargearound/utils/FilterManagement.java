/*
 * Turns the saved map filter choices and the current map state into an ordered list of key/value
 * pairs, returned by returnList for the caller to send as request parameters. Selected operators,
 * networks, vouchers and dynamic operators are stored as JSON lists under the "Filter" preferences
 * file by saveSharedPreferencesItemList and read back by loadSharedPreferencesItemList. Other
 * choices (power and hour sliders, connector codes, flags) are read straight from that same file.
 * returnList also reads and writes static fields on MainActivity, so its output and side effects
 * depend on the map's location, radius and previous context id at the time of the call.
 */
package com.beltador.rechargearound.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.beltador.rechargearound.MainActivity;
import com.beltador.rechargearound.models.CPO;
import com.beltador.rechargearound.models.Pair;
import com.beltador.rechargearound.utils.config.Config;
import com.beltador.rechargearound.utils.config.Constants;
import com.beltador.rechargearound.utils.enums.filters.SelectedAvailabilityType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public class FilterManagement {

    /**
     * Selects which stored list a save or load touches; each constant maps to its own preference
     * key in the two switch statements below.
     */
    public enum ListType {
        OPERATOR,
        DYNAMIC_OPERATORS,
        NETWORK,
        VOUCHER
    }

    /**
     * A key may appear more than once ("nw_list", "vc", "operators", "cn_types" add one pair per
     * code), so callers must treat the result as a multi-valued list, not a map.
     */
    public static List<Pair> returnList(Context context, boolean clearLocations) {

        // Stored before anything else because the prev_context_id step near the end reads this
        // static value back instead of the parameter.
        MainActivity.shouldClearLocations = clearLocations;

        SharedPreferences sharedPreferences = context.getApplicationContext()
                .getSharedPreferences("Filter", Context.MODE_PRIVATE);

        boolean toggleButtonBoolean = sharedPreferences.getBoolean(Config.FILTER_ACTIVE, false);

        ArrayList<CPO> selectedOperators = loadSharedPreferencesItemList(context, ListType.OPERATOR);
        ArrayList<CPO> selectedNetworks = loadSharedPreferencesItemList(context, ListType.NETWORK);
        ArrayList<CPO> selectedVouchers = loadSharedPreferencesItemList(context, ListType.VOUCHER);
        ArrayList<CPO> selectedDynamicOperators = loadSharedPreferencesItemList(context, ListType.DYNAMIC_OPERATORS);
        // Returns null when no connector set has been saved; the null check below covers that
        // case.
        Set<String> selectedConnectors = sharedPreferences.getStringSet("toggleButtonCodeList", null);

        List<Pair> list = new ArrayList<>();
        Pair pair = new Pair();

        pair.setKey("loc_operator");
        // Joins all operator codes into one comma-separated value under a single key, unlike the
        // other lists, which add one pair per code.
        pair.setValue(convertArrayToString(selectedOperators));

        // An empty selection would join to an empty string, so the pair is added only when at
        // least one operator is selected.
        if (selectedOperators.size() > 0) {
            list.add(pair);
        }

        // The sliders store levels 0 to 6, not kW; the default range 0..6 means no power filter,
        // and both pairs are added as soon as either end moves.
        double start = sharedPreferences.getInt("min_power", 0);
        double end = sharedPreferences.getInt("max_power", 6);

        if (start != 0 || end != 6) {

            if (start != 0) {
               // Level 0 is left as 0, since getPowerLevel maps it to 0 anyway; e.g. min_power 2
               // and max_power 4 give "7.0" and "75.0".
               start = getPowerLevel(start);
            }

            if (end != 0) {
                end = getPowerLevel(end);
            }

            Pair pairMinKw = new Pair();
            pairMinKw.setKey("start_cn_speed");
            pairMinKw.setValue(String.valueOf(start));
            list.add(pairMinKw);

            Pair pairMaxKw = new Pair();
            pairMaxKw.setKey("end_cn_speed");
            pairMaxKw.setValue(String.valueOf(end));
            list.add(pairMaxKw);

        }

        for(int i = 0; i < selectedNetworks.size(); i++){
            pair = new Pair();
            pair.setKey("nw_list");
            pair.setValue(selectedNetworks.get(i).getCode());
            list.add(pair);
        }

        for(int i = 0; i < selectedVouchers.size(); i++){
            pair = new Pair();
            pair.setKey("vc");
            pair.setValue(selectedVouchers.get(i).getCode());
            list.add(pair);
        }

        for(int i = 0; i < selectedDynamicOperators.size(); i++){

            // One dynamic operator entry can carry several codes, and each code becomes its own
            // "operators" pair.
            String [] operatorsCodes = selectedDynamicOperators.get(i).getCodes();

            for(String code : operatorsCodes){

                pair = new Pair();
                pair.setKey("operators");
                pair.setValue(code);
                list.add(pair);

            }

        }

        // With the filter on, only the saved connector codes are sent; with it off, the saved set
        // is ignored and the defaults are sent.
        if(toggleButtonBoolean) {

            if (selectedConnectors != null) {
                Iterator<String> iter = selectedConnectors.iterator();
                // The loop runs size() times and advances the iterator by one on each pass, which
                // visits every element once.
                for(int i = 0; i < selectedConnectors.size(); i++){

                    String code = iter.next();

                    // The reset marker can sit inside the saved set, so it is skipped rather than
                    // sent as a connector type.
                    if(!Objects.equals(code, Config.FILTER_RESET)){

                        pair = new Pair();
                        pair.setKey("cn_types");
                        pair.setValue(code);
                        list.add(pair);

                    }

                }
            }

        }
        else{

            // No active filter: use the default connector types
            for(String defaultFilterConnector : Constants.defaultFilterConnectors){

                pair = new Pair();
                pair.setKey("cn_types");
                pair.setValue(defaultFilterConnector);
                list.add(pair);

            }

        }

        String availabilityTypeSelected = sharedPreferences.getString(Config.FILTER_AVAILABILITY_TYPE_SELECTED, SelectedAvailabilityType.NONE.value);

        // NONE is both the default and the "no filter" value, so nothing is added unless another
        // type was saved.
        if (!Objects.equals(availabilityTypeSelected, SelectedAvailabilityType.NONE.value)) {
            pair = new Pair();
            pair.setKey("availability");
            pair.setValue(availabilityTypeSelected);
            list.add(pair);
        }

        if (sharedPreferences.getBoolean("palina_available", false)) {
            pair = new Pair();
            pair.setKey("avail_now");
            pair.setValue("true");
            list.add(pair);
        }

        if (sharedPreferences.getBoolean("favouriteSelection", false)) {
            pair = new Pair();
            pair.setKey("favs");
            pair.setValue("true");
            list.add(pair);
        }

        if (sharedPreferences.getBoolean("reservableSelection", false)) {
            pair = new Pair();
            pair.setKey("reservable");
            pair.setValue("true");
            list.add(pair);
        }

        // The hour range applies only when the "palina_available" flag is off; with it on,
        // "avail_now" is sent instead and the hour sliders are ignored.
        if (!sharedPreferences.getBoolean("palina_available", false)) {
            String strMin = String.valueOf(sharedPreferences.getInt("min_hour", 0));
            String strMax = String.valueOf(sharedPreferences.getInt("max_hour", 24));

            // 0 and 24 are the slider defaults meaning the whole day, so only a moved slider
            // produces date pairs.
            if(!strMin.equals("0") || !strMax.equals("24")) {

                // Both dates use today's date from the device clock and the default locale, with
                // minutes forced to 0 before formatting.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.getDefault());
                Calendar calendar = Calendar.getInstance();

                Pair pairStart = new Pair();
                pairStart.setKey("start_date");
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strMin));
                calendar.set(Calendar.MINUTE, 0);
                String strDate = simpleDateFormat.format(calendar.getTime());
                pairStart.setValue(strDate);
                list.add(pairStart);

                Pair pairEnd = new Pair();
                pairEnd.setKey("end_date");
                // Calendar is lenient by default, so hour 24 rolls to 00:00 of the next day, and
                // the minus-one-minute step brings it back to 23:59 today; e.g. hours 8 and 18
                // give T08:00 and T17:59.
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strMax));
                calendar.set(Calendar.MINUTE, 0);
                calendar.add(Calendar.MINUTE, -1); // the end is one minute before the max hour
                strDate = simpleDateFormat.format(calendar.getTime());
                pairEnd.setValue(strDate);
                list.add(pairEnd);
            }
        }

        // Location source order: the map position first, then the device location, and finally a
        // fixed country code.
        if (MainActivity.actualPosition == null){
            // A device location at exactly 0.0, 0.0 is treated as having no fix.
            if (MainActivity.selfLocation != null && (MainActivity.selfLocation.getLatitude() != 0.0 || MainActivity.selfLocation.getLongitude() != 0.0)) {
                Pair pairLat = new Pair();
                pairLat.setKey("lat");
                pairLat.setValue(String.valueOf(MainActivity.selfLocation.getLatitude()));
                list.add(pairLat);

                Pair pairLng = new Pair();
                pairLng.setKey("lng");
                pairLng.setValue(String.valueOf(MainActivity.selfLocation.getLongitude()));
                list.add(pairLng);
            }else{
                // Both MainActivity flags are set here as a side effect whenever the country
                // fallback is chosen.
                MainActivity.isCountryLocationRequestDone = true;
                MainActivity.isCountryLocationRequestInProgress = true;
                Pair pairCountry = new Pair();
                pairCountry.setKey("country");
                pairCountry.setValue("IT");
                list.add(pairCountry);
            }
        }
        else {
            Pair pairLat = new Pair();
            pairLat.setKey("lat");
            pairLat.setValue(String.valueOf(MainActivity.actualPosition.latitude));
            list.add(pairLat);

            Pair pairLng = new Pair();
            pairLng.setKey("lng");
            pairLng.setValue(String.valueOf(MainActivity.actualPosition.longitude));
            list.add(pairLng);
        }

        // When the caller asks to clear locations, the stored context id is dropped instead of
        // sent, so the next call without clearing also omits it.
        if (!MainActivity.shouldClearLocations && MainActivity.prev_context_id != null){
            Pair pairPrevContextId = new Pair();
            pairPrevContextId.setKey("prev_context_id");
            pairPrevContextId.setValue(MainActivity.prev_context_id);
            list.add(pairPrevContextId);
        }
        else if(MainActivity.shouldClearLocations){
            MainActivity.prev_context_id = null;
        }

        // -1 serves as the "no radius" value, and any other value is sent as-is.
        if (MainActivity.zoomRadius != -1){
            Pair pairRadius = new Pair();
            pairRadius.setKey("radius");
            pairRadius.setValue(String.valueOf(MainActivity.zoomRadius));
            list.add(pairRadius);
        }

        return list;
    }

    /**
     * Builds a code array of the same size and joins it with commas; an empty list returns an
     * empty string.
     */
    private static String convertArrayToString(ArrayList<CPO> array){

        String str;
        String[] items = new String[array.size()];

        int i = 0;
        for (CPO cpo : array) {
            items[i] = cpo.getCode();
            i++;
        }

        str = TextUtils.join(",", items);

        return str;

    }

    /**
     * Gson serializes the whole list to one JSON string under the key chosen by listType,
     * replacing any earlier value; apply() updates the in-memory preferences at once and writes to
     * disk in the background.
     */
    public static void saveSharedPreferencesItemList(Context context, List<CPO> selectedItems, ListType listType) {

        String json;
        Gson gson = new Gson();
        json = gson.toJson(selectedItems);

        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("Filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEdit1 = sharedPreferences.edit();

        switch (listType){
            case OPERATOR:
                mEdit1.putString("operators", json);
                break;
            case NETWORK:
                mEdit1.putString("circuits", json);
                break;
            case VOUCHER:
                mEdit1.putString("vouchers", json);
                break;
            case DYNAMIC_OPERATORS:
                mEdit1.putString("dynamic_operators", json);
                break;
        }

        mEdit1.apply();

    }

    /**
     * Must use the same keys as saveSharedPreferencesItemList, or a saved list will never be
     * found.
     */
    public static ArrayList<CPO> loadSharedPreferencesItemList(Context context, ListType listType) {

        SharedPreferences mPrefs = context.getApplicationContext().getSharedPreferences("Filter", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = "";

        switch(listType){
            case OPERATOR:
                json = mPrefs.getString("operators", "");
                break;
            case NETWORK:
                json = mPrefs.getString("circuits", "");
                break;
            case VOUCHER:
                json = mPrefs.getString("vouchers", "");
                break;
            case DYNAMIC_OPERATORS:
                json = mPrefs.getString("dynamic_operators", "");
                break;
        }

        // A missing key falls back to "", which returns a new empty list instead of being handed
        // to Gson.
        if (json.isEmpty()) {
            return new ArrayList<>();
        }

        // The TypeToken keeps the generic element type so Gson builds CPO objects rather than
        // generic maps.
        return gson.fromJson(json, new TypeToken<List<CPO>>(){}.getType());

    }

    /**
     * Only turns the favourites flag on; returnList then adds "favs" on its next call.
     */
    public static void setFavoriteFilter(Context context) {

        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("Filter", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEdit1 = sharedPreferences.edit();
        mEdit1.putBoolean("favouriteSelection", true);
        mEdit1.apply();

    }

    private static double getPowerLevel(double val){

        // Maps the power slider level to a power in kW

        double kw = 0;

        // The fraction is dropped before matching, and any level outside 1..6 (including 0) gives
        // 0 kW.
        switch ((int) val) {
            case 1:
                kw = 3.7;
                break;
            case 2:
                kw = 7;
                break;
            case 3:
                kw = 22;
                break;
            case 4:
                kw = 75;
                break;
            case 5:
                kw = 150;
                break;
            case 6:
                kw = 350;
                break;
            default:
                break;
        }

        return kw;

    }

}
