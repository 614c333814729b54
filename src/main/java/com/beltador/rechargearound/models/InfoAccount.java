/*
 * Keeps an account's profile fields, counters and several collections, with edit operations for
 * billing profiles, favorites, active transactions and vehicles. Billing profiles, favorites and
 * vehicles live in arrays that grow or shrink by copying into new arrays. Active transactions live
 * in a list that most edits change in place, but the removal path of updateActiveTransaction swaps
 * in a new list. getActiveTransaction, setActiveTransaction and updateActiveTransaction all share
 * that list, and the first entry is what getActiveTransaction returns. Card and note counts are
 * plain integers that are stored without checks.
 */
package com.beltador.rechargearound.models;

import android.util.Log;

import com.beltador.rechargearound.interfaces.InfoAccount.ActiveTransaction;
import com.beltador.rechargearound.interfaces.InfoAccount.BillingProfileType;
import com.beltador.rechargearound.interfaces.InfoAccount.Favorites;
import com.beltador.rechargearound.interfaces.InfoAccount.LocationsTransaction;
import com.beltador.rechargearound.interfaces.Reservations.Reservation;
import com.beltador.rechargearound.models.profile.BillingProfile;
import com.beltador.rechargearound.models.profile.CreditCardItem;
import com.beltador.rechargearound.models.profile.PersonalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class InfoAccount {
    private String email;
    private String first_name;
    private String last_name;
    private String mobile_code;
    private boolean active;
    private String profile;

    private BillingProfile[] billing_profiles;
    private PersonalData personal_data;
    private BillingProfile current_billing_profile;

    /**
     * Starts as an empty array rather than null, so addFavs and removeFavs can read its length
     * before any setFavs call.
     */
    private Favorites[] favs = new Favorites[0];
    /**
     * Starts empty so the active transaction methods can run before setActiveTransactionsList is
     * ever called.
     */
    private List<ActiveTransaction> activeTransactionsList = new ArrayList<>();

    private ArrayList<BillingProfileType> billingProfileTypes;

    private Promo[] promos;

    private Vehicle[] vehicles;
    private String[] limitations;
    private String[] features;

    private int total_feedback = 0;

    private int unpaid_transactions = 0;

    private int unread_notes = 0;
    private int read_notes = 0;

    private Reservation reservation;

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    public Reservation getReservation() {
        return reservation;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getMobileCode() {
        return mobile_code;
    }

    public void setMobileCode(String mobile_code) {
        this.mobile_code = mobile_code;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public PersonalData getPersonalData() {
        return personal_data;
    }

    public void setPersonalData(PersonalData personal_data) {
        this.personal_data = personal_data;
    }

    public BillingProfile[] getBillingProfiles() {
        return billing_profiles;
    }

    public void setBillingProfiles(BillingProfile[] billing_profiles) {
        this.billing_profiles = billing_profiles;
    }


    /**
     * When no array exists yet, the profile becomes a one-element array whether or not it has an
     * id.
     */
    public void addBillingProfile(BillingProfile billingProfile) {
        if (billing_profiles == null)
            billing_profiles = new BillingProfile[]{billingProfile};
        else {

            // A profile with an id replaces, in place, the first stored profile whose id equals
            // it; if none matches, the array is left as it was.
            if (billingProfile.getId() != null) {
                for (int h = 0; h < billing_profiles.length; h++)
                    if (billing_profiles[h].getId().equals(billingProfile.getId())) {
                        billing_profiles[h] = billingProfile;
                        break;
                    }
            } else {
                // A profile without an id is appended: a two-entry array becomes a three-entry
                // copy with the new profile last.
                BillingProfile[] newListbillProfile = Arrays.copyOf(billing_profiles, billing_profiles.length + 1);
                billing_profiles = newListbillProfile;
                billing_profiles[billing_profiles.length - 1] = billingProfile;
            }
        }
    }

    /**
     * Removes every profile whose getBilling_id equals id; a null id or a null array leaves the
     * field untouched.
     */
    public void deleteBillingProfile(String id) {

        if (billing_profiles != null && id != null) {
            //Filter the array where id not equals
            Predicate<BillingProfile> equalPredicate = obj -> !obj.getBilling_id().equals(id);
            // The filter builds a new array, so an array obtained earlier from getBillingProfiles
            // still holds the removed entries.
            billing_profiles = Arrays.stream(billing_profiles).filter(equalPredicate).toArray(BillingProfile[]::new);
        }
    }

    public ArrayList<BillingProfileType> getBillingProfileTypes() {
        return billingProfileTypes;
    }

    public void setBillingProfileTypes(ArrayList<BillingProfileType> billingProfileTypes) {
        this.billingProfileTypes = billingProfileTypes;
    }

    public Favorites[] getFavs() {
        return favs;
    }

    public void setFavs(Favorites[] favs) {
        this.favs = favs;
    }

    /**
     * Appends by copying into an array one longer, so two favorites become three with savedFavs
     * last; a null array left by setFavs is first reset to empty.
     */
    public void addFavs(Favorites savedFavs) {
        if (favs == null) favs = new Favorites[0];
        Favorites[] temp = new Favorites[favs.length + 1];
        for (int i = 0; i < favs.length; i++)
            temp[i] = favs[i];
        temp[temp.length - 1] = savedFavs;
        favs = temp;
    }

    /**
     * Keeps each favorite unless its location id equals that of savedFavs (by equals) and its
     * provider is the same by ==; the result array is sized one shorter than before.
     */
    public void removeFavs(Favorites savedFavs) {
        //delete the fav
        Favorites[] temp = new Favorites[favs.length - 1];
        int j = 0;
        for (int i = 0; i < favs.length; i++) {
            if (!(favs[i].getLocationId().equals(savedFavs.getLocationId()) && favs[i].getLocationProvider() == savedFavs.getLocationProvider())) {
                temp[j++] = favs[i];
            }
        }
        favs = temp;
    }


    /**
     * Logs the ids of all active transactions, then returns the first entry, or null when the list
     * is empty; updateActiveTransaction appends new codes at the end, so the earliest remaining
     * entry wins.
     */
    public ActiveTransaction getActiveTransaction() {
        StringBuilder sb = new StringBuilder();
        sb.append("getActiveTransaction: ");

        for (ActiveTransaction a : activeTransactionsList)
            sb.append(a.getId()).append(", ");

        Log.d("ACT_TRANSACTIONS_LIST", sb.toString());

        if (activeTransactionsList.isEmpty())
            return null;
        else
            return activeTransactionsList.get(0);


    }

    /**
     * Passing null removes entries that are null, have no location, or whose location id is null,
     * since previousLocation is null here and Objects.equals(null, null) is true.
     */
    public void setActiveTransaction(ActiveTransaction act) {

        updateActiveTransaction(null, act);


    }

    /**
     * Function that adds or replaces (by code) the given transaction
     *
     * @param previousLocation location whose transactions are dropped when act is null
     * @param act is the item to set, if is null the transactions at previousLocation are removed
     */
    public void updateActiveTransaction(String previousLocation, ActiveTransaction act) {

        // Removal path: a new list is built and swapped in, so a list obtained earlier from
        // getActiveTransactionsList keeps the old entries.
        if (act == null) {

            List<ActiveTransaction> activeTransactions = new ArrayList<>();
            for (ActiveTransaction activeTransaction : activeTransactionsList) {
                if (activeTransaction == null) continue;


                LocationsTransaction locationsTransaction = activeTransaction.getLocation();
                // Objects.equals also matches two nulls, so a null previousLocation drops every
                // entry whose location id is null.
                if (null == locationsTransaction || Objects.equals(previousLocation, locationsTransaction.getLocationId()))
                    continue;

                activeTransactions.add(activeTransaction);

            }

            activeTransactionsList = activeTransactions;


        } else {
            // Looks for the first non-null entry whose code equals the code of act, two null codes
            // counting as equal; -1 means no match, so act is appended, otherwise act takes that
            // slot and list order is kept.
            int index = -1;
            for (ActiveTransaction activeTransaction : activeTransactionsList) {
                if (activeTransaction == null) continue;

                if (Objects.equals(activeTransaction.getCode(), act.getCode())) {
                    index = activeTransactionsList.indexOf(activeTransaction);
                    break;
                }


            }

            if (index != -1)
                activeTransactionsList.set(index, act);

            else
                activeTransactionsList.add(act);

        }

    }

    public Vehicle[] getVehicles() {
        return vehicles;
    }

    /**
     * Stores the vehicles in reverse order, so input A, B, C is kept as C, B, A; the stored array
     * is new, so later writes to the input array don't reach it.
     */
    public void setVehicles(Vehicle[] vehicles) {
        ArrayList<Vehicle> temp = new ArrayList<>();
        for (Vehicle vehicle : vehicles)
            temp.add(vehicle);

        this.vehicles = new Vehicle[temp.size()];

        Collections.reverse(temp);
        temp.toArray(this.vehicles);
    }

    /**
     * Inserts vehicle at index pos by copying into an array one longer: entries before pos keep
     * their index, and the entry at pos and those after it move up by one. Example: inserting X at
     * 1 into A, B gives A, X, B.
     */
    public void pushVehicleAt(int pos, Vehicle vehicle) {
        Vehicle[] newList = new Vehicle[vehicles.length + 1];
        for (int i = 0; i < vehicles.length; i++) {
            if (i < pos)
                newList[i] = vehicles[i];

            else if (i == pos) {
                Vehicle temp = vehicle;
                newList[i] = temp;
                newList[i + 1] = vehicles[i];
            } else {
                newList[i + 1] = vehicles[i];
            }
        }

        vehicles = newList;
    }

    public Promo[] getPromos() {
        return promos;
    }

    public void setPromos(Promo[] promos) {
        this.promos = promos;
    }

    public int getTotal_feedback() {
        return total_feedback;
    }

    public void setTotal_feedback(int total_feedback) {
        this.total_feedback = total_feedback;
    }

    public BillingProfile getCurrent_billing_profile() {
        return current_billing_profile;
    }

    public void setCurrent_billing_profile(BillingProfile current_billing_profile) {
        this.current_billing_profile = current_billing_profile;
    }

    private CreditCardItem current_credit_card;

    public CreditCardItem getCurrentCreditCard() {
        return current_credit_card;
    }

    public void setCurrentCreditCard(CreditCardItem current_credit_card) {
        this.current_credit_card = current_credit_card;
    }

    public String[] getLimitations() {
        return limitations;
    }

    public void setLimitations(String[] limitations) {
        this.limitations = limitations;
    }

    public String[] getFeatures() {
        return features;
    }

    public void setFeatures(String[] features) {
        this.features = features;
    }



    public int getUnpaid_transactions() {
        return unpaid_transactions;
    }

    public void setUnpaid_transactions(int unpaid_transactions) {
        this.unpaid_transactions = unpaid_transactions;
    }


    public List<ActiveTransaction> getActiveTransactionsList() {
        return activeTransactionsList;
    }

    public void setActiveTransactionsList(List<ActiveTransaction> activeTransactionsList) {
        this.activeTransactionsList = activeTransactionsList;
    }

    public void addActiveTransaction(ActiveTransaction transaction) {
        if (!activeTransactionsList.contains(transaction))
            activeTransactionsList.add(transaction);

    }

    /**
     * contains and remove both use equals, and remove drops only the first equal entry.
     */
    public void removeActiveTransaction(ActiveTransaction transaction) {
        if (activeTransactionsList.contains(transaction))
            activeTransactionsList.remove(transaction);

    }

    public int getUnreadNotes() {
        return unread_notes;
    }

    public void setUnreadNotes(int unread_notes) {
        this.unread_notes = unread_notes;
    }

    public int getReadNotes() {
        return read_notes;
    }

    public void setReadNotes(int read_notes) {
        this.read_notes = read_notes;
    }

    public boolean hasRfidFeature() {
        // True only when features holds at least one entry exactly equal to RfidCards; a null or
        // empty array gives false.
        return features != null && features.length > 0 && Arrays.stream(features).filter(s -> s.equals("RfidCards")).toArray().length > 0;
    }

    private int not_active_rfid_cards;
    private int active_rfid_cards;

    public int getNot_active_rfid_cards() {
        return not_active_rfid_cards;
    }

    public void setNot_active_rfid_cards(int not_active_rfid_cards) {
        this.not_active_rfid_cards = not_active_rfid_cards;
    }

    public int getActive_rfid_cards() {
        return active_rfid_cards;
    }

    public void setActive_rfid_cards(int active_rfid_cards) {
        this.active_rfid_cards = active_rfid_cards;
    }

    public int getAllRfidCards(){
        // Sum of the active and not active card counts.
        return active_rfid_cards + not_active_rfid_cards;
    }
}
