package com.facebook.react.log;

public final class ReactLoggerHolder
{
	private static volatile ReactLoggerHolder a;
	private ReactLogger b;

	private ReactLoggerHolder()
	{
	}

	public static final ReactLoggerHolder a()
	{
		if (a == null)
		{
			synchronized (ReactLoggerHolder.class)
			{
				if (a == null)
				{
					a = new ReactLoggerHolder();
				}
			}
		}
		return a;
	}

	// current logger; a no-op one if none was set
	public ReactLogger b()
	{
		if (this.b == null)
		{
			this.b = new EmptyReactLogger();
		}
		return this.b;
	}

	/**
	 * Passing null makes the next b() call install a new no-op logger.
	 */
	public void a(ReactLogger logger)
	{
		this.b = logger;
	}
}
