/*
 * Holds one translation result: the source language and text, the target language and text, and
 * audio details (file name, URL and an availability flag). Each field is set and read on its own;
 * nothing here keeps them consistent with each other.
 */
package com.eltefen.safarini.bean;

public class TranslatedLanguage {
	private String convertFrom;
	private String  fromValue;
	private String convertTo;
	private String toValue;
	private String audio_file_name;
	private String audio_url;
	/**
	 * Defaults to false; setting a URL or file name does not change it.
	 */
	private boolean audioAvailable;
	
	public void setaudioFileName(String audio_file_name)
	{
		this.audio_file_name=audio_file_name;
	}
	public String getaudioFileName()
	{
		return audio_file_name;
	}
	
	public String getConvertFrom() {
		return convertFrom;
	}
	public void setConvertFrom(String convertFrom) {
		this.convertFrom = convertFrom;
	}
	public String getFromValue() {
		return fromValue;
	}
	public void setFromValue(String fromValue) {
		this.fromValue = fromValue;
	}
	public String getConvertTo() {
		return convertTo;
	}
	public void setConvertTo(String convertTo) {
		this.convertTo = convertTo;
	}
	public String getToValue() {
		return toValue;
	}
	public void setToValue(String toValue) {
		this.toValue = toValue;
	}
	public boolean isAudioAvailable() {
		return audioAvailable;
	}
	public void setAudioAvailable(boolean audioAvailable) {
		this.audioAvailable = audioAvailable;
	}
	public String getAudio_url() {
		return audio_url;
	}
	public void setAudio_url(String audio_url) {
		this.audio_url = audio_url;
	}
	
}
