/*
 * Builds every service URL from one base, which the safarini.base_url system property can
 * override; paths are appended directly, so the base must end in a slash.
 */
package com.eltefen.safarini.http;

public interface HttpConstant {
    public static final String BASE_URL = System.getProperty("safarini.base_url", "http://203.0.113.10/");
    public static final String GET_DATA_URL = BASE_URL + "getdata";
    public static final String HELP_URL = BASE_URL + "fetch/help";
    public static final String ABOUT_US_URL = BASE_URL + "fetch/aboutus";
    public static final String FEED_BACK_URL = BASE_URL + "submit/feedback";
}
