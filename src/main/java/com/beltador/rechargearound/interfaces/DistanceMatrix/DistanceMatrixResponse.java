package com.beltador.rechargearound.interfaces.DistanceMatrix;

import com.beltador.rechargearound.models.Pair;

import java.util.List;

/**
 * Distance matrix answer: rows of elements, each with a distance and a duration. The request
 * parameters are attached after parsing (setUrlParams) so a caller can match answer and request.
 */
public class DistanceMatrixResponse {
    private Row[] rows;
    private transient List<Pair> urlParams;

    public Row[] getRows() {
        return rows;
    }

    public List<Pair> getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(List<Pair> urlParams) {
        this.urlParams = urlParams;
    }

    public static class Row {
        private Element[] elements;

        public Element[] getElements() {
            return elements;
        }
    }

    public static class Element {
        private Distance distance;
        private Distance duration;

        public Distance getDistance() {
            return distance;
        }

        public Distance getDuration() {
            return duration;
        }
    }
}
