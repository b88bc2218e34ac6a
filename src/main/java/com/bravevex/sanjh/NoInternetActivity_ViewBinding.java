/*
 * Binds NoInternetActivity's Try Again button to its onClick method and keeps the button and
 * target so that unbind can detach them. The one-argument constructor uses the window's decor view
 * as the root for the lookup.
 */
package com.bravevex.sanjh;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoInternetActivity_ViewBinding implements Unbinder {
  private NoInternetActivity target;

  private View btnNoInternetTryAgain;

  @UiThread
  public NoInternetActivity_ViewBinding(NoInternetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoInternetActivity_ViewBinding(final NoInternetActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the message names the bound method.
    view = Utils.findRequiredView(source, R.id.btnNoInternetTryAgain, "method 'onClick'");
    btnNoInternetTryAgain = view;
    // ButterKnife's debouncing listener drops repeated clicks arriving within the same frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoInternetActivity target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnNoInternetTryAgain.setOnClickListener(null);
    btnNoInternetTryAgain = null;
  }
}
