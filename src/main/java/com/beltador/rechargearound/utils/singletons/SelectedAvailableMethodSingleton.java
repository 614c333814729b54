/*
 * Stores the one payment method currently selected, shared through the lazily created instance
 * from getInstance(); it is null until setSelectedAvailableMethod is called and can be cleared by
 * passing null.
 */
package com.beltador.rechargearound.utils.singletons;

import com.beltador.rechargearound.models.AvailableMethod;

public class SelectedAvailableMethodSingleton {
    private static SelectedAvailableMethodSingleton instance = null;

    private AvailableMethod selectedAvailableMethod;

    public SelectedAvailableMethodSingleton(){}

    public static SelectedAvailableMethodSingleton getInstance(){
        if(instance == null){
            instance = new SelectedAvailableMethodSingleton();

        } return instance;
    }

    public AvailableMethod getSelectedAvailableMethod() {
        return selectedAvailableMethod;
    }

    public void setSelectedAvailableMethod(AvailableMethod selectedAvailableMethod) {
        this.selectedAvailableMethod = selectedAvailableMethod;
    }


}
