/*
 * Builds each endpoint URL from one base address; the deactivate URL ends in '?' so a query string
 * can follow.
 */
package com.lorlarex.mjtv;

public class Config {
    // The API server: here, the stand-in in stubs/ on this machine.
    public static final String API_SERVER_URL = "http://localhost:8787/";

    public static final String devices = API_SERVER_URL + "devices";
    public static final String deviceinactivate = API_SERVER_URL + "device_inactivate?";
}
