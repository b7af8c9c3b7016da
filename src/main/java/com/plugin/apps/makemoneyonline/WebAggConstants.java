/*
 * Holds the app's fixed backend URLs, tab titles, user messages and other shared constants as
 * static fields. The URL strings are complete requests except the two that end in an open query
 * parameter, which need a value appended.
 */
package com.plugin.apps.makemoneyonline;

public class WebAggConstants {


    public static final String PACKAGE_NAME= "com.plugin.apps.makemoneyonline";
    public static final String ALL_LIST_URL = "http://www.backend.example/getAllWebsites.php?projectid=624";
    public static final String TOP_LIST_URL = "http://www.backend.example/getAllArticle.php?projectid=624";
    public static final String TOP_LIST_URL_NEXT1 = "http://www.backend.example/getAllArticle.php?projectid=624&pageno=2";
    /**
     * This ends at "pageno=", so a page number must be appended to form a request.
     * TOP_LIST_URL_NEXT1 is that form for page 2.
     */
    public static final String TOP_LIST_URL_NEXTX = "http://www.backend.example/getAllArticle.php?projectid=624&pageno=";
	/**
	 * This ends at "nid=", so a notification id must be appended. NOTIFICATION_FUllURL is the same
	 * request with nid fixed to 0.
	 */
	public static final String NOTIFICATION_URL = "http://www.backend.example/getNotification.php?projectid=624&nid=";
	public static final String NOTIFICATION_FUllURL = "http://www.backend.example/getNotification.php?projectid=624&nid=0";


    /**
     * This is the string "13", built from an int at class load, not a number.
     */
    public final static String PROJECTID = String.valueOf(13);
    public static final String APPNAME = "Make Money Online";
    
    public static final String TITLE_TAB1 = "Websites";
    public static final String TITLE_TAB2 = "Favourites";
    public static final String TITLE_TAB3 = "Top News";


    public static final String MSG_ADD_FAV = "Added to Favourites ";
    public static final String MSG_CONTENT_LOADING = "Fetching data.. Will take some more minutes";
    public static final String MSG_LOADING = "Loading..";
    public static final String MSG_INTERNET_DISABLE = "Internet Connection is Disabled";
    /**
     * This single string carries both a heading and a yes/no question.
     */
    public static final String MSG_DELETE_FAV = "Delete Favourite, Do you want to Delete the Favourite?";
    public static final String MSG_DELETE = "Deleted Succesfully";
    public static final String MSG_SUCCESS = "Saved Succesfully";
    public static final String MSG_ITEM_ALREADY_FAV = "Item already in Favourites";

    public static final String DEVELOPER_NAME = "Example+Developer";

    /**
     * This is boxed as an Integer, so callers comparing it with == rather than equals compare
     * references.
     */
    public static final Integer DELAY = 3000;

    public static final String INTESTRIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

}
