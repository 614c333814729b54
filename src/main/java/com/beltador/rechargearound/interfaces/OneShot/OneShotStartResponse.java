package com.beltador.rechargearound.interfaces.OneShot;

import com.beltador.rechargearound.interfaces.BaseResponseBeltador;

/**
 * Wraps a OneShotStartData payload on top of BaseResponseBeltador; data is null until set.
 */
public class OneShotStartResponse extends BaseResponseBeltador {
    private OneShotStartData data;

    public OneShotStartData getData() {
        return data;
    }

    public void setData(OneShotStartData data) {
        this.data = data;
    }
}
