// Stand-in for Google Places' AutocompletePrediction (com.google.android.libraries.places, not
// served): one match of an autocomplete query, its texts with the matched words styled, and its
// distance from the query's origin when there was one.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {

    private final String placeId;
    private final String primaryText;
    private final String secondaryText;
    private final int[] primaryMatch;
    private final Integer distanceMeters;

    /** primaryMatch is the start and end of the matched text in primaryText, or null. */
    public AutocompletePrediction(String placeId, String primaryText, String secondaryText, int[] primaryMatch, Integer distanceMeters) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.primaryMatch = primaryMatch;
        this.distanceMeters = distanceMeters;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        SpannableString text = new SpannableString(primaryText);
        if (matchStyle != null && primaryMatch != null) {
            text.setSpan(CharacterStyle.wrap(matchStyle), primaryMatch[0], primaryMatch[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public SpannableString getSecondaryText(CharacterStyle matchStyle) {
        return new SpannableString(secondaryText);
    }

    public Integer getDistanceMeters() {
        return distanceMeters;
    }
}
