/*
 * Promotion data holding a raw status string that is mapped on demand to the nested PromoStatus
 * enum. getPromoStatus relies on PromoStatus.get, whose lookup map is filled once in a static
 * block with each constant's name in lower case.
 */
package com.beltador.rechargearound.models;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Promo {

    private String promo_id;
    private String status;
    private String description;
    private String name;
    private String end;

    public String getId() {
        return promo_id;
    }

    public void setId(String promo_id) {
        this.promo_id = promo_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnd() {  return end; }

    public void setEnd(String end) { this.end = end; }

    /**
     * status is matched to a constant name ignoring case. A null status, or one with no matching
     * constant, gives UNKNOWN.
     */
    public PromoStatus getPromoStatus(){    PromoStatus promoStatus = status == null ? null : PromoStatus.get(status);   return promoStatus != null ? promoStatus : PromoStatus.UNKNOWN;   }

    public enum PromoStatus {
        UNKNOWN("UNKNOWN"), UNELEGIBLE("UNELEGIBLE"), ELIGIBLE("ELIGIBLE"),SUBSCRIBABLE("SUBSCRIBABLE"), ACTIVATING("ACTIVATING"), ACTIVATED("ACTIVATED"),INACTIVATED("INACTIVATED"),DEACTIVATING("DEACTIVATING");

        private String name;

        /**
         * Keyed by lower-cased constant name and wrapped unmodifiable once the static block fills
         * it, so lookups see a fixed set of eight keys.
         */
        private static final Map<String, PromoStatus> ENUM_MAP;
        PromoStatus (String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        static {
            Map<String, PromoStatus> map = new ConcurrentHashMap<String, PromoStatus>();
            for (PromoStatus instance : PromoStatus.values()) {
                map.put(instance.getName().toLowerCase(), instance);
            }
            ENUM_MAP = Collections.unmodifiableMap(map);
        }

        /**
         * Lower-cases the argument before the lookup, so "Activated" and "ACTIVATED" both give
         * ACTIVATED. An unknown name gives null and a null name throws, which is why
         * getPromoStatus checks for null first.
         */
        public static PromoStatus get (String name) {
            return ENUM_MAP.get(name.toLowerCase());
        }
    }
}
