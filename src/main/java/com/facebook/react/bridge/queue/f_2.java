package com.facebook.react.bridge.queue;

import android.os.Build;

public class f_2
{
	// JS thread spec
	private final MessageQueueThreadSpec b;
	// native modules thread spec
	private final MessageQueueThreadSpec a;

	/**
	 * Order is native modules spec first, then JS; the builder passes them in that order.
	 */
	private f_2(MessageQueueThreadSpec nativeSpec, MessageQueueThreadSpec jsSpec)
	{
		this.a = nativeSpec;
		this.b = jsSpec;
	}

	// new builder
	public static a_2 c()
	{
		a_2 builder;
		builder = new a_2();
		return builder;
	}

	// default config with a "native_modules" and a "js" thread
	public static f_2 d()
	{
		MessageQueueThreadSpec spec;
		// Below API 21 the native modules thread uses newBackgroundThreadSpec with an explicit
		// extra argument. From API 21 on it uses the plain named spec.
		if (Build.VERSION.SDK_INT < 21)
		{
			spec = MessageQueueThreadSpec.newBackgroundThreadSpec("native_modules", 2000000);
		}
		else
		{
			spec = MessageQueueThreadSpec.newBackgroundThreadSpec("native_modules");
		}
		// Each setter may be called only once per builder, so a default config always starts from
		// a fresh builder.
		return c().b(MessageQueueThreadSpec.newBackgroundThreadSpec("js")).a(spec).a();
	}

	public MessageQueueThreadSpec a()
	{
		return this.a;
	}

	public MessageQueueThreadSpec b()
	{
		return this.b;
	}

	public static class a_2
	{
		// JS thread spec
		private MessageQueueThreadSpec b;
		// native modules thread spec
		private MessageQueueThreadSpec a;

		// sets the native modules spec, once only
		public a_2 a(MessageQueueThreadSpec nativeModulesThreadSpec)
		{
			com.facebook.infer.annotation.Assertions.assertCondition(this.a == null, "Setting native modules queue spec multiple times!");

			this.a = nativeModulesThreadSpec;
			return this;
		}

		// builds the config; both specs must be set
		public f_2 a()
		{
			// Both specs go through the check helper, so both setters are expected to have run
			// first.
			return new f_2(com.facebook.infer.annotation.Assertions.assertNotNull(this.a), com.facebook.infer.annotation.Assertions.assertNotNull(this.b));
		}

		// sets the JS spec, once only
		public a_2 b(MessageQueueThreadSpec jsThreadSpec)
		{
			com.facebook.infer.annotation.Assertions.assertCondition(this.b == null, "Setting JS queue multiple times!");
			this.b = jsThreadSpec;
			return this;
		}
	}
}
