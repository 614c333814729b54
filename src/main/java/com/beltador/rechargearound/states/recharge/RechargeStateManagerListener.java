/*
 * Receives recharge states: one method for the start and reserve flow, one for stopping.
 */
package com.beltador.rechargearound.states.recharge;

public interface RechargeStateManagerListener {

    void switchStartRechargeState(RechargeStates state);
    void switchStopRechargeState(RechargeStates state);

}
