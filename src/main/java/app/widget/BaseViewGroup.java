package app.widget;

import android.view.ViewGroup;

/**
 * Built with a null context, so it cannot resolve resources through a context.
 */
public abstract class BaseViewGroup extends ViewGroup {
  protected BaseViewGroup() {
    super(null);
  }

}
