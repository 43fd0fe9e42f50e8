/*
 * Turns a request bean into the form fields for its service: GET_DATA sends only the since date,
 * and FEED_BACK sends name, email, phone and description. Each method casts the bean to its
 * expected class, so a mismatched bean throws ClassCastException, which HttpConnectionUtil
 * catches.
 */
package com.eltefen.safarini.http;

import com.eltefen.safarini.bean.BaseBean;
import com.eltefen.safarini.bean.FeedBack;
import com.eltefen.safarini.bean.GetData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpNameValuePair {

	/**
	 * @return List<NameValuePair>
	 */
	public static List<NameValuePair> getGetDataNameValuePair(BaseBean bean) {

		GetData getData = (GetData) bean;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

		nameValuePairs.add(new BasicNameValuePair("since", getData.getDate()));

		return nameValuePairs;
	}

	/**
	 * @return List<NameValuePair>
	 */
	public static List<NameValuePair> getFeedBackNameValuePair(BaseBean bean) {

		FeedBack feedBack = (FeedBack) bean;
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);

		nameValuePairs.add(new BasicNameValuePair("name", feedBack.getName()));
		nameValuePairs.add(new BasicNameValuePair("email", feedBack.getEmail()));
		nameValuePairs.add(new BasicNameValuePair("phone", feedBack.getPhone()));
		nameValuePairs.add(new BasicNameValuePair("description", feedBack
				.getDescription()));

		return nameValuePairs;
	}
}
