package com.calculator.vault.applock.model;

/**
 * Reply of the account calls (add_email, forgot_password): status is the text "true" or "false".
 */
public class Response {

    private String status;

    private String email;

    private String message;

    public String getStatus() {
        return status;
    }

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }
}
