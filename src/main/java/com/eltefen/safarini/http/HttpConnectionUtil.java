/*
 * Sends a request of a given service type: it builds that type's form parameters and hands them,
 * with the bean and listener, to a new HttpConnectionTask. Without a connection it returns at once
 * and the listener is never called. A bean of the wrong class throws ClassCastException while the
 * parameters are built; the exception is logged and shown as a toast only in debuggable builds.
 */
package com.eltefen.safarini.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.eltefen.safarini.bean.BaseBean;
import com.eltefen.safarini.common.App;
import com.eltefen.safarini.common.Utility;
import com.eltefen.safarini.listener.BaseListener;

public class HttpConnectionUtil {

	private static final String TAG = "HttpConnectionUtil";

	public static void callWebService(BaseBean data, Context context,
			WebserviceType webserviceType, BaseListener.OnWebServiceCompleteListener<BaseBean> listener) {
		if (!Utility.isInternetAvailable(context)) {
			return;
		}

		try {

			switch (webserviceType) {

			case GET_DATA:
				new HttpConnectionTask().callWebService(data, context,
						webserviceType, listener,
						HttpNameValuePair.getGetDataNameValuePair(data));
				break;

			case FEED_BACK:
				new HttpConnectionTask().callWebService(data, context,
						webserviceType, listener,
						HttpNameValuePair.getFeedBackNameValuePair(data));
				break;
			default:
				break;
			}

		} catch (ClassCastException ex) {
			Log.e(TAG, ex.toString());
			if (App.isDebuggable) {
				Toast.makeText(App.getInstance(),
						"HttpConnectionUtil ClassCastException",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
