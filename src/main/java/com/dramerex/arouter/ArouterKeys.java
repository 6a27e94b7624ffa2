package com.dramerex.arouter;

/**
 * Extra keys under which pages hand the tracking bean (a JumpUrlBean) to the page they open.
 * The values are the keys the receiving pages read: "filterbean" for the link dispatcher and most
 * pages, "filterBean" for the theme pages, "OriginBean" and "jumpurldata" for the pages that read
 * those.
 */
public class ArouterKeys {

	public static final String FILTERBEAN = "filterbean";
	public static final String FILTER_BEAN = "filterBean";
	public static final String JUMP_URL_BEAN = FILTERBEAN;
	public static final String JUMP_URL = FILTERBEAN;
	public static final String JUMP_URL_DATA = FILTERBEAN;
	public static final String JUMP_ORIGIN = FILTERBEAN;
	public static final String KEY_JUMP_URL_BEAN = FILTERBEAN;
	public static final String BEAN_KEY = FILTERBEAN;
	public static final String ORIGIN_BEAN = "OriginBean";
	public static final String JUMP_URL_BEAN_KEY = "jumpurldata";
}
