/*
 * Models one charging location as a map cluster item that can also be serialized. A Palina is
 * first built from a Locations entry plus its map Marker. updatePalina can later overwrite it in
 * two ways: the LocationDetailData form fills detail fields, stamps timestamp and marks it
 * selected, while the LocationInfo form resets it to a bare address record with a placeholder
 * evse. The constructor, updateConnector and the detail update all end with setMarkerStatus, which
 * derives marker_status from mEvses, so mEvses must be assigned before that call. equals and
 * hashCode identify a location by provider id, mId and identifier.
 */
package com.beltador.rechargearound.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.beltador.rechargearound.utils.SortEvsesStatus;
import com.beltador.rechargearound.utils.maps.Clustering.googlemapsclustering.ClusterItem;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

public class Palina implements ClusterItem, Serializable {

    /**
     * Provider ids compared by isBeltador, isHubject and the static IsOf helpers. The three values
     * must stay distinct.
     */
    public static final int OCM_PROVIDERID = 1;
    public static final int RPW_PROVIDERID = 0;
    public static final int HBJ_PROVIDERID = 2;

    /**
     * Minimum gap in milliseconds between detail refreshes; checkUpdateDetail compares it with the
     * milliseconds elapsed since timestamp.
     */
    private final int rangeUpdate = 15000;

    /**
     * Transient, so default serialization skips it, and writeObject and readObject carry its
     * latitude and longitude by hand. getLatitude and getLongitude read it, so a position must be
     * set before the object is clustered.
     */
    private transient LatLng mPosition;
    private String mTitle=null;
    private String mSnippet=null;

    private String mId;
    private int mProviderId;
    private String mRegion;
    private Evses[] mEvses;
    private String mDescription;
    private String mOpenNow;
    private String mAvailability;
    private String mAvailabilityDescription;
    private String mOperator;
    private String mOwner;
    private String mStreet;
    private String mCity;
    private String mZipCode;
    private String mCountry;
    private boolean mFreeCharge;

    /**
     * Status of the evse ranked first by SortEvsesStatus, recomputed by setMarkerStatus; it keeps
     * its previous value when mEvses is null or empty.
     */
    private String marker_status;

    private ContactInfo contact_info;
    private CustomerInfo customer_info;

    /**
     * Time of the last detail update. It stays null until updatePalina with LocationDetailData
     * runs, and checkUpdateDetail treats null as due for a refresh.
     */
    private Timestamp timestamp;

    /**
     * Transient and not restored by readObject, so a deserialized Palina has no marker until
     * setMarker is called.
     */
    private transient Marker mMarker;

    /**
     * Filled together by updateMatrixPalina and kept as the strings passed in, with no parsing.
     */
    private String matrixDistance;
    private String matrixTime;

    private String identifier;
    private String name;
    private int floor_level;
    private Network[] networks;

    private OpeningTimes opening_times;
    private OpeningSchedules opening_schedules;
    private boolean available_now;
    private String picture_url;
    private String[] pictures;

    private boolean reservable;
    private boolean fast;
    private boolean special;
    private boolean favorite;
    private boolean vocherEnabled;

    private String product_type;
    private String signature;

    private double avarage_rating;

    private String help_available;
    private String[] enabled_report_types;

    /**
     * Set true by the detail update and false by the Locations constructor; the LocationInfo
     * update leaves it untouched.
     */
    private boolean selected;

    public Palina() {}

    /**
     * Writes the default fields first, then a presence flag, then latitude and longitude only when
     * the flag is true. readObject must read in this same order or the stream falls out of step.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(mPosition != null);
        if (mPosition != null) { out.writeDouble(mPosition.latitude); out.writeDouble(mPosition.longitude); }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads the flag before the doubles, mirroring writeObject; Java evaluates the arguments
        // left to right, so latitude is read first. With the flag false, mPosition stays null.
        if (in.readBoolean()) { mPosition = new LatLng(in.readDouble(), in.readDouble()); }
    }

    /**
     * Copies the list-level fields of a Locations entry and keeps the given marker. Detail fields
     * such as identifier, networks, opening times and timestamp stay unset until a detail update.
     */
    public Palina(Locations locationToAdd,Marker marker) {
        mPosition = new LatLng(locationToAdd.getCoordinates().getLatitude(),locationToAdd.getCoordinates().getLongitude());
        mTitle = null;
        mSnippet = null;

        mId=locationToAdd.getId();
        mProviderId=locationToAdd.getProviderId();
        mStreet = locationToAdd.getStreet();
        mCity = locationToAdd.getCity();
        mZipCode = locationToAdd.getZipCode();
        mCountry = locationToAdd.getCountry();
        mRegion=locationToAdd.getRegion();
        mEvses =locationToAdd.getEvses();
        mDescription=locationToAdd.getDescription();
        mOpenNow=locationToAdd.getOpenNow();
        mAvailability=locationToAdd.getAvailability();
        mAvailabilityDescription=locationToAdd.getAvailabilityDescription();
        mOperator=locationToAdd.getOperator();
        mOwner=locationToAdd.getOwner();
        mFreeCharge=locationToAdd.isFreeCharge();
        mMarker=marker;

        reservable=locationToAdd.isReservable();
        fast=locationToAdd.isFast();
        special=locationToAdd.isSpecial();
        favorite=locationToAdd.isFavorite();
        vocherEnabled = locationToAdd.isVoucher_enable();

        product_type=locationToAdd.getProductType();
        signature=locationToAdd.getSignature();
        avarage_rating=locationToAdd.getAvarage_rating();

        pictures = locationToAdd.getPictures();

        selected = false;

        // Runs last because it reads the mEvses assigned above.
        setMarkerStatus();
    }

