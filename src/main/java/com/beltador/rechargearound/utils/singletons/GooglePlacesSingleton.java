/*
 * Keeps two shared in-memory lists, places and favorite places, created together with the single
 * instance in getInstance(). The add methods append an item only if contains() finds no equal one,
 * so what counts as a duplicate depends on each model's equals.
 */
package com.beltador.rechargearound.utils.singletons;

import com.google.android.libraries.places.api.model.Place;
import com.beltador.rechargearound.models.PlaceAutocomplete;

import java.util.ArrayList;

public class GooglePlacesSingleton {

    private static GooglePlacesSingleton instance = null;

    public ArrayList<Place> places;
    public ArrayList<PlaceAutocomplete> favoritePlaces;

    public GooglePlacesSingleton(){}

    public static GooglePlacesSingleton getInstance(){
        if(instance == null){
            instance = new GooglePlacesSingleton();
            instance.places = new ArrayList<>();
            instance.favoritePlaces = new ArrayList<>();
        } return instance;
    }

    public void addPlaceSafe(Place place){
        if(!places.contains(place)) places.add(place);
    }

    public void addFavoritePlaceSafe(PlaceAutocomplete place){
        if(!favoritePlaces.contains(place)) favoritePlaces.add(place);
    }
}
