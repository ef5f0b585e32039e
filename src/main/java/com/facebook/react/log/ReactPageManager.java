/*
 * Keeps a most-recent-first stack of page entries that count JS and native node creations for the
 * page on top, and logs those counts when a page leaves. pageEnter moves or pushes a page to the
 * head, the inc methods add to the counters of the head entry, and pageExit reports the entry
 * through the logger from ReactLoggerHolder and then drops it. A single lazily created instance
 * holds the shared stack.
 */
package com.facebook.react.log;

import java.util.Iterator;
import java.util.LinkedList;

public final class ReactPageManager
{
	/**
	 * volatile lets the double-checked locking in sharedInstance publish a fully built instance.
	 */
	private static volatile ReactPageManager sInstance;
	private LinkedList<ReactPageEntry> mPageStack = new LinkedList();

	private ReactPageManager()
	{
	}

	public static ReactPageManager sharedInstance()
	{
		if (sInstance == null)
		{
			synchronized (ReactPageManager.class)
			{
				if (sInstance == null)
				{
					sInstance = new ReactPageManager();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Does nothing when no logger is installed; the page's class name is sent as the key with both
	 * counts.
	 */
	private void traceViewCreated(ReactPage page, int jsNodeCount, int nativeNodeCount)
	{
		if (page == null)
		{
			return;
		}
		ReactLogger logger = ReactLoggerHolder.getInstance().getLogger();
		if (logger == null)
		{
			return;
		}
		logger.logNodeCount(page.getClass().getName(), jsNodeCount, nativeNodeCount);
	}

	/**
	 * Returns the live list rather than a copy, so callers share it with the synchronized methods.
	 */
	public LinkedList<ReactPageEntry> getReactPageStack()
	{
		return this.mPageStack;
	}

	public void incJSNodeCreatedCount()
	{
		// If no page has been entered yet, the creation is not counted anywhere.
		if (this.mPageStack.isEmpty())
		{
			return;
		}
		ReactPageEntry entry = this.mPageStack.peekFirst();
		if (entry == null)
		{
			return;
		}
		entry.incJSNodeCreatedCount();
	}

	public void incNativeNodeCreatedCount()
	{
		if (this.mPageStack.isEmpty())
		{
			return;
		}
		ReactPageEntry entry = this.mPageStack.peekFirst();
		if (entry == null)
		{
			return;
		}
		entry.incNativeNodeCreatedCount();
	}

	// moves the page's entry to the top of the stack, creating it if needed
	public synchronized void pageEnter(ReactPage page)
	{
		if (page == null)
		{
			return;
		}
		// Re-entering the page already on top changes nothing. Otherwise its entry is moved to the
		// head: for example, with a stack of B, A, entering A gives A, B, and A keeps its counts.
		ReactPageEntry first = this.mPageStack.peekFirst();
		if ((first != null) && (first.getPage() == page))
		{
			return;
		}
		Iterator<ReactPageEntry> iterator = this.mPageStack.iterator();
		ReactPageEntry found = null;
		while (iterator.hasNext())
		{
			ReactPageEntry entry = iterator.next();
			if ((entry != null) && (entry.getPage() == page))
			{
				iterator.remove();
				found = entry;
				break;
			}
		}
		if (found == null)
		{
			found = new ReactPageEntry();
			found.setPage(page);
		}
		this.mPageStack.addFirst(found);
	}

	// logs the page's node counts and removes its entry
	public synchronized void pageExit(ReactPage page)
	{
		if ((page == null) || (this.mPageStack.isEmpty()))
		{
			return;
		}
		// The counts are logged before the entry is removed; a page not found in the stack is
		// ignored and nothing is logged.
		Iterator<ReactPageEntry> iterator = this.mPageStack.iterator();
		while (iterator.hasNext())
		{
			ReactPageEntry entry = iterator.next();
			if ((entry != null) && (entry.getPage() == page))
			{
				traceViewCreated(entry.getPage(), entry.getJSNodeCreatedCount(),
						entry.getNativeNodeCreatedCount());
				iterator.remove();
				break;
			}
		}
	}

	public static class ReactPageEntry
	{
		private volatile int mJSNodeCreatedCount;
		private volatile int mNativeNodeCreatedCount;
		private ReactPage mPage;

		public int getJSNodeCreatedCount()
		{
			return this.mJSNodeCreatedCount;
		}

		public int getNativeNodeCreatedCount()
		{
			return this.mNativeNodeCreatedCount;
		}

		public ReactPage getPage()
		{
			return this.mPage;
		}

		public void incJSNodeCreatedCount()
		{
			this.mJSNodeCreatedCount = (1 + this.mJSNodeCreatedCount);
		}

		public void incNativeNodeCreatedCount()
		{
			this.mNativeNodeCreatedCount = (1 + this.mNativeNodeCreatedCount);
		}

		public void setJSNodeCreatedCount(int count)
		{
			this.mJSNodeCreatedCount = count;
		}

		public void setNativeNodeCreatedCount(int count)
		{
			this.mNativeNodeCreatedCount = count;
		}

		public void setPage(ReactPage page)
		{
			this.mPage = page;
		}
	}
}
