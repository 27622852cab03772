package tasks;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.misarex.android.mortgagecalculator.MainActivity;

import java.util.List;

/**
 * Posted to run after a layout pass: 15 takes the base text size from the measured title labels,
 * 14 gives the payment views of the grace result one text size.
 */
public final class ViewTask implements Runnable {
    public final int id;
    public final Object arg;

    public ViewTask(int id, Object arg) {
        this.id = id;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (id) {
            // The titles are measured by now. Their smallest size becomes the base that input
            // sizes scale from.
            case 15 -> {
                MainActivity activity = (MainActivity) arg;
                activity.setBaseTextSize(smallestTextSize(activity.resultLabels));
                // This must follow setBaseTextSize, because the input sizes derive from the base.
                activity.adjustInputTextSizes();
            }

            case 14 -> {
                // The smaller of the two sizes fits both amounts; auto-sizing would ignore it.
                List<?> views = (List<?>) arg;
                float size = smallestTextSize(views);
                for (Object view : views) {
                    TextViewCompat.setAutoSizeTextTypeWithDefaults((TextView) view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            }
        }
    }

    /**
     * Returns the smallest size in pixels. An empty list gives Float.MAX_VALUE, so callers must
     * pass at least one view.
     */
    private static float smallestTextSize(List<?> views) {
        float size = Float.MAX_VALUE;
        for (Object view : views) {
            size = Math.min(size, ((TextView) view).getTextSize());
        }
        return size;
    }
}
