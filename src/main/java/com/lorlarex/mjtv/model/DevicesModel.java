/*
 * Holds one device record that Gson fills from the devices JSON, whose keys match the field names;
 * only status can change after parsing.
 */
package com.lorlarex.mjtv.model;

public class DevicesModel {
    private String id;
    private String type;
    private String description;
    private String last_login;
    private String status;

    public String getId() {
        return id;
    }

    public String gettype() {
        return type;
    }

    public String getdescription() {
        return description;
    }

    public String getlast_login() {
        return last_login;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }
}
