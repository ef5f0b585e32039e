package tw.com.zaltalin.android.container.web;

import com.sankuai.meituan.android.knb.o;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

/**
 * 沿用預設白名單，並在前綴白名單中加入 zaltalin
 */
public final class ZaltalinWhiteSet implements o.d_2 {

    /**
     * The wrapped set provider; both scheme and prefix sets come from it.
     */
    private final o.d_2 delegate;

    public ZaltalinWhiteSet(o.d_2 whiteSet) {
        Intrinsics.checkParameterIsNotNull(whiteSet, "whiteSet");
        this.delegate = whiteSet;
    }

    @Override
    public Set<String> a() {
        Set<String> schemeWhiteSet = delegate.a();
        Intrinsics.checkExpressionValueIsNotNull(schemeWhiteSet, "defaultWhiteSet.schemeWhiteSet");
        return schemeWhiteSet;
    }

    @Override
    public Set<String> b() {
        // Adds "zaltalin" into the very set the delegate returned, not a copy, and returns that same
        // set; a() passes through unchanged.
        Set<String> prefixWhiteSet = delegate.b();
        Intrinsics.checkExpressionValueIsNotNull(prefixWhiteSet, "defaultWhiteSet.prefixWhiteSet");
        prefixWhiteSet.add("zaltalin");
        return prefixWhiteSet;
    }

}
