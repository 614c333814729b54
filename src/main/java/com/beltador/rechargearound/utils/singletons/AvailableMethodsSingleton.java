/*
 * Holds one shared array of available payment methods and looks methods up by type, ignoring case
 * and blank space. The array is set from outside through setAvailableMethods. Each fund-lock
 * method reads the array from the getInstance() object, finds the entry whose type matches, and
 * reads or writes that entry's fund lock. resetFundLocks clears every lock, so
 * areAllFundLocksLoaded returns false until a lock has been set on each method again.
 */
package com.beltador.rechargearound.utils.singletons;

import android.util.Log;

import com.beltador.rechargearound.models.AvailableMethod;
import com.beltador.rechargearound.utils.AmountLock;

import java.util.Objects;

public class AvailableMethodsSingleton {

    private static AvailableMethodsSingleton instance = null;
    private final String LOG_TAG = "AV_METHODS_SINGL";

    private AvailableMethod[] availableMethods;

    public AvailableMethodsSingleton(){}

    /**
     * Creates the shared instance on the first call and returns the same object afterwards;
     * availableMethods stays null until setAvailableMethods is called.
     */
    public static AvailableMethodsSingleton getInstance(){
        if(instance == null){
            instance = new AvailableMethodsSingleton();
        } return instance;
    }

    public AvailableMethod[] getAvailableMethods() {
        return availableMethods;
    }

    public void setAvailableMethods(AvailableMethod[] availableMethods) {
        this.availableMethods = availableMethods;
    }

    /**
     * Maps a caller's type string to the spelling stored on the matching method. All whitespace is
     * stripped from both sides and both are lower-cased before comparing, so "credit card" matches
     * a stored "CreditCard" and returns "CreditCard". Returns null for a null type or when no
     * method matches.
     */
    public String getFormattedType(String type) {
        if(type == null) return null;
        String cleanType = clearStringFromBlankSpaces(type);
        for (AvailableMethod availableMethod : this.availableMethods) {
            String availableMethodType = availableMethod.getType();
            String availableMethodTypeCleaned = clearStringFromBlankSpaces(availableMethodType);
            if(Objects.equals(cleanType.toLowerCase(), availableMethodTypeCleaned.toLowerCase())){
                return availableMethodType;
            }
        }
        return null;
    }

    private String clearStringFromBlankSpaces(String type) {
        if(type == null) return null;
        return type.replaceAll("\\s","");
    }

    public void resetFundLocks(){
        // Reads the array from the shared instance rather than from this object; the other lock
        // methods below do the same.
        AvailableMethod[] availableMethods =AvailableMethodsSingleton.getInstance().availableMethods;
        if(availableMethods == null) {
            Log.d(this.LOG_TAG, "resetFundLocks: cannot loop on null array, aborting!");
            return;
        }

        for (AvailableMethod method : availableMethods) {
            method.setFund_lock(null);
        }
    }

    /**
     * Returns true only when the array is set and every method has a non-null fund lock, so an
     * empty array yields true.
     */
    public boolean areAllFundLocksLoaded(){
        AvailableMethod[] availableMethods =AvailableMethodsSingleton.getInstance().availableMethods;
        if(availableMethods == null) {
            Log.d(this.LOG_TAG, "resetFundLocks: cannot loop on null array, aborting!");
            return false;
        }

        for (AvailableMethod method : availableMethods) {
            if(method.getFund_lock() == null) return false;
        }

        return true;
    }

    /**
     * Matching here removes only space characters, not tabs or other whitespace, then compares
     * lower-cased; only the first matching method receives the lock.
     */
    public void setAmountLockByType(String type,AmountLock amountLock){
        AvailableMethod[] availableMethods =AvailableMethodsSingleton.getInstance().availableMethods;
        if(availableMethods == null) {
            Log.d(this.LOG_TAG, "resetFundLocks: cannot loop on null array, aborting!");
            return;
        }

        for (AvailableMethod method : availableMethods) {
            if(Objects.equals(method.getType().toLowerCase().replaceAll(" ",""), type.toLowerCase().replaceAll(" ",""))){
                method.setFund_lock(amountLock);
                return;
            }
        }
    }

    /**
     * Returns false both when no method matches the type and when the matching method has no lock
     * yet.
     */
    public boolean hasFundLock(String type){
        AvailableMethod[] availableMethods = AvailableMethodsSingleton.getInstance().availableMethods;
        if(availableMethods == null) {
            Log.d(this.LOG_TAG, "resetFundLocks: cannot loop on null array, aborting!");
            return false;
        }

        for (AvailableMethod method : availableMethods) {
            if(Objects.equals(method.getType().toLowerCase().replaceAll(" ",""), type.toLowerCase().replaceAll(" ",""))){
                return method.getFund_lock() != null;
            }
        }

        return false;
    }

    /**
     * Returns null both when no method matches the type and when the matching method has no lock.
     */
    public AmountLock getAmountLockByType(String type){
        AvailableMethod[] availableMethods = AvailableMethodsSingleton.getInstance().availableMethods;
        if(availableMethods == null) {
            Log.d(this.LOG_TAG, "resetFundLocks: cannot loop on null array, aborting!");
            return null;
        }

        for (AvailableMethod method : availableMethods) {
            if(Objects.equals(method.getType().toLowerCase().replaceAll(" ",""), type.toLowerCase().replaceAll(" ",""))){
                return method.getFund_lock();
            }
        }

        return null;
    }
}
