/*
 * Collects a name, email, optional phone and feedback text, checks them in order, and sends them
 * to the server as a FeedBack bean through HttpConnectionUtil with the FEED_BACK service type. The
 * reply arrives in mFeedBackWebServiceCompleteListener, which shows the server's status message
 * and clears the form. An optional "FeedMsg" intent extra pre-fills the feedback text. The home
 * button returns RESULT_OK to the caller and closes the screen.
 */
package com.eltefen.safarini.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.eltefen.safarini.R;
import com.eltefen.safarini.bean.BaseBean;
import com.eltefen.safarini.bean.FeedBack;
import com.eltefen.safarini.common.Utility;
import com.eltefen.safarini.http.HttpConnectionUtil;
import com.eltefen.safarini.http.WebserviceType;
import com.eltefen.safarini.listener.BaseListener;

public class FeedbackActivity extends BaseActivity {

	private EditText mNameEditText;
	private EditText mEmailEditText;
	private EditText mPhoneEditText;
	private EditText mDescriptionEditText;
	/**
	 * Set to this in onCreate and used as the dialog context by the validation alerts and the
	 * completion listener.
	 */
	private Context mContext;
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int viewId = view.getId();
			if (viewId == R.id.HomeButton) {
				setResult(RESULT_OK);
				finish();
			} else if (viewId == R.id.SubmitButton) {
				onSubmitButtonClick();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);

		initControls();
		
		mContext=this;
		
		// When the extra is absent, the feedback field starts empty.
		String feedMsg = getIntent().getStringExtra("FeedMsg");
		if (feedMsg != null) {
			mDescriptionEditText.setText(feedMsg);
		}
	}

	private void initControls() {
		findViewById(R.id.HomeButton).setOnClickListener(mClickListener);
		findViewById(R.id.SubmitButton).setOnClickListener(mClickListener);

		mPhoneEditText = (EditText) findViewById(R.id.PhoneEditText);
		mNameEditText = (EditText) findViewById(R.id.NameEditText);
		mEmailEditText = (EditText) findViewById(R.id.EmailEditText);
		mDescriptionEditText = (EditText) findViewById(R.id.DescriptionEditText);
	}

	/**
	 * Checks run name, email, feedback, then connectivity, and the first failure shows a single
	 * alert and stops; phone is never checked and is sent trimmed, possibly empty.
	 */
	private void onSubmitButtonClick() {
		String name = mNameEditText.getText().toString().trim();
		String email = mEmailEditText.getText().toString().trim();
		String phone = mPhoneEditText.getText().toString().trim();
		String description = mDescriptionEditText.getText().toString().trim();
		// Name must be 1 to 30 characters after trimming; e.g. 31 characters gives the length
		// message.
		if (name.equals("") || name.length() > 30) {
			if(name.equals(""))
			showAlertDialog(mContext,null,"Please enter name.");
			else if(name.length() > 30)
				showAlertDialog(mContext,null,"Name length not greater than 30.");
			else
				showAlertDialog(mContext,null,"Please use only letters for name.");
		}
		else if (email.equals("") || !Utility.isValidEmail(email)) {
			// Empty input and input rejected by Utility.isValidEmail get separate messages.
			if(email.equals(""))
				showAlertDialog(mContext,null,"Please enter email id.");
				else 
					showAlertDialog(mContext,null,"Please enter valid email id.");
		}
		else if (description.equals("") || description.length() > 1000) {
			// Feedback must be 1 to 1000 characters after trimming.
			if(description.equals(""))
			showAlertDialog(mContext,null,"Please enter feedback.");
			else if(description.length() > 1000)
				showAlertDialog(mContext,null,"feedback length not greater than 1000.");
			else
				showAlertDialog(mContext,null,"Please use only letters for feedback.");
				}
		else if (!Utility.isInternetAvailable(this)) {
			// Connectivity is checked last, so field errors are reported even while offline.
			showAlertDialog(this, this.getString(R.string.no_internet_title), this.getString(R.string.no_internet_msg));
		} else {

			FeedBack feedBack=new FeedBack();
			feedBack.setProgressEnable(true);
			feedBack.setName(name);
			feedBack.setEmail(email);
			feedBack.setPhone(phone);
			feedBack.setDescription(description);
			// The call returns before the reply; the outcome is handled only in the completion
			// listener.
			HttpConnectionUtil.callWebService(feedBack, this, WebserviceType.FEED_BACK,mFeedBackWebServiceCompleteListener);
		}
	}

	private BaseListener.OnWebServiceCompleteListener<BaseBean> mFeedBackWebServiceCompleteListener = new BaseListener.OnWebServiceCompleteListener<BaseBean>() {

		@Override
		public void onWebServiceComplete(BaseBean baseObject) {
			// The status message from the reply is shown and every field is cleared whatever that
			// status says.
			showAlertDialog(mContext, null,baseObject.statusMsg);
			mPhoneEditText.setText("");
			mNameEditText.setText("");
			mEmailEditText.setText("");
			mDescriptionEditText.setText("");
		}
	};
}
