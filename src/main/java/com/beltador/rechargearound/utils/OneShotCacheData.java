package com.beltador.rechargearound.utils;

import com.beltador.rechargearound.models.LocationDetailData;

import java.io.Serializable;
import java.util.Date;

/**
 * A one-shot (guest) charge kept on the device: transaction code, connector id and name, provider,
 * location and the time it was started. Stored with Gson in the preferences.
 */
public class OneShotCacheData implements Serializable {
    private Integer transactionCode;
    private String socketId;
    private String socketName;
    private Integer providerId;
    private LocationDetailData locationDetailData;
    private Date creationDate;

    public OneShotCacheData(Integer transactionCode, String socketId, String socketName, int providerId, LocationDetailData locationDetailData) {
        this.transactionCode = transactionCode;
        this.socketId = socketId;
        this.socketName = socketName;
        this.providerId = providerId;
        this.locationDetailData = locationDetailData;
        this.creationDate = new Date();
    }

    public Integer getTransactionCode() {
        return transactionCode;
    }

    public String getSocketId() {
        return socketId;
    }

    public String getSocketName() {
        return socketName;
    }

    public Integer getProviderId() {
        return providerId;
    }

    public LocationDetailData getLocationDetailData() {
        return locationDetailData;
    }

    public Date getCreationDate() {
        return creationDate;
    }
}
