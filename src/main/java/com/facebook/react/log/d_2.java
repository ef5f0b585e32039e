package com.facebook.react.log;

public final class d_2
{
	private static volatile d_2 a;
	private ReactLogger b;

	private d_2()
	{
	}

	public static final d_2 a()
	{
		if (a == null)
		{
			synchronized (d_2.class)
			{
				if (a == null)
				{
					a = new d_2();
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
