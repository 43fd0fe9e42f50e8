package com.eltefen.safarini.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 
 * @description Utility class contains frequently required method and variables 
 *
 */
public class Utility{
	/**
	 * for check internet availability
	 * @param context
	 * @return true if connected to internet else false
	 */
	public static boolean isInternetAvailable(Context context) {
		boolean status = false;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (NetworkInfo i : info) {
					// Any single connected network is enough. Being connected does not prove that
					// the server can be reached.
					if (i.getState() == NetworkInfo.State.CONNECTED) {
						status = true;
						break;
					}
				}
			}
		}
		return status;
	}
	
	/**
	 * for checking email address is valid or not
	 * @param target
	 * @return true if email is valid else false
	 */
	public static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
	

	/**
	 * To get the next wednesday date
	 * @param currentServerDate date in yyyy-MM-dd format
	 * @return next wednesday in yyyy-MM-dd format, or null
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getNextWednesDay(String currentServerDate){
		
			Calendar calendar = null;
			SimpleDateFormat sdf = null;
			String nextWednesDayDate = null;
			int daysToIncrement=0;
			
			if(currentServerDate!=null)
			{
				
				try
				{
					// Uses the device's default time zone. A null or unparseable date returns
					// null.
					sdf = new SimpleDateFormat("yyyy-MM-dd");
					calendar = Calendar.getInstance();
					calendar.setTime(sdf.parse(currentServerDate));
					
				   
					// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, with Wednesday=4. Friday (6)
					// gives -2, plus 7 makes 5 days. A Wednesday gives 0, then 7, so the result is
					// always a later date.
					daysToIncrement = Calendar.WEDNESDAY - calendar.get(Calendar.DAY_OF_WEEK);
 					if (daysToIncrement <= 0) {		// wednesday is today or already past
						daysToIncrement += 7;		// add 7 to get the next wednesday date
					}
					calendar.add(Calendar.DATE, daysToIncrement);
					
				
					nextWednesDayDate = sdf.format(calendar.getTime());
					
				}
				catch(ParseException e)
				{
					Log.e("getNextWednesday",e.toString());
				}
				
			}
			return nextWednesDayDate;
	}
	
	/**
	 * hides the soft keyboard
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity){
		// Keeps the keyboard hidden when the window gets focus again, not only for the current
		// view.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		// With no focused view there is no token to pass, so only the window mode is changed.
		if(view!=null){
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
		}
	}
	
	/**
	 * creates the download folder if it does not exist
	 * @return path of folder
	 */
	public static String createDownloadFolder() {
		// Named after the package, directly under external storage. mkdir creates only this last
		// folder.
		String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + App.getInstance().getPackageName();
		File audioFile = new File(folderPath);
		if (audioFile.exists() == false) {
			System.out.println("mkdir----" + audioFile.mkdir());
		}
		return folderPath;
	}
	
	/**
	 * 
	 * @param directoryPath
	 * @param fileName
	 * @return true if file exists in directory
	 */
	public static boolean isFileOrNot(String directoryPath,String fileName) {
		boolean isExisted = false;
		
		File audioDirectory = new File(directoryPath);
		// list returns null when the path is missing or is not a folder, and that gives false.
		String[] audioList = audioDirectory.list();
		if(audioList!=null){
			for (String audio : audioList) {
				// This is a substring match, so "cat" also matches "category.mp3".
				if (audio.contains(fileName)==true) {
					isExisted=true;
					break;
				}
			}
		}
		return isExisted;
	}
}
