/*
 * Row model for place search results and list headers. Each constructor builds one kind of row: a
 * header with two text lines, a place with favorite and saved flags, or a place with a sequence
 * string. Fields that a constructor does not set keep their defaults, so the Boolean flags read
 * false, and placeId, coordinate and sequenceString may be null.
 */
package com.beltador.rechargearound.models;

import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {


    private String placeId;
    private String row1;
    private String row2;
    private LatLng coordinate;
    private Boolean isFavorite=false;
    private Boolean isSaved=false;
    private Boolean isHeader=false;
    private String sequenceString;

    /**
     * Header row: placeId, coordinate and sequenceString are null, and the favorite and saved
     * flags stay false.
     */
    public PlaceAutocomplete(String row1, String row2, Boolean isHeader){
        this.placeId =null;
        this.row1 = row1;
        this.row2 = row2;
        this.coordinate = null;
        this.isHeader = isHeader;
        this.sequenceString = null;
    }

    /**
     * Place row with flags; isHeader stays false and sequenceString is null.
     */
    public PlaceAutocomplete(String placeId, String row1, String row2, LatLng coordinate, Boolean isFavorite, Boolean isSaved) {
        this.placeId = placeId;
        this.row1 = row1;
        this.row2 = row2;
        this.coordinate = coordinate;
        this.isFavorite = isFavorite;
        this.isSaved = isSaved;
        this.sequenceString = null;
    }

    /**
     * The only way to give sequenceString a value, since it has no setter; isFavorite, isSaved and
     * isHeader stay false.
     */
    public PlaceAutocomplete(String placeId, String row1, String row2, LatLng coordinate, String sequenceString) {
        this.placeId = placeId;
        this.row1 = row1;
        this.row2 = row2;
        this.coordinate = coordinate;
        this.sequenceString = sequenceString;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getRow1() {
        return row1;
    }

    public void setRow1(String row1) {
        this.row1 = row1;
    }

    public String getRow2() {
        return row2;
    }

    public void setRow2(String row2) {
        this.row2 = row2;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(LatLng coordinate) {
        this.coordinate = coordinate;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    public Boolean getSaved() {
        return isSaved;
    }

    public void setSaved(Boolean saved) {
        isSaved = saved;
    }

    public Boolean getHeader() {
        return isHeader;
    }

    public void setHeader(Boolean header) {
        isHeader = header;
    }

    public String getSequenceString() { return sequenceString; }
}