    /**
     * Refreshes the detail fields, marks the location selected and stamps timestamp with the
     * current time, so checkUpdateDetail waits the full window before another refresh. With
     * updateLocation true it also replaces the position, id, provider id and address and drops the
     * marker reference. With false, the list-level identity stays as it was. mRegion is not
     * touched in either case.
     */
    public void updatePalina(LocationDetailData locationDetailDataToUpdate, int providerIdToUpdate, boolean updateLocation){
        selected = true;

        mDescription=locationDetailDataToUpdate.getDescription();
        mEvses =locationDetailDataToUpdate.getEvses();
        mOwner=locationDetailDataToUpdate.getOwner();
        identifier=locationDetailDataToUpdate.getIdentifier();
        name=locationDetailDataToUpdate.getName();
        floor_level=locationDetailDataToUpdate.getFloorLevel();
        networks=locationDetailDataToUpdate.getNetworks();

        opening_times=locationDetailDataToUpdate.getOpeningTimes();
        opening_schedules=locationDetailDataToUpdate.getOpeningSchedules();
        mOpenNow=locationDetailDataToUpdate.getOpenNow();
        available_now=locationDetailDataToUpdate.isAvailableNow();
        picture_url=locationDetailDataToUpdate.getPictureUrl();
        pictures = locationDetailDataToUpdate.getPictures();
        contact_info=locationDetailDataToUpdate.getContactInfo();
        customer_info=locationDetailDataToUpdate.getCustomerInfo();

        timestamp = new Timestamp(System.currentTimeMillis());

        reservable=locationDetailDataToUpdate.isReservable();
        fast=locationDetailDataToUpdate.isFast();
        special=locationDetailDataToUpdate.isSpecial();
        favorite=locationDetailDataToUpdate.isFavorite();
        vocherEnabled = locationDetailDataToUpdate.isVoucher_enable();

        product_type=locationDetailDataToUpdate.getProductType();
        signature=locationDetailDataToUpdate.getSignature();
        avarage_rating=locationDetailDataToUpdate.getAvarage_rating();

        help_available = locationDetailDataToUpdate.getHelp_available();

        enabled_report_types = locationDetailDataToUpdate.getEnabled_report_types();

        mAvailabilityDescription = locationDetailDataToUpdate.getAvailabilityDescription();
        mOperator = locationDetailDataToUpdate.getOperator();

        // Runs before the updateLocation block. That block reads mEvses again from the same getter
        // but does not recompute marker_status.
        setMarkerStatus();

        if(updateLocation) {
            mPosition=new LatLng(locationDetailDataToUpdate.getCoordinates().getLatitude(),locationDetailDataToUpdate.getCoordinates().getLongitude());
            mTitle = null;
            mSnippet = null;

            mId=locationDetailDataToUpdate.getId();
            // The provider id comes from the argument, not from the detail data.
            mProviderId=providerIdToUpdate;
            mStreet = locationDetailDataToUpdate.getStreet();
            mCity = locationDetailDataToUpdate.getCity();
            mZipCode = locationDetailDataToUpdate.getZipCode();
            mCountry = locationDetailDataToUpdate.getCountry();

            mEvses =locationDetailDataToUpdate.getEvses();
            mDescription=locationDetailDataToUpdate.getDescription();
            mOpenNow=locationDetailDataToUpdate.getOpenNow();
            mAvailability=locationDetailDataToUpdate.getAvailability();
            mAvailabilityDescription=locationDetailDataToUpdate.getAvailabilityDescription();
            mOperator=locationDetailDataToUpdate.getOperator();
            mOwner=locationDetailDataToUpdate.getOwner();
            mFreeCharge=locationDetailDataToUpdate.isFreeCharge();
            // Cleared, so getMarker returns null until setMarker is called again.
            mMarker=null;

            reservable=locationDetailDataToUpdate.isReservable();
            fast=locationDetailDataToUpdate.isFast();
            special=locationDetailDataToUpdate.isSpecial();
            favorite=locationDetailDataToUpdate.isFavorite();
            vocherEnabled = locationDetailDataToUpdate.isVoucher_enable();
        }

    }

