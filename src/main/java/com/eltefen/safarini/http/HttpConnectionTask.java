/*
 * Runs one form-encoded POST per task. callWebService stores the request bean, context, type,
 * listener and pairs in fields and starts the task; onPreExecute may show a progress dialog on the
 * UI thread; doInBackground posts the pairs and hands the UTF-8 body to HttpServiceResponse for
 * parsing; onPostExecute closes the dialog and passes a non-null bean to the listener. A non-200
 * status or an IO failure ends in null, so the listener hears nothing on failure. An AsyncTask
 * executes only once, so each call needs a new instance.
 */
package com.eltefen.safarini.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.eltefen.safarini.bean.BaseBean;
import com.eltefen.safarini.listener.BaseListener;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Posts the name value pairs to the bean's URL in the background and hands the parsed bean to the
 * listener on the UI thread.
 */
public class HttpConnectionTask extends AsyncTask<Void, Void, BaseBean> {

	private static final String TAG = "HttpConnectionTask";

	private BaseBean mBean;
	private Context mContext;
	private WebserviceType mWebserviceType;
	private BaseListener.OnWebServiceCompleteListener<BaseBean> mListener;
	private List<NameValuePair> mNameValuePairs;
	private ProgressDialog mProgressDialog;

	public void callWebService(BaseBean bean, Context context, WebserviceType webserviceType,
			BaseListener.OnWebServiceCompleteListener<BaseBean> listener, List<NameValuePair> nameValuePairs) {
		mBean = bean;
		mContext = context;
		mWebserviceType = webserviceType;
		mListener = listener;
		mNameValuePairs = nameValuePairs;
		// execute() must come last, because the callbacks read the fields set above.
		execute();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mBean.isProgressEnable()) {
			mProgressDialog = ProgressDialog.show(mContext, null, "Please wait...");
		}
	}

	@Override
	protected BaseBean doInBackground(Void... params) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(mBean.URL);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(mNameValuePairs, "UTF-8"));
			HttpResponse httpResponse = httpclient.execute(httppost);
			// Only exactly 200 counts as success; any other code, including other 2xx codes, is
			// logged and dropped.
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.e(TAG, mBean.URL + " " + httpResponse.getStatusLine());
				return null;
			}
			String response = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			return HttpServiceResponse.getResponse(mContext, mBean, mWebserviceType, response);
		} catch (IOException e) {
			Log.e(TAG, mBean.URL + " " + e.toString());
			return null;
		}
	}

	@Override
	protected void onPostExecute(BaseBean result) {
		super.onPostExecute(result);
		// Stays null when the bean has progress disabled.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		// A failed request hands nothing on.
		if (result != null) {
			mListener.onWebServiceComplete(result);
		}
	}
}
