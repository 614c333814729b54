/*
 * Fixed power levels from 0 to 200, each keeping its amount in type.
 */
package com.beltador.rechargearound.fragments.main;

enum PowerSelections {
    power0(0),
    power37(3.7),
    power7(7),
    power22(22),
    power75(75),
    power150(150),
    powerMax(200);

    double type;

    PowerSelections(double amount) {
        type = amount;
    }
}
