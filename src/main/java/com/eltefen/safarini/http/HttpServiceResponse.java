/*
 * Parses a reply string into the bean that made the request, with the parser chosen by service
 * type. A GET_DATA reply with status 1 fills in the current server date, a list of new or changed
 * entries and the ids of deleted entries. A FEED_BACK reply sets only the status code and message.
 */
package com.eltefen.safarini.http;

import android.content.Context;
import android.util.Log;

import com.eltefen.safarini.bean.BaseBean;
import com.eltefen.safarini.bean.FeedBack;
import com.eltefen.safarini.bean.GetData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpServiceResponse {
	private static final String TAG = "HttpServiceResponse";

	public static BaseBean getResponse(Context context, BaseBean beanObject,
			WebserviceType webserviceType, String response) {
		// Stays null when the type has no case or the bean is of the wrong class, so callers get
		// null and not a bean.
		BaseBean responseBeanObject = null;
		try {
            Log.d("response", response);
			switch (webserviceType) {

			case GET_DATA:
				responseBeanObject = getResponse((GetData) beanObject, response);
				break;

			case FEED_BACK:
				responseBeanObject = getResponse((FeedBack) beanObject,
						response);
				break;
			default:
				break;
			}
		} catch (ClassCastException e) {
			Log.e(TAG, e.toString());
		}
		return responseBeanObject;
	}

	private static BaseBean getResponse(GetData beanObject, String response) {
		try {
			JSONObject jObject = new JSONObject(response);
			beanObject.statusMsg = jObject.getString("message");
			beanObject.statusCode = jObject.getInt("status");

			// Only status 1 carries data; any other status sets just the code and message and
			// leaves the list and deleted ids as they were.
			if (beanObject.statusCode == 1) {
				String currentServerDate = jObject
						.getString("currentserverdate");
				beanObject.setCurrentServerDate(currentServerDate);

				JSONArray dataJsonArray = jObject.getJSONArray("data");
				ArrayList<GetData> dataList = new ArrayList<GetData>(
						dataJsonArray.length());

				// Every key is read with getString, so an entry missing any field throws
				// JSONException and ends the whole parse.
				for (int index = 0; index < dataJsonArray.length(); index++) {

					JSONObject dataObject = dataJsonArray.getJSONObject(index);

					GetData getData = new GetData();

					getData.setId(dataObject.getString("id"));
					getData.setType(dataObject.getString("type"));
					getData.setModifiedDate(dataObject.getString("modified"));
					getData.setEnglish(dataObject.getString("english"));
					getData.setSwahili(dataObject.getString("swahili"));
					getData.setLango(dataObject.getString("lango"));
					getData.setLuganda(dataObject.getString("luganda"));
					getData.setKikuyu(dataObject.getString("kikuyu"));

					getData.setCommonInEnglish(dataObject
							.getString("commonineng"));
					getData.setCommonInSwahili(dataObject
							.getString("commoninswa"));
					getData.setCommonInLango(dataObject
							.getString("commoninlango"));
					getData.setCommonInLuganda(dataObject
							.getString("commoninluganda"));
					getData.setCommonInKikuyu(dataObject
							.getString("commoninkikuyu"));

					getData.setAudioEnglishFilePath(dataObject
							.getString("engvoicefilepath"));
					getData.setAudioSwahiliFilePath(dataObject
							.getString("swavoicefilepath"));
					getData.setAudioLangoFilePath(dataObject
							.getString("langovoicefilepath"));
					getData.setAudioLugandaFilePath(dataObject
							.getString("lugandavoicefilepath"));
					getData.setAudioKikuyuFilePath(dataObject
							.getString("kikuyuvoicefilepath"));

					dataList.add(getData);
				}

				// Deleted data

				JSONArray deletedDataJsonArray = jObject
						.getJSONArray("deleteddata");

				String[] deletedDataArray = new String[deletedDataJsonArray
						.length()];

				for (int index = 0; index < deletedDataJsonArray.length(); index++) {

					JSONObject jsonObject = deletedDataJsonArray
							.getJSONObject(index);

					deletedDataArray[index] = jsonObject.getString("id");
				}

				// Both results are stored only after both arrays have parsed in full, so a failure
				// part way never leaves a partial list on the bean.
				beanObject.setDataList(dataList);
				beanObject.setDeletedDataArray(deletedDataArray);

			}

		} catch (JSONException e) {
			// A reply that can't be read in full is no success.
			beanObject.statusCode = 0;
			Log.e(TAG, beanObject.URL);
			e.printStackTrace();
		}
		return beanObject;
	}

	/**
	 * On a parse failure the status code keeps whatever value the bean held before.
	 */
	private static BaseBean getResponse(FeedBack beanObject, String response) {
		try {
			JSONObject jObject = new JSONObject(response);
			beanObject.statusMsg = jObject.getString("message");
			beanObject.statusCode = jObject.getInt("status");

		} catch (JSONException e) {
			Log.e(TAG, beanObject.URL);
			e.printStackTrace();
		}
		return beanObject;
	}
}
