/*
 * Common parent of the request beans: holds the web service URL fixed at construction, the status
 * message and code that callers read once a call returns, and whether a progress dialog shows
 * during the call.
 */
package com.eltefen.safarini.bean;

/**
 * 
 * @description Base of the beans sent to the server: its URL and the status it answers.
 *
 */
public class BaseBean {

	public String URL;          // link of the web service
	public String statusMsg;    // message from server
	public int statusCode;      // status from server, 1 for success

	private boolean progressEnable;   // show a progress dialog while the call runs

	public BaseBean(String url) {
		URL = url;
	}

	public boolean isProgressEnable() {
		return progressEnable;
	}

	public void setProgressEnable(boolean progressEnable) {
		this.progressEnable = progressEnable;
	}
}
