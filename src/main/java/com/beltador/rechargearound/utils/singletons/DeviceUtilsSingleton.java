/*
 * Holds one shared display density value through a lazily created instance; density starts at -1
 * until a caller assigns a real value.
 */
package com.beltador.rechargearound.utils.singletons;

public class DeviceUtilsSingleton {

    public float density = -1;

    private static DeviceUtilsSingleton instance = null;

    public DeviceUtilsSingleton(){}

    public static DeviceUtilsSingleton getInstance(){
        if(instance == null){
            instance = new DeviceUtilsSingleton();
        } return instance;
    }

}
