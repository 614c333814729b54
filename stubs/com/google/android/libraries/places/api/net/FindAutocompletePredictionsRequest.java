// Stand-in for Google Places' FindAutocompletePredictionsRequest (com.google.android.libraries.places,
// not served): an autocomplete query and what limits it.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.RectangularBounds;

import java.util.ArrayList;
import java.util.List;

public final class FindAutocompletePredictionsRequest {

    final String query;
    final LatLng origin;
    final List<String> typesFilter;
    final String country;

    private FindAutocompletePredictionsRequest(Builder builder) {
        this.query = builder.query;
        this.origin = builder.origin;
        this.typesFilter = builder.typesFilter;
        this.country = builder.country;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private String query;
        private LatLng origin;
        private List<String> typesFilter = new ArrayList<>();
        private String country;
        private RectangularBounds locationBias;
        private AutocompleteSessionToken sessionToken;

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        /** Where distances are measured from. */
        public Builder setOrigin(LatLng origin) {
            this.origin = origin;
            return this;
        }

        /** Place kinds to keep: TypeFilter names, or "geocode" for places with an address. */
        public Builder setTypesFilter(List<String> typesFilter) {
            this.typesFilter = new ArrayList<>(typesFilter);
            return this;
        }

        /** Two-letter country code to keep. */
        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public Builder setLocationBias(RectangularBounds locationBias) {
            this.locationBias = locationBias;
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            this.sessionToken = sessionToken;
            return this;
        }

        /**
         * The location bias and session token set on the builder are dropped here, so they never
         * reach PlacesClient; the real request keeps both.
         */
        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(this);
        }
    }
}
