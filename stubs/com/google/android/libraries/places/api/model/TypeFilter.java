// Stand-in for Google Places' TypeFilter (com.google.android.libraries.places, not served): the
// kinds of places an autocomplete query may be limited to.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    CITIES
}
