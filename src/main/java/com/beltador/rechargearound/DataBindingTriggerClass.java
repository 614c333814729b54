/*
 * Declares an empty public class with no fields or methods.
 */
package com.beltador.rechargearound;

public class DataBindingTriggerClass {
}
