/*
 * Holds the UI, native modules and JS message queue threads that callers fetch through the d_2
 * getters. The factory builds the UI thread from the main-thread spec, then gets the other two
 * from the spec pair in f_2. d() stops the background queues and leaves any queue on the main
 * looper running.
 */
package com.facebook.react.bridge.queue;

import android.os.Looper;

import java.util.Map;

public class e_2 implements d_2
{
	// UI thread
	private final MessageQueueThreadImpl a;
	// native modules thread
	private final MessageQueueThreadImpl b;
	// JS thread
	private final MessageQueueThreadImpl c;

	private e_2(MessageQueueThreadImpl uiThread, MessageQueueThreadImpl nativeModulesThread,
	        MessageQueueThreadImpl jsThread)
	{
		this.a = uiThread;
		this.b = nativeModulesThread;
		this.c = jsThread;
	}

	// creates the UI thread and reuses registered JS and native modules threads where there are any
	public static e_2 a(f_2 spec, QueueThreadExceptionHandler exceptionHandler)
	{
		// The map is seeded only with the UI spec, so a JS or native spec finds an existing thread
		// only when it is that same key; otherwise a new thread is created with the same exception
		// handler.
		Map<MessageQueueThreadSpec, MessageQueueThreadImpl> specsToThreads = com.facebook.react.common.MapBuilder.newHashMap();
		MessageQueueThreadSpec uiSpec = MessageQueueThreadSpec.mainThreadSpec();
		MessageQueueThreadImpl uiThread = MessageQueueThreadImpl.create(uiSpec, exceptionHandler);
		specsToThreads.put(uiSpec, uiThread);

		MessageQueueThreadImpl jsThread = specsToThreads.get(spec.b());
		if (jsThread == null)
		{
			jsThread = MessageQueueThreadImpl.create(spec.b(), exceptionHandler);
		}
		MessageQueueThreadImpl nativeModulesThread = specsToThreads.get(spec.a());
		if (nativeModulesThread == null)
		{
			nativeModulesThread = MessageQueueThreadImpl.create(spec.a(), exceptionHandler);
		}
		return new e_2(uiThread, nativeModulesThread, jsThread);
	}

	@Override
	public MessageQueueThread a()
	{
		return this.a;
	}

	@Override
	public MessageQueueThread b()
	{
		return this.b;
	}

	@Override
	public MessageQueueThread c()
	{
		return this.c;
	}

	@Override
	public void d()
	{
		// This compares the looper by identity, so only a queue with its own looper is quit, and a
		// queue sharing the main looper is left alone.
		if (this.b.getLooper() != Looper.getMainLooper())
		{
			this.b.quitSynchronous();
		}
		if (this.c.getLooper() != Looper.getMainLooper())
		{
			this.c.quitSynchronous();
		}
	}
}
