/*
 * Builds an MRNInitializer for the given application with a ReactLogReporter attached as its
 * logger.
 */
package com.meituan.android.mrn.engine;

import android.app.Application;
import com.meituan.android.mrn.utils.ReactLogReporter;

public final class MRNInstanceFactory {
	public static final MRNInitializer create(Application application) {
		return MRNInitializer.create(application).setLogger(new ReactLogReporter());
	}
}
