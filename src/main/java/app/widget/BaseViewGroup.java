package app.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Built with the context that its subclass is given, so it can resolve resources through it.
 */
public abstract class BaseViewGroup extends ViewGroup {
  protected BaseViewGroup(Context context) {
    super(context);
  }

}
