/*
 * Wraps a list of OneShotCacheData in a Serializable holder; the list is kept by reference, not
 * copied.
 */
package com.beltador.rechargearound.utils;

import java.io.Serializable;
import java.util.List;

public class OneShotCacheDataListWrapper implements Serializable {

    /**
     * Serialization succeeds only if this list and its elements are serializable.
     */
    private List<OneShotCacheData> oneShotCacheDataList;

    public OneShotCacheDataListWrapper(List<OneShotCacheData> oneShotCacheDataList) {
        this.oneShotCacheDataList = oneShotCacheDataList;
    }

    public List<OneShotCacheData> getOneShotCacheDataList() {
        return oneShotCacheDataList;
    }

    public void setOneShotCacheDataList(List<OneShotCacheData> oneShotCacheDataList) {
        this.oneShotCacheDataList = oneShotCacheDataList;
    }
}
