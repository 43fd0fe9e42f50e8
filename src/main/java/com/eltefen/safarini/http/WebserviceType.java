/*
 * Lists the request kinds that the HTTP helpers switch on.
 */
package com.eltefen.safarini.http;

public enum WebserviceType {
	GET_DATA, FEED_BACK
}
