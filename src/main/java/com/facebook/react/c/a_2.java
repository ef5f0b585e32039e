package com.facebook.react.c;

import android.os.Handler;
import android.util.SparseArray;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.jstasks.HeadlessJsTaskEventListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks running headless JS tasks for one context and notifies listeners when they finish.
 */
public class a_2
{
	// one instance per context
	private static final WeakHashMap<ReactContext, a_2> a = new WeakHashMap();
	private final WeakReference<ReactContext> b;
	// listeners
	private final Set<HeadlessJsTaskEventListener> c = new CopyOnWriteArraySet();
	private final AtomicInteger d = new AtomicInteger(0);
	/**
	 * A no-argument Handler binds to the looper of the constructing thread, so the first
	 * a(context) call must run on a looper thread.
	 */
	private final Handler e = new Handler();

	// ids of the running tasks
	private final Set<Integer> f = new CopyOnWriteArraySet();
	// callbacks posted on the handler, by task id
	private final SparseArray<Runnable> g = new SparseArray();

	private a_2(ReactContext reactContext)
	{
		this.b = new WeakReference(reactContext);
	}

	// instance for the given context, created on first use
	public static a_2 a(ReactContext reactContext)
	{
		// Lookup is by the context instance, so each context gets exactly one manager.
		a_2 manager = (a_2) a.get(reactContext);
		if (manager == null)
		{
			manager = new a_2(reactContext);
			a.put(reactContext, manager);
		}
		return manager;
	}

	// finishes the task and tells the listeners on the UI thread
	public synchronized void a(final int taskId)
	{
		// remove returns false for an id that is not running, so finishing twice fails this check.
		com.facebook.infer.annotation.Assertions.assertCondition(this.f.remove(Integer.valueOf(taskId)),
				"Tried to finish non-existent task with id " + taskId + ".");

		// Cancels the pending callback for this task so it cannot fire after the task has
		// finished.
		Runnable runnable = (Runnable) this.g.get(taskId);
		if (runnable != null)
		{
			this.e.removeCallbacks(runnable);
			this.g.remove(taskId);
		}
		// Listeners are called on the UI thread. The copy-on-write set lets a listener add or
		// remove listeners during this loop.
		UiThreadUtil.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Iterator iterator = a_2.this.c.iterator();
				while (iterator.hasNext())
				{
					((HeadlessJsTaskEventListener) iterator.next()).onHeadlessJsTaskFinish(taskId);
				}
			}
		});
	}

	public void a(HeadlessJsTaskEventListener listener)
	{
		this.c.add(listener);
	}

	// true while a task is running
	public boolean a()
	{
		return this.f.size() > 0;
	}

	public void b(HeadlessJsTaskEventListener listener)
	{
		this.c.remove(listener);
	}

	// true if the task with this id is running
	public synchronized boolean b(int taskId)
	{
		return this.f.contains(Integer.valueOf(taskId));
	}
}
