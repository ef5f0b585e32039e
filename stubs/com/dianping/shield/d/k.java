// Stand-in for the Shield page scroll host that a cell manager can be given.
package com.dianping.shield.d;

public interface k {
}
