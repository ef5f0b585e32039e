/*
 * Process-wide holder for the ReactLogger in use: getInstance lazily creates the single holder,
 * setLogger swaps the logger and getLogger returns it, creating a no-op one when none is set.
 */
package com.facebook.react.log;

public final class ReactLoggerHolder
{
	private static volatile ReactLoggerHolder sInstance;
	private ReactLogger mLogger;

	private ReactLoggerHolder()
	{
	}

	public static final ReactLoggerHolder getInstance()
	{
		// The volatile field plus a second check under the class lock make concurrent first calls
		// share one holder.
		if (sInstance == null)
		{
			synchronized (ReactLoggerHolder.class)
			{
				if (sInstance == null)
				{
					sInstance = new ReactLoggerHolder();
				}
			}
		}
		return sInstance;
	}

	// current logger; a no-op one if none was set
	public ReactLogger getLogger()
	{
		if (this.mLogger == null)
		{
			this.mLogger = new EmptyReactLogger();
		}
		return this.mLogger;
	}

	/**
	 * Passing null makes the next getLogger() call install a new no-op logger.
	 */
	public void setLogger(ReactLogger logger)
	{
		this.mLogger = logger;
	}
}
