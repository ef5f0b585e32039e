package com.facebook.react.log;

/**
 * Sink for page node counts, render times and tagged messages.
 */
public abstract interface ReactLogger
{
	// node counts of a page when it exits
	public abstract void a(String pageName, int jsNodeCount, int nativeNodeCount);

	// render time of a page
	public abstract void a(String pageName, long costTime);

	/**
	 * Tagged messages that take one to four strings.
	 */
	public abstract void a(String tag, String message);

	public abstract void a(String tag, String message, String detail);

	public abstract void a(String tag, String message, String detail, String extra);

	public abstract void b(String tag, String message, String detail);

	public abstract void c(String tag, String message, String detail);
}
