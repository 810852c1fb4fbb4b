/*
 * Holds three base URL strings, one general and two named live and test, with plain accessors and
 * no logic that picks between them.
 */
package com.calculator.vault.applock.model;

public class FstoreModel {

    public String base_url;
    public String base_url_live;
    public String base_url_test;


    public String getBase_url() {
        return base_url;
    }

    public String getBase_url_live() {
        return base_url_live;
    }

    public String getBase_url_test() {
        return base_url_test;
    }


    public void setBase_url(String base_url) {
        this.base_url = base_url;
    }

    public void setBase_url_live(String base_url_live) {
        this.base_url_live = base_url_live;
    }

    public void setBase_url_test(String base_url_test) {
        this.base_url_test = base_url_test;
    }

    /**
     * Prints only base_url and base_url_live, and labels the latter base_url_android.
     * base_url_test never appears in this output.
     */
    @Override
    public String toString() {
        return "FstoreModel{" +
                "base_url='" + base_url + '\'' +
                ", base_url_android='" + base_url_live + '\'' +
                '}';
    }
}
