/*
 * Carries the state of one charging session request: the location, the chosen connector, a
 * listener for recharge state changes, voucher data, the scanned QR code and the current
 * RechargeStatus. canReserve combines the stored status with the connector's own status, so both
 * are expected to be set before it is called.
 */
package com.beltador.rechargearound.models;

import com.beltador.rechargearound.states.recharge.RechargeStateManager;
import com.beltador.rechargearound.states.recharge.RechargeStateManagerListener;

public class SocketTransaction {
    private Palina palina;
    private Connectors connector;
    private RechargeStateManagerListener listener;
    private String voucherBarcode;
    private String voucher;
    private String palinaQrCode;
    private RechargeStateManager.RechargeStatus status;

    /**
     * Leaves palina, connector and status null; they are filled later through the setters.
     */
    public SocketTransaction(RechargeStateManagerListener listener){
        this.listener = listener;
    }

    public SocketTransaction(Palina palina, Connectors connector, RechargeStateManagerListener listener) {
        this.palina = palina;
        this.connector = connector;
        this.listener = listener;
    }

    public Palina getPalina() {
        return palina;
    }

    public void setPalina(Palina palina) {
        this.palina = palina;
    }

    public Connectors getConnector() {
        return connector;
    }

    public void setConnector(Connectors connector) {
        this.connector = connector;
    }

    public RechargeStateManagerListener getListener() {
        return listener;
    }

    public void setListener(RechargeStateManagerListener listener) {
        this.listener = listener;
    }

    public String getVoucherBarcode() {
        return voucherBarcode;
    }

    public void setVoucherBarcode(String voucherBarcode) {
        this.voucherBarcode = voucherBarcode;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getPalinaQrCode() {
        return palinaQrCode;
    }

    /**
     * Stores the code as given, unlike setPalinaQrCode, which keeps only the part after the last
     * slash.
     */
    public void setPalinaQrCodeClean(String palinaQrCode){  this.palinaQrCode = palinaQrCode;  }
    /**
     * Keeps only the text after the last slash, so "x/y/ABC123" gives "ABC123". With no slash,
     * lastIndexOf returns -1, the substring starts at 0 and the whole string is kept. A null
     * argument throws.
     */
    public void setPalinaQrCode(String palinaQrCode) {
        this.palinaQrCode = palinaQrCode.substring(palinaQrCode.lastIndexOf("/")+1);
    }

    public RechargeStateManager.RechargeStatus getStatus() {
        return status;
    }

    public void setStatus(RechargeStateManager.RechargeStatus status) {
        this.status = status;
    }

    /**
     * True when status allows booking or charging and the connector status is not "RESERVED". If
     * status matches neither value, the connector is not read; otherwise connector and its status
     * must be non-null.
     */
    public boolean canReserve(){
        return (status == RechargeStateManager.RechargeStatus.DRIVER_CAN_BOOK || status ==  RechargeStateManager.RechargeStatus.DRIVER_CAN_CHARGE) && !connector.getStatus().equals("RESERVED");
    }
}