    /**
     * Resets the object to a bare address record: position, id, provider id, address and
     * description are replaced. Availability, opening, operator and owner strings become null, the
     * boolean flags become false, and mEvses becomes a single placeholder evse. It does not call
     * setMarkerStatus or touch timestamp or selected, so marker_status and the refresh throttle
     * keep their earlier values.
     */
    public void updatePalina(LocationInfo locationInfoToUpdate){

        mPosition=new LatLng(locationInfoToUpdate.getCoordinates().getLatitude(), locationInfoToUpdate.getCoordinates().getLongitude());
        mTitle = null;
        mSnippet = null;

        mId=locationInfoToUpdate.getLocationId();
        mProviderId=locationInfoToUpdate.getProviderId();
        mStreet = locationInfoToUpdate.getStreet();
        mCity = locationInfoToUpdate.getCity();
        mZipCode = locationInfoToUpdate.getZipCode();
        mCountry = locationInfoToUpdate.getCountry();

        // A placeholder rather than null keeps mEvses[0] and its first connector present, which
        // updateConnector and setMarkerStatus read.
        mEvses =createEvseEmpty();

        mDescription=locationInfoToUpdate.getDescription();
        mOpenNow=null;
        mAvailability=null;
        mAvailabilityDescription=null;
        mOperator=null;
        mOwner=null;
        mFreeCharge=false;
        mMarker=null;

        reservable=false;
        fast=false;
        special=false;
        favorite=false;

        vocherEnabled = false;
    }

    /**
     * Builds a one-element evse array. Its only evse has an empty id and status and holds one
     * connector built from empty strings, zeros, false and null.
     */
    private Evses[] createEvseEmpty(){
        Evses evse = new Evses(); Connectors connectors[] = new Connectors[1]; Connectors connector = new Connectors("","","","",0,"",0,0,false,null);
        evse.setId("");
        evse.setStatus("");
        connectors[0]= connector;
        evse.setConnectors(connectors);
        Evses evses[] = new Evses[1]; evses[0] = evse;
        return evses;
    }

    /**
     * Scans each evse's connectors for the first whose name equals connectorId, sets its status
     * and stops both loops: break leaves the inner loop, and setting i to evses.length ends the
     * outer one. Afterwards evseStatus is written to evses[0] whichever evse held the match, even
     * when nothing matched, and then marker_status is recomputed. Example: with evses A{c1} and
     * B{c2} and connectorId "c2", c2 gets the new status and A gets evseStatus. mEvses must be
     * non-empty and connector names non-null.
     */
    public void updateConnector(String connectorId, String status, String evseStatus){

        Evses[] evses = getmEvses();

        for(int i = 0; i < evses.length;i++){
            Evses actual = evses[i]; Connectors connectors[] = actual.getConnectors();
            for(int ii = 0; ii < connectors.length; ii++){
                Connectors connectorActual = connectors[ii];
                if(connectorActual.getName().equals(connectorId)){
                    connectorActual.setStatus(status); connectors[ii] = connectorActual; actual.setConnectors(connectors); evses[i] = actual; setmEvses(evses); i = evses.length;
                    break;
                }
            }
        }

        Evses actual = evses[0]; actual.setStatus(evseStatus); evses[0] = actual;

        setMarkerStatus();

    }

    public boolean isSelected() {   return selected;   }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void updateMatrixPalina(String distance, String time){
        matrixDistance=distance;
        matrixTime=time;
    }

    /**
     * Example: a timestamp set 10 000 ms ago gives 10 000 < 15 000, so the result is false. At 15
     * 000 ms or more, or with no timestamp yet, it is true.
     */
    public boolean checkUpdateDetail() { //aggiorna solo se sono passati + di 15 secondi dall'ultimo aggiornamento
        Timestamp current_timestamp = new Timestamp(System.currentTimeMillis());
        return timestamp == null || (current_timestamp.getTime() - timestamp.getTime()) >= rangeUpdate;
    }

