package calculator;

import com.misarex.android.mortgagecalculator.MainActivity;

/**
 * Holds the focus flag and the activity so the resize can run as a posted task; a lost focus does
 * nothing.
 */
public final class WindowFocusRunnable implements Runnable {
    public final boolean hasFocus;
    public final MainActivity activity;

    public WindowFocusRunnable(boolean hasFocus, MainActivity activity) {
        this.hasFocus = hasFocus;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only a window that has the focus shows its inputs, so only then are they resized.
        if (hasFocus) {
            activity.adjustInputTextSizes();
        }
    }
}
