package calculator

import androidx.constraintlayout.widget.ConstraintSet

/**
 * One constraint set, reused for every result: MainActivity.setResultBias clones the content layout
 * into it, edits the payment view and applies it back.
 */
val resultConstraintSet: ConstraintSet = ConstraintSet()