    /**
     * The cluster coordinates come from mPosition, so a constructor, an update or readObject must
     * have set it first.
     */
    @Override
    public double getLatitude() {
        return getmPosition().latitude;
    }

    @Override
    public double getLongitude() {
        return getmPosition().longitude;
    }

    /**
     * Returns null regardless of mTitle; the stored title and snippet are reachable only through
     * getmTitle and getmSnippet.
     */
    @Override
    public String getTitle(){
        return null;
    }

    @Override
    public String getSnippet(){
        return null;
    }

    public LatLng getmPosition() {
        return mPosition;
    }

    public String getmTitle() {
        return mTitle;
    }
    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmSnippet() {
        return mSnippet;
    }
    public void setmSnippet(String mSnippet) {
        this.mSnippet = mSnippet;
    }

    public String getmId() {
        return mId;
    }
    public void setmId(String mId) {
        this.mId = mId;
    }

    public int getmProviderId() {
        return mProviderId;
    }
    public void setmProviderId(int mproviderId) {
        this.mProviderId = mproviderId;
    }

    public String getmRegion() {
        return mRegion;
    }
    public void setmRegion(String region) {
        this.mRegion = region;
    }

    public Evses[] getmEvses() {
        return mEvses;
    }
    public void setmEvses(Evses[] evses) {
        this.mEvses = evses;
    }

    public String getmDescription() {
        return mDescription;
    }
    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmOpenNow() {
        return mOpenNow;
    }
    public void setmOpenNow(String openNow) {
        this.mOpenNow = openNow;
    }

    public String getmAvailability() {
        return mAvailability;
    }
    public void setmAvailability(String availability) {
        this.mAvailability = availability;
    }

    public String getmAvailabilityDescription() {
        return mAvailabilityDescription;
    }
    public void setmAvailabilityDescription(String availabilityDescription) {
        this.mAvailabilityDescription = availabilityDescription;
    }

    public String getmOperator() {
        return mOperator;
    }
    public void setmOperator(String mOperator) {
        this.mOperator = mOperator;
    }

    public String getmOwner() {
        return mOwner;
    }
    public void setmOwner(String mOwner) {
        this.mOwner = mOwner;
    }

    public String getmStreet() {
        return mStreet;
    }
    public void setmStreet(String mStreet) {
        this.mStreet = mStreet;
    }

    public String getmCity() {
        return mCity;
    }
    public void setmCity(String mCity) {
        this.mCity = mCity;
    }

    public String getmZipCode() {
        return mZipCode;
    }
    public void setmZipCode(String mZipCode) {
        this.mZipCode = mZipCode;
    }

    public String getmCountry() {
        return mCountry;
    }
    public void setmCountry(String mCountry) {
        this.mCountry = mCountry;
    }

    public boolean ismFreeCharge() {
        return mFreeCharge;
    }
    public void setmFreeCharge(boolean freeCharge) {
        this.mFreeCharge = freeCharge;
    }

    public Marker getMarker() {
        return mMarker;
    }
    public void setMarker(Marker mMarker) {
        this.mMarker = mMarker;
    }

    public String getMatrixDistance() {
        return matrixDistance;
    }
    public void setMatrixDistance(String matrixDistance) {
        this.matrixDistance = matrixDistance;
    }

    public String getMatrixTime() {
        return matrixTime;
    }
    public void setMatrixTime(String matrixTime) {
        this.matrixTime = matrixTime;
    }

    public String getIdentifier() {
        return identifier;
    }
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public int getFloorLevel() {
        return floor_level;
    }
    public void setFloorLevel(int floorLevel) {
        this.floor_level = floorLevel;
    }

    public Network[] getNetworks() {
        return networks;
    }
    public void setNetworks(Network[] networks) {
        this.networks = networks;
    }

    public OpeningTimes getOpeningTimes() {
        return opening_times;
    }
    public void setOpeningTimes(OpeningTimes openingTimes) {
        this.opening_times = openingTimes;
    }

    public OpeningSchedules getOpeningSchedules() {
        return opening_schedules;
    }
    public void setOpeningSchedules(OpeningSchedules openingSchedules) {
        this.opening_schedules = openingSchedules;
    }

    public boolean isAvailableNow() {
        return available_now;
    }
    public void setAvailableNow(boolean availableNow) {
        this.available_now = availableNow;
    }

    public String getPictureUrl() {
        return picture_url;
    }
    /**
     * Returns null only when the array is empty. Otherwise it indexes directly, so pictures must
     * be non-null and posToPick must lie between 0 and length minus one.
     */
    public String getPictureAtPosition(int posToPick){
        if(getPictures().length>0){
            return pictures[posToPick];
        }

        return null;
    }
    public String[] getPictures() { return  pictures;}

