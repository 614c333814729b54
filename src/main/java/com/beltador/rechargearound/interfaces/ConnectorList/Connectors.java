package com.beltador.rechargearound.interfaces.ConnectorList;

/**
 * A connector type of the filter list: its code (e.g. IEC_62196_T2) and description. A blank item
 * has no code; the code "-" marks the expand/collapse cell.
 */
public class Connectors {
    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }
}
