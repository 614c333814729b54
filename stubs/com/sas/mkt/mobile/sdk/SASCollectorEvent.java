// Stand-in for the SAS Customer Intelligence 360 mobile collector's event (com.sas.mkt.mobile.sdk,
// a proprietary analytics SDK that is not served): a named event and its attributes.
package com.sas.mkt.mobile.sdk;

import java.util.Map;

public final class SASCollectorEvent {

    private final String name;
    private final Map<String, String> attributes;

    public SASCollectorEvent(String name) {
        this(name, null);
    }

    public SASCollectorEvent(String name, Map<String, String> attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return name + " " + attributes;
    }
}
