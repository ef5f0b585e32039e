package com.facebook.react.f;

import java.util.Collection;

public class a_2
{
	// true for a null or empty collection
	public static boolean a(Collection collection)
	{
		// Null is treated as empty, so callers need no separate null check.
		return (collection == null) || (collection.isEmpty());
	}
}
