/*
 * Profile kinds; toString returns the text given to each constant, which here equals its name.
 */
package com.beltador.rechargearound.models;

public enum ProfileType{
    Private("Private"), IndividualCompany("IndividualCompany"), Company("Company"), Onlus("Onlus");
    private final String text;
    ProfileType(String txt){this.text=txt;}
    @Override
    public String toString(){return text;}
}
