/*
 * Carries one server sync exchange as plain fields: a request date going out and, coming back, a
 * list of entries, an array of deleted ids and the server's current date. Each entry in that list
 * is itself a GetData that uses the per-entry fields: id, type, modified date, and five
 * per-language texts, common texts and audio paths. Every accessor stores or returns the reference
 * as given, with no copying, checking or defaults, so any field never set reads as null.
 */
package com.eltefen.safarini.bean;

import com.eltefen.safarini.http.HttpConstant;

import java.util.ArrayList;

/**
 * 
 * @description  bean class for Getting data from server.
 *
 */
public class GetData extends  BaseBean {
	
	/**
	 * 
	 * Link for getting data from  server.
	 *  
	 */
	 public GetData() {
		// Every instance passes this endpoint to BaseBean, including the per-entry instances
		// kept in dataList.
		super(HttpConstant.GET_DATA_URL);
	}
	private String date;     // date to retrieve data from
	private ArrayList<GetData> dataList;    //Array list of entries received from server .
	private String[] deletedDataArray;      //Array of deleted ids got from server .
 
	/**
	 * Held as an unparsed string; nothing here checks its format.
	 */
	private String currentServerDate;
	
	private String id;      //Id of entry
	private String type;    // type of entry
	private String modifiedDate;  //Last Modified date
 
	//Values of languages
	private String english;     
	/**
	 * Each language value is independent of the others, so any one of the five may stay null while
	 * the rest are set.
	 */
	private String swahili;
	private String lango;
	private String luganda;
	private String kikuyu;
	
	//Common part for languages
	private String  commonInEnglish;
	/**
	 * Each commonIn field goes with the same-language value above but is set and read on its own.
	 */
	private String  commonInSwahili;
	private String  commonInLango;
	private String  commonInLuganda;
	private String  commonInKikuyu;
	
    // Audio file Path for languages
	private String audioEnglishFilePath;
	/**
	 * Paths are kept as given; nothing here checks that a file exists at them.
	 */
	private String audioSwahiliFilePath;
	private String audioLangoFilePath;
	private String audioLugandaFilePath;
	private String audioKikuyuFilePath;
 
	
	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Returns the list held, not a copy, so a caller that changes it changes this bean; null until
	 * setDataList is called.
	 */
	public ArrayList<GetData> getDataList() {
		return dataList;
	}
 

	public void setDataList(ArrayList<GetData> dataList) {
		this.dataList = dataList;
	}

	/**
	 * Returns the array itself; the caller and this bean share one array.
	 */
	public String[] getDeletedDataArray() {
		return deletedDataArray;
	}

	public void setDeletedDataArray(String[] deletedDataArray) {
		this.deletedDataArray = deletedDataArray;
	}

	public String getCurrentServerDate() {
		return currentServerDate;
	}

	public void setCurrentServerDate(String currentServerDate) {
		this.currentServerDate = currentServerDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Kept as a raw string; no parsing or date comparison happens here.
	 */
	public String getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getEnglish() {
		return english;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public String getSwahili() {
		return swahili;
	}

	public void setSwahili(String swahili) {
		this.swahili = swahili;
	}

	public String getLango() {
		return lango;
	}

	public void setLango(String lango) {
		this.lango = lango;
	}

	public String getLuganda() {
		return luganda;
	}

	public void setLuganda(String luganda) {
		this.luganda = luganda;
	}

	public String getKikuyu() {
		return kikuyu;
	}

	public void setKikuyu(String kikuyu) {
		this.kikuyu = kikuyu;
	}


	public String getCommonInEnglish() {
		return commonInEnglish;
	}

	public void setCommonInEnglish(String commonInEnglish) {
		this.commonInEnglish = commonInEnglish;
	}

	public String getCommonInSwahili() {
		return commonInSwahili;
	}

	public void setCommonInSwahili(String commonInSwahili) {
		this.commonInSwahili = commonInSwahili;
	}

	public String getCommonInLango() {
		return commonInLango;
	}

	public void setCommonInLango(String commonInLango) {
		this.commonInLango = commonInLango;
	}

	public String getCommonInLuganda() {
		return commonInLuganda;
	}

	public void setCommonInLuganda(String commonInLuganda) {
		this.commonInLuganda = commonInLuganda;
	}

	public String getCommonInKikuyu() {
		return commonInKikuyu;
	}

	public void setCommonInKikuyu(String commonInKikuyu) {
		this.commonInKikuyu = commonInKikuyu;
	}

	public String getAudioEnglishFilePath() {
		return audioEnglishFilePath;
	}

	public void setAudioEnglishFilePath(String audioEnglishFilePath) {
		this.audioEnglishFilePath = audioEnglishFilePath;
	}

	public String getAudioSwahiliFilePath() {
		return audioSwahiliFilePath;
	}

	public void setAudioSwahiliFilePath(String audioSwahiliFilePath) {
		this.audioSwahiliFilePath = audioSwahiliFilePath;
	}

	public String getAudioLangoFilePath() {
		return audioLangoFilePath;
	}

	public void setAudioLangoFilePath(String audioLangoFilePath) {
		this.audioLangoFilePath = audioLangoFilePath;
	}

	public String getAudioLugandaFilePath() {
		return audioLugandaFilePath;
	}

	public void setAudioLugandaFilePath(String audioLugandaFilePath) {
		this.audioLugandaFilePath = audioLugandaFilePath;
	}

	public String getAudioKikuyuFilePath() {
		return audioKikuyuFilePath;
	}

	/**
	 * Like every setter here, this accepts null and overwrites any earlier value.
	 */
	public void setAudioKikuyuFilePath(String audioKikuyuFilePath) {
		this.audioKikuyuFilePath = audioKikuyuFilePath;
	}

}
