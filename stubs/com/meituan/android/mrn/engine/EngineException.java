// Stand-in for MRN's engine error.
package com.meituan.android.mrn.engine;

public class EngineException extends RuntimeException {
    public EngineException(String message) {
        super(message);
    }
}
