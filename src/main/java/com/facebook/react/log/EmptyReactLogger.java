/*
 * A ReactLogger whose every method returns at once and ignores its arguments;
 * ReactLoggerHolder.getLogger creates one when no logger has been set, so callers can always log
 * without a null check.
 */
package com.facebook.react.log;

// logger that does nothing
public class EmptyReactLogger implements ReactLogger
{
	@Override
	public void logNodeCount(String pageName, int jsNodeCount, int nativeNodeCount)
	{
	}

	@Override
	public void logRenderTime(String pageName, long costTime)
	{
	}

	@Override
	public void log(String tag, String message)
	{
	}

	@Override
	public void log(String tag, String message, String detail)
	{
	}

	@Override
	public void log(String tag, String message, String detail, String extra)
	{
	}

	@Override
	public void logWarning(String tag, String message, String detail)
	{
	}

	@Override
	public void logError(String tag, String message, String detail)
	{
	}
}
