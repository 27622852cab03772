package listeners;

import android.view.View;

import com.misarex.android.mortgagecalculator.MainActivity;

/**
 * Set on the content layout: a tap outside the inputs moves the focus to the layout, which closes
 * the keyboard and resizes the inputs that lost the focus.
 */
public final class LayoutFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final MainActivity activity;

    public LayoutFocusListener(int action, MainActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only the layout gaining focus means the tap landed outside every input; losing focus
        // does nothing.
        if (hasFocus) {
            activity.hideKeyboard();
            // This runs after the keyboard closes, when no input holds the focus.
            activity.adjustInputTextSizes();
        }
    }
}