    public void setPictures(String[] mPictures) { this.pictures = mPictures;}
    public void setPictureUrl(String pictureUrl) {
        this.picture_url = pictureUrl;
    }

    public ContactInfo getContactInfo() {
        return contact_info;
    }
    public void setContactInfo(ContactInfo contactInfo) {
        this.contact_info = contactInfo;
    }

    public CustomerInfo getCustomerInfo() {
        return customer_info;
    }
    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customer_info = customerInfo;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }
    public void setTimestamp(Timestamp timestamp) {
        this.timestamp = timestamp;
    }

    public String getMarkerStatus() { return marker_status; }
    /**
     * Sorts a copy so the stored evse order is unchanged, then takes the status of the first evse
     * in SortEvsesStatus order. For null or empty mEvses, marker_status is left as it was.
     */
    public void setMarkerStatus() {

        if(getmEvses()!=null && getmEvses().length>0){
            Evses[] tmp_evses=Arrays.copyOf(getmEvses(),getmEvses().length);
            Arrays.sort(tmp_evses,new SortEvsesStatus());
            marker_status=tmp_evses[0].getStatus();
        }
    }

    public boolean isReservable() {
        return reservable;
    }
    public void setReservable(boolean reservable) {  this.reservable = reservable; }

    public boolean isFast() {
        return fast;
    }
    public void setFast(boolean fast) { this.fast = fast;  }

    public boolean isSpecial() {
        return special;
    }
    public void setSpecial(boolean special) { this.special = special;  }

    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) {   this.favorite = favorite;  }

    public boolean isVoucherEnabled() {  return vocherEnabled; }
    public void setVoucherEnabled(boolean vocherEnabled) {
        this.vocherEnabled = vocherEnabled;
    }

    public String getProductType() {
        return product_type;
    }
    public void setProductType(String product_type) {
        this.product_type = product_type;
    }

    public String getSignature() {
        return signature;
    }
    public void setSignature(String signature) {
        this.signature = signature;
    }

    public double getAvarage_rating() {
        return avarage_rating;
    }
    public void setAvarage_rating(double avarage_rating) {
        this.avarage_rating = avarage_rating;
    }

    public String getHelp_available() {
        return help_available;
    }
    public void setHelp_available(String help_available) {
        this.help_available = help_available;
    }

    public String[] getEnabled_report_types() {
        return enabled_report_types;
    }
    public void setEnabled_report_types(String[] enabled_report_types) {
        this.enabled_report_types = enabled_report_types;
    }

    /**
     * True for RPW_PROVIDERID, the same test as the static IsOfBeltador.
     */
    public boolean isBeltador(){
        return getmProviderId()==Palina.RPW_PROVIDERID;
    }

    public boolean isHubject(){
        return getmProviderId()==Palina.HBJ_PROVIDERID;
    }

    /**
     * Rounds to one decimal, formats with US grouping and decimal point, then drops a trailing .0.
     * Example: 4.26 / 0.1 is about 42.6, which rounds to 43, then 4.3 and "4.3". Likewise 3.97
     * gives 39.7, then 40, then 4.0, "4.0" and finally "4". 1234.0 formats as "1,234.0" and
     * becomes "1,234".
     */
    public String getRatingString(){
        double roundedRating = Math.round(avarage_rating / 0.1) * 0.1; String ratingText=String.format(Locale.US, "%,.1f", roundedRating);
        // With one decimal digit, ".0" can only be the fractional part, so replace removes just
        // that.
        if (ratingText.contains(".0")){   ratingText = ratingText.replace(".0", ""); }
        return ratingText;
    }

    /**
     * Two locations are equal when provider id, mId and identifier all match, with nulls compared
     * by Objects.equals. hashCode hashes the same three fields, so the two methods must change
     * together.
     */
    @Override
    public boolean equals(Object obj) {
        Palina palina = (Palina) obj;
        if(palina==null) return false;
        return (mProviderId==palina.getmProviderId() && Objects.equals(this.mId,palina.getmId()) && Objects.equals(this.identifier,palina.getIdentifier()));
    }

    @Override
    public int hashCode() {
        return Objects.hash(mProviderId, mId, identifier);
    }

    /**
     * Static counterparts of the provider checks, for callers that hold only a provider id.
     */
    public static boolean IsOfOpenChargeMap(int providerId){
        return OCM_PROVIDERID == providerId;
    }

    public static boolean IsOfBeltador(int providerId){
        return RPW_PROVIDERID == providerId;
    }

}
