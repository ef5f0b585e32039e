/*
 * Lets an implementer report whether animation frame-rate debugging is enabled.
 */
package com.facebook.react.modules.debug.a;

public abstract interface a_2
{
	public abstract boolean isAnimationFpsDebugEnabled();
}
