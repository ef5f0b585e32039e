// Stand-in for MRN's engine instance states that the pool and the debug screens read.
package com.meituan.android.mrn.engine;

public enum InstanceState {
    READY,
    USED,
    DIRTY
}
