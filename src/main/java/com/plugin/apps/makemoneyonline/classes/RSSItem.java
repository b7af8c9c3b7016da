/*
 * The news tab lists the title, and opening a row loads the link.
 */
package com.plugin.apps.makemoneyonline.classes;

/**
 * One top-news article: its title and link.
 */
public class RSSItem {

	private String title;
	private String link;

	public RSSItem(String title, String link) {
		this.title = title;
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public String getLink() {
		return link;
	}
}
