/*
 * Plain holder for one listed app: its package name, a URL, display name, icon resource and
 * publisher.
 */
package com.talnobex.signal.boosterss;

public class AppObject {

	public String packageName;
	public String url;
	public String appName;
	public int drawableId;
	public String publisherName;
	
}
