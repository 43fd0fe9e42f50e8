/*
 * Shared constant names: a preference key for the stored server date and the five language labels.
 */
package com.eltefen.safarini.common;

public interface Constants {
	
	public class PrefConstants 
	{
		public static final String CURRENT_SERVER_DATE = "currentServerData";
	}
	
	public interface Languages
	{
		String SWAHILI = "Swahili"; 
		String ENGLISH = "English";
		String LANGO = "Lango";
		String LUGANDA = "Luganda";
		String KIKUYU = "Kikuyu";
		/**
		 * Order here is English, Swahili, Kikuyu, Lango, Luganda, which differs from the
		 * declaration order.
		 */
		String[] ALL_LANGUAGES ={ENGLISH,SWAHILI,KIKUYU,LANGO,LUGANDA};
	}

}
