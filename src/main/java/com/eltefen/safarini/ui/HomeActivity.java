/*
 * Launcher screen: wires the two buttons, creates the audio folders, then asks the server for
 * phrase changes since the server date kept in preferences. When the reply has status 1, the
 * listener upserts the returned entries, deletes the listed ids, stores the server's new date for
 * the next run and starts the audio download. Any other status leaves the database and the stored
 * date untouched, so the next launch asks for the same range again. A failed request never reaches
 * the listener at all.
 */
package com.eltefen.safarini.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eltefen.safarini.R;
import com.eltefen.safarini.bean.BaseBean;
import com.eltefen.safarini.bean.GetData;
import com.eltefen.safarini.common.AudioDownloader;
import com.eltefen.safarini.common.Constants;
import com.eltefen.safarini.common.FileStructure;
import com.eltefen.safarini.db.AppPreference;
import com.eltefen.safarini.db.DBManager;
import com.eltefen.safarini.http.HttpConnectionUtil;
import com.eltefen.safarini.http.WebserviceType;
import com.eltefen.safarini.listener.BaseListener;

/**
 * Start screen: updates the phrase book from the server and opens the other screens.
 */
public class HomeActivity extends BaseActivity {

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.CommonPhrasesButton) {
				startActivity(new Intent(HomeActivity.this, CommonPhrasesActivity.class));
			} else if (view.getId() == R.id.FeedbackButton) {
				startActivity(new Intent(HomeActivity.this, FeedbackActivity.class));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		findViewById(R.id.CommonPhrasesButton).setOnClickListener(mClickListener);
		findViewById(R.id.FeedbackButton).setOnClickListener(mClickListener);

		// The folders exist before any download that the update below may start.
		FileStructure.createAppDirStructureIfNotExist();

		// Asks for the entries changed since the server date of the last update, all on the first run.
		GetData getData = new GetData();
		getData.setDate(AppPreference.getInstance(this).getString(Constants.PrefConstants.CURRENT_SERVER_DATE, null));
		HttpConnectionUtil.callWebService(getData, this, WebserviceType.GET_DATA, mGetDataWebServiceCompleteListener);
	}

	private BaseListener.OnWebServiceCompleteListener<BaseBean> mGetDataWebServiceCompleteListener = new BaseListener.OnWebServiceCompleteListener<BaseBean>() {

		@Override
		public void onWebServiceComplete(BaseBean bean) {
			// The cast holds because this listener is only ever passed with a GetData request.
			GetData getData = (GetData) bean;
			if (getData.statusCode == 1) {
				DBManager dbManager = DBManager.getInstance(getApplicationContext());
				dbManager.insertOrUpdateEntries(getData.getDataList());
				dbManager.deleteEntries(getData.getDeletedDataArray());
				// Stored only after both database writes, so an interruption before this line
				// makes the next launch repeat the same request rather than skip changes.
				AppPreference.getInstance(HomeActivity.this).putString(Constants.PrefConstants.CURRENT_SERVER_DATE, getData.getCurrentServerDate());
				new AudioDownloader(HomeActivity.this).execute();
			}
		}
	};
}
