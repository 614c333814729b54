/*
 * Groups three plain holders for vehicle choices: Brand and Model are read-only pairs of an int id
 * and a name, and Type has setters so entries can be built in code.
 */
package com.beltador.rechargearound.models.stringpicker;

/**
 * The vehicle choices: brands and models as the server lists them, and the power supply types
 * built by the app.
 */
public class VehicleModel {

    /**
     * No setter or constructor assigns the Brand or Model fields, so they stay 0 and null unless
     * filled by other means.
     */
    public static class Brand {
        private int id;
        private String brand;

        public int getId() {
            return id;
        }

        public String getBrand() {
            return brand;
        }
    }

    public static class Model {
        private int id;
        private String model;

        public int getId() {
            return id;
        }

        public String getModel() {
            return model;
        }
    }

    public static class Type {
        private int id;
        private String type;
        /**
         * Text id kept apart from the int id; no code here links the two.
         */
        private String typeID;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeID() {
            return typeID;
        }

        public void setTypeID(String typeID) {
            this.typeID = typeID;
        }
    }
}
