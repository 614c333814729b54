/*
 * Abstract base type with no members or behaviour of its own.
 */
package com.beltador.rechargearound.states;

public abstract class MasterState {

}
