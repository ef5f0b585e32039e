/*
 * Wraps a LoadingStateView as a RecyclerView row so an adapter can switch that footer between a
 * plain grey message through showText and an end-of-list state through showFinishText.
 */
package tw.com.zaltalin.android.business.home.holder;

import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import tw.com.zaltalin.android.business.home.widget.LoadingStateView;

public final class LoadingHolder extends RecyclerView.ViewHolder {

  private final LoadingStateView loadingStateView;

  public LoadingHolder(LoadingStateView loadingStateView) {
    super(loadingStateView);
    Intrinsics.checkParameterIsNotNull(loadingStateView, "loadingStateView");
    this.loadingStateView = loadingStateView;
  }

  public final void showText(String text) {
    Intrinsics.checkParameterIsNotNull(text, "text");
    loadingStateView.setText(text);
  }

  public final void showFinishText() {
    // Mask 1 marks the text as omitted, so the view substitutes its default end-of-list string.
    LoadingStateView.setFinishText$default(loadingStateView, null, 1, null);
  }
}
