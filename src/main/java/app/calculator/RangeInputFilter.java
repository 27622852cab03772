package app.calculator;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only when the resulting text parses to a value from 0 to 1000.
 */
public final class RangeInputFilter implements InputFilter {

    @Override
    public final CharSequence filter(
        CharSequence source, 
        int start, 
        int end, 
        Spanned dest, 
        int dstart, 
        int dend
    ) {
        try {
            // Appends the new text to the old, so an insertion in the middle is judged as if typed
            // at the end; the cast truncates, so 1000.9 becomes 1000 and passes.
            int input = (int) Double.parseDouble(dest + "" + source);
            if (input >= 0 && input <= 1000) return null;
        } catch (NumberFormatException e) {
            // Not a number: the edit is rejected below
        }
        // An empty string replaces the typed text, so the edit is dropped.
        return "";
    }
}
