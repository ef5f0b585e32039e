/*
 * Contract between the code that measures pages and whatever records the results;
 * ReactLoggerHolder keeps the one implementation in use, and EmptyReactLogger is the fallback that
 * drops every call.
 */
package com.facebook.react.log;

/**
 * Sink for page node counts, render times and tagged messages.
 */
public abstract interface ReactLogger
{
	// node counts of a page when it exits
	public abstract void logNodeCount(String pageName, int jsNodeCount, int nativeNodeCount);

	// render time of a page
	public abstract void logRenderTime(String pageName, long costTime);

	/**
	 * Tagged messages that take one to four strings.
	 */
	public abstract void log(String tag, String message);

	public abstract void log(String tag, String message, String detail);

	public abstract void log(String tag, String message, String detail, String extra);

	/**
	 * Warnings and errors come only in the three-string form, with no two- or four-string
	 * overloads.
	 */
	public abstract void logWarning(String tag, String message, String detail);

	public abstract void logError(String tag, String message, String detail);
}
