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
            // The old text with the new text in place of the replaced range
            double input = Double.parseDouble(
                dest.subSequence(0, dstart) + "" + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length()));
            if (input >= 0 && input <= 1000) return null;
        } catch (NumberFormatException e) {
            // Not a number: the edit is rejected below
        }
        // An empty string replaces the typed text, so the edit is dropped.
        return "";
    }
}
