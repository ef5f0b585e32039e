// Stand-in for the Shield scroll direction.
package com.dianping.shield.c;

public enum i {
    UP, DOWN, STATIC
}
