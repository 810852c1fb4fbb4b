/*
 * Bundles five serializable strings, an email, a password, a new email, a password type and a
 * package name, with plain accessors. No field is validated or defaulted, so each one starts null
 * and holds whatever its setter last stored.
 */
package com.calculator.vault.applock.model;

import java.io.Serializable;

public class Request implements Serializable {

    private String email;

    private String password;

    private String new_email;

    private String password_type;

    private String package_name;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNew_email() {
        return new_email;
    }

    public void setNew_email(String new_email) {
        this.new_email = new_email;
    }

    public String getPassword_type() {
        return password_type;
    }

    public void setPassword_type(String password_type) {
        this.password_type = password_type;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * Lists all five fields in declaration order, each in single quotes. An unset field shows as
     * null, and empty strings show as two adjacent quotes.
     */
    @Override
    public String toString() {
        return "Request{" +
                "email='" + email + '\'' +
                ", password='" + password + '\'' +
                ", new_email='" + new_email + '\'' +
                ", password_type='" + password_type + '\'' +
                ", package_name='" + package_name + '\'' +
                '}';
    }
}
