// Stand-in for the Shield exposure state of a cell.
package com.dianping.shield.c;

public enum c_2 {
    COMPLETE
}
