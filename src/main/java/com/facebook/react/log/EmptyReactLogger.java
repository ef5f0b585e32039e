package com.facebook.react.log;

// logger that does nothing
public class EmptyReactLogger implements ReactLogger
{
	@Override
	public void a(String pageName, int jsNodeCount, int nativeNodeCount)
	{
	}

	@Override
	public void a(String pageName, long costTime)
	{
	}

	@Override
	public void a(String tag, String message)
	{
	}

	@Override
	public void a(String tag, String message, String detail)
	{
	}

	@Override
	public void a(String tag, String message, String detail, String extra)
	{
	}

	@Override
	public void b(String tag, String message, String detail)
	{
	}

	@Override
	public void c(String tag, String message, String detail)
	{
	}
}
