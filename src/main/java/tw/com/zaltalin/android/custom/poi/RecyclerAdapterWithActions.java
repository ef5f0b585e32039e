/*
 * Gives each adapter instance its own RunOnce registry, so action keys are scoped to that adapter;
 * registerAction null-checks the function and hands key and function to registry.runOnce.
 */
package tw.com.zaltalin.android.custom.poi;

import android.support.v7.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.custom.once.RunOnce;

/**
 * 可依 key 註冊動作的 RecyclerView.Adapter 基礎類別。
 */
public abstract class RecyclerAdapterWithActions<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final RunOnce registry = new RunOnce();

    /**
     * 以 key 註冊要執行的動作。
     */
    protected final void registerAction(int key, Function0<Unit> func) {
        Intrinsics.checkParameterIsNotNull(func, "func");
        registry.runOnce(key, func);
    }
}
