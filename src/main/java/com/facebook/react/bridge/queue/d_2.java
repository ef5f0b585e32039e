package com.facebook.react.bridge.queue;

/**
 * Groups the UI, native modules and JS queue threads that are created and shut down together.
 */
public interface d_2
{
	// UI thread
	MessageQueueThread a();
	// native modules thread
	MessageQueueThread b();
	// JS thread
	MessageQueueThread c();
	// quits the threads that don't run on the main looper
	void d();
}
