/*
 * Abstract base for the POI agents: it passes the context to BaseShieldAgent and makes a(int)
 * return j.a_2.NONE for every index.
 */
package tw.com.zaltalin.android.business.poi.config;

import android.content.Context;

import com.dianping.agentsdk.framework.j;

import tw.com.zaltalin.android.base.BaseShieldAgent;

public abstract class BasePoiConfig<T> extends BaseShieldAgent<T> {
	public BasePoiConfig(Context context) {
		super(context);
	}

	@Override
	public j.a_2 a(int index) {
		return j.a_2.NONE;
	}
}
