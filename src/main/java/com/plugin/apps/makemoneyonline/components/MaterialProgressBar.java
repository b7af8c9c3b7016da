package com.plugin.apps.makemoneyonline.components;

/**
 * A progress bar. WebNews only declares a field of it.
 */
public class MaterialProgressBar {
}
