package com.beltador.rechargearound.interfaces;

/**
 * Status envelope shared by most server responses: success, code, reason, user_message and
 * timestamp. A non-empty user_message is shown to the user by ServiceTask.
 */
public class BaseResponseBeltador {
    private boolean success;
    private String code;
    private String reason;
    private String user_message;
    private String timestamp;

    public BaseResponseBeltador() {
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getUser_message() {
        return user_message;
    }

    public void setUser_message(String user_message) {
        this.user_message = user_message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
