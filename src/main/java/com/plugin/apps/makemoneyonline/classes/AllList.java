/*
 * Holds one row of a website table as fixed strings; EmployeeDAO maps them to its name, url and
 * mode columns.
 */
package com.plugin.apps.makemoneyonline.classes;

/**
 * One website of the list: its name, URL and web data mode.
 */
public class AllList {

	private String name;
	private String webURL;
	private String webDataMode;

	public AllList(String name, String webURL, String webDataMode) {
		this.name = name;
		this.webURL = webURL;
		this.webDataMode = webDataMode;
	}

	public String getName() {
		return name;
	}

	public String getWebURL() {
		return webURL;
	}

	public String getWebDataMode() {
		return webDataMode;
	}
}
