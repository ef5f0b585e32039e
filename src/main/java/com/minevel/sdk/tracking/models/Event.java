/*
 * Serializable base for tracking events, holding a string id, an int type code, a name, a deeplink
 * that starts as the shared empty Deeplink, and one more string. Subclass constructors fill the id
 * and type through the a(String) and a(int) overloads, and d(), e(), f(), g() and h() read the
 * fields back.
 */
package com.minevel.sdk.tracking.models;

import com.minevel.sdk.tracking.utils.Deeplink;

import java.io.Serializable;

public class Event implements Serializable {
	String b;
	int c;
	String d;
	Deeplink e = Deeplink.d();
	String f;

	public void a(int type) {
		this.c = type;
	}

	public void a(Deeplink deeplink) {
		this.e = deeplink;
	}

	public void a(String eventId) {
		this.b = eventId;
	}

	public void b(String name) {
		this.d = name;
	}

	public String d() {
		return this.b;
	}

	public int e() {
		return c;
	}

	public String f() {
		return d;
	}
	
	public Deeplink g() {
		return this.e;
	}

	public String h() { return f; }
}
