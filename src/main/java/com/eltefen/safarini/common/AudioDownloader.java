/*
 * Downloads missing per-language audio files for stored entries while a dialog with a Cancel
 * button is shown. onPreExecute on the UI thread gets the DBManager and shows the dialog;
 * doInBackground walks the rows from getEntriesToDownloadAudioFiles and fetches each language
 * whose URL is set and whose status column is 0, marking that column after each saved file;
 * onPostExecute closes the dialog. Cancel only raises a flag that the row loop checks, so the row
 * in progress finishes all its languages first.
 */
package com.eltefen.safarini.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.eltefen.safarini.R;
import com.eltefen.safarini.db.DBConstants;
import com.eltefen.safarini.db.DBManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class AudioDownloader extends AsyncTask<Void, Void, Void> implements DBConstants{
	private Context mContext;
	private AlertDialog mAlertDialog;
	private DBManager mDbManager;
	/**
	 * Written by the Cancel click on the UI thread and read by the background loop; volatile makes
	 * that write visible to the worker thread.
	 */
	private volatile boolean isDownloadingCanceled ;
	public AudioDownloader(Context context) {
		mContext = context;
	}
	@Override
	protected void onPreExecute() {
 		super.onPreExecute();
		// Must be set here, before doInBackground runs, because downloadAudioFiles uses it on the
		// worker thread.
		mDbManager = DBManager.getInstance(App.getInstance());
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View view = inflater.inflate(R.layout.dialog_audio_file_download, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setView(view);
		builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stops nothing at once: the background loop reads this only after finishing a
				// row.
				isDownloadingCanceled = true;
			}
		});
		mAlertDialog = builder.create();
		mAlertDialog.show();
	}
	
	@Override
	protected Void doInBackground(Void... arg0) {
		downloadAudioFiles();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
 		super.onPostExecute(result);
 		// Runs after the row loop ends, whether it ran out of rows, was cancelled or had failed
 		// downloads.
 		mAlertDialog.dismiss(); 
 	}

	private void downloadAudioFiles() {
		Cursor cursor = mDbManager.getEntriesToDownloadAudioFiles();
		if(cursor.moveToFirst()){
			do{
				String languageId = cursor.getString(cursor.getColumnIndex(LANGUAGE_ID));
				String english_url = cursor.getString(cursor.getColumnIndex(ENGLISH_URL));
				String swahili_url = cursor.getString(cursor.getColumnIndex(SWAHILI_URL));
				String lango_url = cursor.getString(cursor.getColumnIndex(LANGO_URL));
				String luganda_url = cursor.getString(cursor.getColumnIndex(LUGANDA_URL));
				String kikuyu_url = cursor.getString(cursor.getColumnIndex(KIKUYU_URL));
				
				int download_status_english = cursor.getInt(cursor.getColumnIndex(DOWNLOAD_STATUS_ENGLISH));
				int download_status_swahili = cursor.getInt(cursor.getColumnIndex(DOWNLOAD_STATUS_SWAHILI));
				int download_status_lango = cursor.getInt(cursor.getColumnIndex(DOWNLOAD_STATUS_LANGO));
				int download_status_luganda = cursor.getInt(cursor.getColumnIndex(DOWNLOAD_STATUS_LUGANDA));
				int download_status_kikuyu = cursor.getInt(cursor.getColumnIndex(DOWNLOAD_STATUS_KIKUYU));
				
				// A language is fetched only when its URL column is not the text "null" and its
				// status is 0. For a row with an English URL and status 0 but Swahili URL "null",
				// only the English file is requested; once saved, its status column is updated so
				// a later run skips it.
				if(!english_url.equalsIgnoreCase("null") && download_status_english==0){
					// The entry's English text becomes the file name, so the file is saved as
					// English/<text>.mp3.
					String english = cursor.getString(cursor.getColumnIndex(ENGLISH));
					boolean isSuccess = downloadAndSaveAudioFile(english, english_url, FileStructure.DIR_ENGLISH);
					if(isSuccess){
						// Status changes only on success; a failed download leaves it 0 so the
						// next run retries it.
						mDbManager.updateAudioFileDownloadStatus(languageId, DOWNLOAD_STATUS_ENGLISH);
					}
				}
				
				if(!swahili_url.equalsIgnoreCase("null") && download_status_swahili == 0){
					String swahili = cursor.getString(cursor.getColumnIndex(SWAHILI));
					boolean isSuccess = downloadAndSaveAudioFile(swahili, swahili_url, FileStructure.DIR_SWAHILI);
					if(isSuccess){
						mDbManager.updateAudioFileDownloadStatus(languageId, DOWNLOAD_STATUS_SWAHILI);
					}
				}
				
				if(!lango_url.equalsIgnoreCase("null") && download_status_lango == 0){
					String lango = cursor.getString(cursor.getColumnIndex(LANGO));
					boolean isSuccess = downloadAndSaveAudioFile(lango, lango_url, FileStructure.DIR_LANGO);
					if(isSuccess){
						mDbManager.updateAudioFileDownloadStatus(languageId, DOWNLOAD_STATUS_LANGO);
					}
				}
				

				if(!luganda_url.equalsIgnoreCase("null") && download_status_luganda == 0){
					String luganda = cursor.getString(cursor.getColumnIndex(LUGANDA));
					boolean isSuccess = downloadAndSaveAudioFile(luganda, luganda_url, FileStructure.DIR_LUGANDA);
					if(isSuccess){
						mDbManager.updateAudioFileDownloadStatus(languageId, DOWNLOAD_STATUS_LUGANDA);
					}
				}
				
				if(!kikuyu_url.equalsIgnoreCase("null") && download_status_kikuyu == 0){
					String kikuyu = cursor.getString(cursor.getColumnIndex(KIKUYU));
					boolean isSuccess = downloadAndSaveAudioFile(kikuyu, kikuyu_url, FileStructure.DIR_KIKUYU);
					if(isSuccess){
						mDbManager.updateAudioFileDownloadStatus(languageId, DOWNLOAD_STATUS_KIKUYU);
					}
				}
				
			}while(cursor.moveToNext() && !isDownloadingCanceled);
		}
		// Reached also when the cursor is empty, since moveToFirst then returns false and the loop
		// is skipped.
		cursor.close();
	}

	/**
	 * Returns true only after the whole response body has been written to disk. For fileName
	 * "hello" and DIR_ENGLISH the file is <external
	 * storage>/Safarini/Media/Audio/English/hello.mp3.
	 */
	private boolean downloadAndSaveAudioFile(String fileName,	String fileUrl,	String languageDir) {
		boolean fileDownloaded = false;
		String dirPath = FileStructure.getDirPath(languageDir);
		String filePath = dirPath + File.separator + fileName + ".mp3";
		// fileName comes from stored text; if it holds parts like "../x", the canonical target
		// lands outside the language folder and no request is made.
		if (!isInsideDirectory(dirPath, filePath)) {
			return false;
		}
		HttpClient httpclient = new DefaultHttpClient();
		// The file is fetched with a POST request to the stored URL.
		HttpPost httppost = new HttpPost(fileUrl);
 
		try {
			// make POST request to the given URL
			HttpResponse httpResponse = httpclient.execute(httppost);

			// receive response as inputStream
			HttpEntity entity = httpResponse.getEntity();
			// With no entity nothing is written and false is returned, leaving the status at 0.
			if(entity!=null)
			{
				InputStream inputStream = entity.getContent();

				/***** Input stream to read data from URL. *****/
				BufferedInputStream is = new BufferedInputStream(inputStream, 1024); 

				File file = new File(filePath);
				// A file already at this path is deleted and recreated, so an earlier partial copy
				// is replaced rather than appended to.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				/******************* Read from InPut Stream. ******************/

				FileOutputStream outstream = new FileOutputStream(file);
				// The finally block closes both streams even when a read or write throws; that
				// IOException is then caught below and the method returns false.
				try {
					byte[] buf = new byte[1024];
					int len = 0;

					while ((len = is.read(buf)) != -1) {
						outstream.write(buf, 0, len);
					}
					outstream.flush();
				} finally {
					outstream.close();
					is.close();
				}
				// Set only after the copy loop and flush finish without throwing.
				fileDownloaded = true;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fileDownloaded;
 	}

	/**
	 * Compares canonical paths, so "..", "." and doubled separators are resolved first. Requiring
	 * base plus a separator means a sibling such as ".../English2/x.mp3" does not pass as being
	 * inside ".../English", and neither does the folder itself; any IOException gives false.
	 */
	private static boolean isInsideDirectory(String dirPath, String filePath) {
		try {
			String base = new File(dirPath).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
