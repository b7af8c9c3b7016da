/*
 * Adds nothing to AllList; it only marks rows that come from the favourites table.
 */
package com.plugin.apps.makemoneyonline.classes;

/**
 * A website stored among the favourites.
 */
public class Favourites extends AllList {

	public Favourites(String name, String webURL, String webDataMode) {
		super(name, webURL, webDataMode);
	}
}
