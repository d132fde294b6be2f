/*
 * Groups string constants in nested classes: Key holds user-filter field names, Value holds gender
 * values, and MARKET holds the store identifiers accepted for the marketplace setting.
 */
package com.IGAWorks.AdPOPcorn.interfaces;

public class APConstant {
	
	public class Key {
		public static final String AGE = "age";
		public static final String GENDER = "gender";
	}
	
	public class MARKET {
		public static final String KT = "olleh";
		public static final String SKT = "tstore";
		public static final String UPLUS = "uplus";
		public static final String GOOGLE = "google";
	}
	
	public class Value {
		public static final String FEMALE = "female";
		public static final String MALE = "male";
	}
	
}
