/*
 * Runs the single screen of a mortgage calculator. onCreate binds the views, attaches listener
 * objects that are handed this activity, and adds an ad banner whose size is set after layout;
 * onResume resets the hints and posts deferred view work. updateResults reads the four text
 * fields, picks one of five outcomes in a fixed order, and shows a formatted payment or a message.
 * setResultMargin and setResultBias then move the result views. The locale tag read at
 * construction picks the input unit (10,000 for zh and ja, 1,000 otherwise) and the currency sign.
 */
package com.misarex.android.mortgagecalculator

import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputEditText

import app.calculator.AdSizeLayoutListener
import app.calculator.ButtonClickListener
import app.calculator.DecimalTextWatcher
import app.calculator.EnterKeyListener
import app.calculator.RangeInputFilter
import calculator.WindowFocusRunnable
import calculator.resultConstraintSet

import databinding.ActivityMainBinding

import listeners.LayoutFocusListener

import tasks.ViewTask

import java.text.NumberFormat
import java.util.Locale

import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Also serves as the drawer's item listener; picking any item only closes the drawer.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Read once per activity instance, in a form such as "zh_CN" or "en_US". Every branch below
     * tests only its prefix, so "zh_TW" is treated the same as "zh_CN".
     */
    val localeTag: String =
        Locale.getDefault().toString()

    lateinit var binding: ActivityMainBinding
    /**
     * In pixels, since adjustInputTextSizes applies it with COMPLEX_UNIT_PX; while it is null,
     * that method leaves every input unchanged.
     */
    var baseTextSize: Float? = null
    lateinit var adView: AdView
    @JvmField var bannerLoaded: Boolean = false

    lateinit var loanAmount: TextInputEditText
    lateinit var years: TextInputEditText
    lateinit var gracePeriod: TextInputEditText
    lateinit var interestRate: TextInputEditText
    lateinit var resultMessage: TextView
    lateinit var monthlyPaymentView: TextView
    /**
     * Order is loan amount, years, grace period, interest rate; both the watcher loop and
     * adjustInputTextSizes walk it in that order.
     */
    lateinit var listOfInputs : List<TextInputEditText>
    lateinit var resultLabels : List<TextView>

    companion object {
        // updateResults compares string lengths with this to tell that a field is empty.
        const val ZERO_VALUE = 0
    }

    /**
     * While the drawer is visible, Back only closes it; the activity finishes on a second press.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerVisible(binding.navigationView))
            binding.drawerLayout.closeDrawer(binding.navigationView)
        else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // View Binding
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Variable Initialization
        loanAmount = binding.loanAmount
        years = binding.years
        gracePeriod = binding.gracePeriod
        interestRate = binding.interestRate

        resultMessage    = binding.resultMessage
        monthlyPaymentView = binding.monthlyPaymentView
        listOfInputs     = listOf<TextInputEditText>(
            loanAmount, years, gracePeriod, interestRate
        )

        // Button Listener Registration
        binding.navButton.setOnClickListener(ButtonClickListener(this, 0))
        binding.contentLayout.setOnFocusChangeListener(LayoutFocusListener(2, this))

        // Only the last field, the interest rate, reacts to the Enter key.
        binding.interestRate.setOnKeyListener(EnterKeyListener(this))
        binding.calculateButton.setOnClickListener(ButtonClickListener(this, 1))
        binding.resetButton.setOnClickListener(ButtonClickListener(this, 2))

        // Field-Specific Configuration
        binding.years.filters = arrayOf(RangeInputFilter())
        binding.gracePeriod.filters = arrayOf(RangeInputFilter())
        binding.interestRate.filters = arrayOf(RangeInputFilter())

        // One watcher per field, each bound to the field it watches.
        for (input: TextInputEditText in listOfInputs) {
            input.addTextChangedListener(DecimalTextWatcher(input))
        }

        if (localeTag.startsWith("zh") || localeTag.startsWith("ja")) {
            // Keep the grace-period result views on a single line for Chinese and Japanese
            binding.gracePeriodDuring.maxLines = 1
            binding.gracePeriodAfter.maxLines = 1
        }

        // Navigation Drawer Setup
        binding.navigationView.setNavigationItemSelectedListener(this)

        // Ad SDK Initialization
        MobileAds.initialize(this) { }

        // Banner; its size is set by AdSizeLayoutListener once the container is laid out
        adView = AdView(this)
        binding.adContainer.addView(adView)
        binding.adContainer.viewTreeObserver.addOnGlobalLayoutListener(
            AdSizeLayoutListener(this)
        )
    }

    /**
     * adView is created in onCreate, so these forwards always find it set; the banner is destroyed
     * after the activity's own teardown.
     */
    override fun onDestroy()         { super.onDestroy(); adView.destroy() }
    override fun onPause()            { super.onPause()    ; adView.pause()     }
    override fun onResume() {
        super.onResume(); adView.resume()
        // Hints are set again on every resume, not only once in onCreate.
        binding.loanAmountLayout.hint = getString(R.string.edit_hint_loan_input)
        binding.yearsLayout.hint = getString(R.string.blank_using_zero_assumed)
        binding.gracePeriodLayout.hint = getString(R.string.blank_using_zero_assumed)
        binding.interestRateLayout.hint = getString(R.string.blank_using_spin_account)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setTaskDescription(ActivityManager.TaskDescription(getString(R.string.app_name), applicationInfo.icon))
        }

        // Rebuilt on every resume; being lateinit, it has no value before the first onResume has
        // run.
        resultLabels = listOf(
            binding.loanAmountTitle, binding.yearsTitle, binding.gracePeriodTitle, binding.interestRateTitle
        )

        // Posting to the root view defers the task to a later turn of the UI thread instead of
        // running it inside onResume.
        binding.root.post(ViewTask(15, this))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs once pending layout passes are done
        binding.root.post(WindowFocusRunnable(hasFocus, this))
    }


    // MARK: - Update Results

    /**
     * Performs the mortgage calculation and shows the result message and the payment views.
     *
     *   1. Loan amount or loan period empty, or period zero  →  input prompt
     *   2. Grace period >= loan period                        →  grace-period error
     *   3. Interest rate empty or zero                        →  principal spread evenly over the months
     *   4. No grace period                                    →  standard amortized monthly payment
     *   5. Grace period                                       →  interest-only payment during grace,
     *                                                            amortized payment afterwards
     */
    fun updateResults() {
        val monthlyPaymentViewGrace = binding.monthlyPaymentViewGrace
        val gracePeriodDuring = binding.gracePeriodDuring
        val gracePeriodAfter = binding.gracePeriodAfter

        val textLoanAmount : String = loanAmount.text.toString()
        val textLoanPeriod : String = years.text.toString()
        val textGracePeriod : String = gracePeriod.text.toString()
        val textInterestRates : String = interestRate.text.toString()

        // Branches are tested from the top and the first match wins, so later ones rely on earlier
        // ones. Past scenario 1, amount and period are non-empty and the period is not zero. Past
        // scenario 2, any grace period is shorter than the loan. Past scenario 3, the rate is not
        // zero, so the annuity divisor is never zero.
        when {
            // Scenario 1: Loan amount or loan period is missing, or the period is zero
            textLoanAmount.length == ZERO_VALUE || textLoanPeriod.length == ZERO_VALUE ||
                    textLoanPeriod.toDouble() == 0.0 -> {
                // The prompt may wrap to two lines for Japanese and stays on one line otherwise.
                resultMessage.maxLines = if (localeTag.startsWith("ja")) 2 else 1
                resultMessage.text = getString(R.string.edit_hint_empty_input)

                setResultMargin(0.16f)

                resultMessage.visibility = View.VISIBLE
                monthlyPaymentViewGrace.visibility = View.GONE
                monthlyPaymentView.visibility = View.GONE
                gracePeriodDuring.visibility = View.GONE
                gracePeriodAfter.visibility = View.GONE
            }

            // Scenario 2: Grace period covers the entire loan period
            textGracePeriod.isNotEmpty() &&
                    textGracePeriod.toDouble() >= textLoanPeriod.toDouble() -> {
                resultMessage.maxLines = 2
                resultMessage.text = getString(R.string.grace_period_equal_to_or_greater_than_loan_period_calculating_soon)

                setResultMargin(0.16f)

                resultMessage.visibility = View.VISIBLE
                monthlyPaymentViewGrace.visibility = View.GONE
                monthlyPaymentView.visibility = View.GONE
                gracePeriodDuring.visibility = View.GONE
                gracePeriodAfter.visibility = View.GONE
            }

            // Scenario 3: No interest, so the principal is spread evenly over all months.
            // Amounts are entered in units of 10,000 (zh, ja) or 1,000 (others).
            textInterestRates.isEmpty() || textInterestRates.toDouble() == 0.0 -> {
                resultMessage.maxLines = 1

                // zh and ja give the same value despite the different operand order. Example for
                // other locales: amount 300 and 30 years give 300 × 1,000 / 360 = 833.33.
                val iMonthlyValue =
                    (if (localeTag.startsWith("zh"))
                         textLoanAmount.toDouble() * 10_000L / (12 * textLoanPeriod.toDouble())
                     else if (localeTag.startsWith("ja"))
                         (textLoanAmount.toDouble() * 10_000L) / (textLoanPeriod.toDouble() * 12)
                     else (textLoanAmount.toDouble() * 1_000L) / (textLoanPeriod.toDouble() * 12) )

                resultMessage.text = getString(R.string.monthly_payment)

                // roundToLong rounds to the nearest whole unit, and Locale.US adds comma grouping
                // whatever the device locale: 833.33 becomes "$833", and in zh 1,234,567.6 becomes
                // "1,234,568 元".
                monthlyPaymentView.text =
                    if (localeTag.startsWith("zh")) {
                        "${NumberFormat.getInstance(Locale.US).format(iMonthlyValue.roundToLong())} 元"
                    } else if (localeTag.startsWith("ja")) {
                        "${NumberFormat.getInstance(Locale.US).format(iMonthlyValue.roundToLong())} 円"
                    } else {
                        "$" + NumberFormat.getInstance(Locale.US).format(iMonthlyValue.roundToLong())
                    }

                // 0.07 also gives resultMessage a 16dp bottom margin, and 0.14 keeps the payment
                // view on the normal guideline with centered text.
                setResultMargin(0.07f)
                setResultBias(0.14f)

                // Uniform auto-size scales the payment text to fit its view, so long amounts
                // shrink instead of being cut off.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(monthlyPaymentView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

                resultMessage.visibility = View.VISIBLE
                monthlyPaymentViewGrace.visibility = View.GONE
                monthlyPaymentView.visibility = View.VISIBLE
                gracePeriodDuring.visibility = View.GONE
                gracePeriodAfter.visibility = View.GONE
            }

            // Scenario 4: No grace period, standard formula P·r / (1 − (1 + r)^−n)
            textGracePeriod.isEmpty() || textGracePeriod.toDouble() == 0.0 -> {
                resultMessage.maxLines = 1

                val iMonthlyValue: Double
                if (localeTag.startsWith("zh")) {
                    val principal = textLoanAmount.toDouble() * 10_000L
                    // Uses r = rate / 100 / 12 and n = years × 12. Example: 300 at 6% over 30
                    // years gives r = 0.005 and n = 360; 1.005^360 ≈ 6.0226, so the divisor is 1 −
                    // 0.16604 = 0.83396, and 1,500 / 0.83396 ≈ 1,798.65, shown as "$1,799".
                    iMonthlyValue = textInterestRates.toDouble() / 100.0 / 12.0 * principal /
                            (1.0 - 1.0 / (textInterestRates.toDouble() / 100.0 / 12.0 + 1.0).pow(textLoanPeriod.toDouble() * 12.0))
                } else if (localeTag.startsWith("ja")) {
                    val principal = textLoanAmount.toDouble() * 10_000L
                    iMonthlyValue = textInterestRates.toDouble() / 100.0 / 12.0 * principal /
                            (1.0 - 1.0 / (textInterestRates.toDouble() / 100.0 / 12.0 + 1.0).pow(textLoanPeriod.toDouble() * 12.0))
                } else {
                    val principal = textLoanAmount.toDouble() * 1_000L
                    iMonthlyValue = textInterestRates.toDouble() / 100.0 / 12.0 * principal /
                            (1.0 - 1.0 / (textInterestRates.toDouble() / 100.0 / 12.0 + 1.0).pow(textLoanPeriod.toDouble() * 12.0))
                }

                resultMessage.text = getString(R.string.monthly_payment)

                monthlyPaymentView.text =
                    if (localeTag.startsWith("zh")) {
                        "${NumberFormat.getInstance(Locale.US).format(iMonthlyValue.roundToLong())} 元"
                    } else if (localeTag.startsWith("ja")) {
                        "${NumberFormat.getInstance(Locale.US).format(iMonthlyValue.roundToLong())} 円"
                    } else {
                        "$" + NumberFormat.getInstance(Locale.US).format(iMonthlyValue.roundToLong())
                    }

                setResultMargin(0.07f)
                setResultBias(0.14f)

                TextViewCompat.setAutoSizeTextTypeWithDefaults(monthlyPaymentView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)

                resultMessage.visibility = View.VISIBLE
                monthlyPaymentViewGrace.visibility = View.GONE
                monthlyPaymentView.visibility = View.VISIBLE
                gracePeriodDuring.visibility = View.GONE
                gracePeriodAfter.visibility = View.GONE
            }

            // Scenario 5: Interest only during the grace period,
            // then the standard formula over the remaining (loan − grace) years
            else -> {
                resultMessage.maxLines = 1

                // Interest only, with no principal repaid: 300 at 6% gives 300,000 × 6 / 100 / 12
                // = 1,500, shown as "$1,500".
                val interestOnlyPayment: Double =
                    if (localeTag.startsWith("zh")) {
                        textLoanAmount.toDouble() * 10_000L * textInterestRates.toDouble() / 100 / 12
                    } else if (localeTag.startsWith("ja")) {
                        textInterestRates.toDouble() * (textLoanAmount.toDouble() * 10_000L) / 100 / 12
                    } else {
                        textInterestRates.toDouble() * (1_000L * textLoanAmount.toDouble()) / 100 / 12
                    }

                // Always positive, because scenario 2 has already taken every grace period that is
                // not shorter than the loan. Fractional years carry through, so 2.5 years become
                // 30 months.
                val repaymentMonths = (textLoanPeriod.toDouble() - textGracePeriod.toDouble()) * 12.0
                val iMonthlyValue: Double
                if (localeTag.startsWith("zh")) {
                    val principal = textLoanAmount.toDouble() * 10_000L
                    // Same annuity as scenario 4 but over the remaining months. Example: 300 at
                    // 6%, 30 years with 5 years of grace gives 300 months; 1.005^300 ≈ 4.465, and
                    // 1,500 / 0.77604 ≈ 1,932.90, shown as "$1,933".
                    iMonthlyValue = textInterestRates.toDouble() / 100.0 / 12.0 * principal /
                            (1.0 - 1.0 / (textInterestRates.toDouble() / 100.0 / 12.0 + 1.0).pow(repaymentMonths))
                } else if (localeTag.startsWith("ja")) {
                    val principal = textLoanAmount.toDouble() * 10_000L
                    iMonthlyValue = textInterestRates.toDouble() / 100.0 / 12.0 * principal /
                            (1.0 - 1.0 / (textInterestRates.toDouble() / 100.0 / 12.0 + 1.0).pow(repaymentMonths))
                } else {
                    val principal = textLoanAmount.toDouble() * 1_000L
                    iMonthlyValue = textInterestRates.toDouble() / 100.0 / 12.0 * principal /
                            (1.0 - 1.0 / (textInterestRates.toDouble() / 100.0 / 12.0 + 1.0).pow(repaymentMonths))
                }

                resultMessage.text = getString(R.string.monthly_payment)

                monthlyPaymentViewGrace.text =
                    if (localeTag.startsWith("zh")) {
                        "${NumberFormat.getInstance(Locale.US).format(interestOnlyPayment.roundToLong())} 元"
                    } else if (localeTag.startsWith("ja")) {
                        "${NumberFormat.getInstance(Locale.US).format(interestOnlyPayment.roundToLong())} 円"
                    } else {
                        "$" + NumberFormat.getInstance(Locale.US).format(interestOnlyPayment.roundToLong())
                    }

                monthlyPaymentView.text =
                    if (localeTag.startsWith("zh")) {
                        "${NumberFormat.getInstance(Locale.US).format(iMonthlyValue.roundToLong())} 元"
                    } else if (localeTag.startsWith("ja")) {
                        "${NumberFormat.getInstance(Locale.US).format(iMonthlyValue.roundToLong())} 円"
                    } else {
                        "$" + NumberFormat.getInstance(Locale.US).format(iMonthlyValue.roundToLong())
                    }

                setResultMargin(0.07f)
                // 0.08 is the one value that makes setResultBias attach the payment view to the
                // grace guideline and align its text to the end.
                setResultBias(0.08f)

                val paymentViews = listOf(monthlyPaymentView, binding.monthlyPaymentViewGrace)
                binding.root.post(ViewTask(14, paymentViews))

                // This is the only outcome that shows both payment views together with the
                // during-grace and after-grace labels.
                resultMessage.visibility = View.VISIBLE
                monthlyPaymentViewGrace.visibility = View.VISIBLE
                monthlyPaymentView.visibility = View.VISIBLE
                gracePeriodDuring.visibility = View.VISIBLE
                gracePeriodAfter.visibility = View.VISIBLE
            }
        }

        // Runs after whichever branch matched, so the keyboard is dismissed for prompts and errors
        // as well as results.
        hideKeyboard()
    }


    // MARK: - Layout Helpers

    // Attaches the monthly payment view to the guideline of the current mode,
    // applies the given value to its constraint and adjusts its gravity.
    fun setResultBias(bias: Float) {
        // The shared resultConstraintSet is refilled by clone from the layout's current
        // constraints on each call, so nothing from an earlier call carries over.
        val constraintSet: ConstraintSet = resultConstraintSet
        constraintSet.clone(binding.contentLayout)
        // Exact float match: updateResults passes 0.08f only in scenario 5 and 0.14f in scenarios
        // 3 and 4.
        val guidelineId: Int = if (bias == 0.08f) binding.guidelineGrace.id else binding.guidelineNormal.id
        val paymentViewId: Int = binding.monthlyPaymentView.id

        val constraint: ConstraintSet.Constraint? = constraintSet.getParameters(paymentViewId)
        if (constraint != null) {
            val layout: ConstraintSet.Layout = constraint.layout
            // Clearing startToStart leaves the guideline's end as the only start anchor of the
            // payment view.
            layout.startToEnd = guidelineId
            layout.startToStart = ConstraintSet.UNSET
        }

        constraintSet.getParameters(monthlyPaymentView.id).layout.verticalBias = bias

        val constraintLayout = binding.contentLayout
        // applyTo writes the edited constraints into the children's layout params; the layout is
        // then cleared of any stored set and asked to lay out again.
        constraintSet.applyTo(constraintLayout)
        constraintLayout.setConstraintSet(null)
        constraintLayout.requestLayout()
        // Grace mode right-aligns the amount against its row; the other modes center it.
        monthlyPaymentView.gravity = if (bias == 0.08f) Gravity.END or Gravity.CENTER_VERTICAL else Gravity.CENTER
        monthlyPaymentView.requestLayout()
    }

    /**
     * Sets the layout value of resultMessage; for 0.07 it also gets a 16dp bottom margin,
     * otherwise none.
     */
    fun setResultMargin(fraction: Float) {
        // The cast requires resultMessage to sit directly inside a ConstraintLayout.
        val layoutParams = resultMessage.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.verticalBias = fraction
        // Converts 16dp to pixels with the system display density; at density 3.0 this gives 48px.
        // Scenarios 1 and 2 pass 0.16, which gives no margin.
        layoutParams.bottomMargin =
            if (fraction == 0.07f)
                (16 * Resources.getSystem().displayMetrics.density).toInt()
            else 0
        resultMessage.requestLayout()
    }

    fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
    }

    // MARK: - Adaptive Text Size

    // Focused or filled inputs use 80 % of the base text size, empty ones 60 %.
    fun adjustInputTextSizes() {
        // Example: a base size of 48px gives 38.4px to fields that are focused or filled and
        // 28.8px to empty ones.
        for (input in listOfInputs) {
            val size = baseTextSize
            // Focus is checked first, so an empty field that is being edited still gets the larger
            // size.
            if (input.hasFocus()) {
                if (size != null) input.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.8f)
            } else if (input.text != null && input.text!!.isNotEmpty()) {
                if (size != null) input.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.8f)
            } else {
                if (size != null) input.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 0.6f)
            }
        }
    }

    // MARK: - Help / Navigation
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Returning true for every item marks it as selected; no item starts any other action.
        binding.drawerLayout.closeDrawer(binding.navigationView)
        return true
    }

    fun openWebsite() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://mortgage-app.example/p/android.html"))

        // Without this catch, a device with no app that can handle the view intent would crash on
        // this call; instead a long toast is shown.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // If no browser is available, show a toast
            Toast.makeText(
                this,
                getString(R.string.open_website_toast_fail),
                Toast.LENGTH_LONG
            )
            .show()
        }
    }

}
