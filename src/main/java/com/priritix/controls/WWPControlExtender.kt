/*
 * Provides a control with no appearance of its own that other screen code drives by method name
 * through callMethod. Each call changes another control, which it looks up by name in the
 * coordinator. "SetHint" sets the hint of a TextView. "SetNumericPicture" reconfigures a
 * GxEditTextNumeric through Utils helpers that name fields and methods as strings. A lookup that
 * finds nothing, or finds the wrong type, only writes a debug log entry.
 */
package com.priritix.controls

import android.content.Context
import android.view.View
import android.widget.TextView
import com.genexus.android.core.base.metadata.expressions.Expression
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition
import com.genexus.android.core.controls.GxEditTextNumeric
import com.genexus.android.core.ui.Coordinator
import com.priritix.common.LogHelper
import com.priritix.common.SimpleControlBase
import com.priritix.common.Utils

class WWPControlExtender(context: Context, coordinator: Coordinator, def: LayoutItemDefinition) : SimpleControlBase(context, coordinator, def) {
    override fun getControlName(): String {
        return "WWPControlExtender"
    }

    /**
     * Theme classes are ignored.
     */
    override fun applyClass(themeClass: ThemeClassDefinition?) {}

    override fun callMethod(name: String, parameters: List<Expression.Value>?): Expression.Value? {
        // Null or empty parameters return before the name is checked. Every path returns null, and
        // unknown names do nothing.
        if (parameters == null || parameters.isEmpty())
            return null;

        // Reads its parameters by position: the control name, then the hint text.
        if (name == "SetHint") {
            val controlName: String = parameters[0].coerceToString()
            val hintValue: String = parameters[1].coerceToString()
            setHint2(controlName, hintValue)
        }
        // Reads its parameters by position: control name, total length, decimal count, signed
        // flag, input picture.
        if (name == "SetNumericPicture") {
            val controlName: String = parameters[0].coerceToString()
            val numberLength: Int = parameters[1].coerceToInt()
            val decimalsLength: Int = parameters[2].coerceToInt()
            val isNumberSigned: Boolean = parameters[3].coerceToBoolean()
            val inputPicture: String = parameters[4].coerceToString()
            setNumericPicture(controlName, numberLength, decimalsLength, isNumberSigned, inputPicture)
        }
        return null
    }

    private fun setNumericPicture(controlName: String, numberLength: Int, decimalsLength: Int, isNumberSigned: Boolean, inputPicture: String) {
        val view: View? = getControlFromCoordinator(controlName)
        if (view is GxEditTextNumeric) {
            var numberIntegerDigits = numberLength
            // Subtracts the decimals plus one position, so a length of 10 with 2 decimals gives 7.
            // With 0 decimals, or a length of 0 or less, the value is unchanged.
            if (numberLength > 0 && decimalsLength > 0) {
                numberIntegerDigits -= decimalsLength + 1
            }
            // Both fields are written first. setupInputFilterLength then gets the unreduced
            // numberLength, not the integer-digit count.
            Utils.setObjectAttributeValue(view, "mInputPicture", inputPicture)
            Utils.setObjectAttributeValue(view, "mNumberIntegerLengthLimit", numberIntegerDigits)
            Utils.executeObjectMethod(view, "setupInputFilterLength", numberLength, decimalsLength, isNumberSigned, inputPicture)
        } else {
            LogHelper.logDebug("Invalid control type for: $controlName")
        }
    }

    private fun setHint2(controlName: String, hintValue: String) {
        val view: View? = getControlFromCoordinator(controlName)
        // Any TextView subclass qualifies. A null from a failed lookup goes to the else branch.
        if (view is TextView)
            view.setHint(hintValue)
        else
            LogHelper.logDebug("Invalid control type for: $controlName")
    }

    private fun getControlFromCoordinator(controlName: String): View? {
        // A null coordinator yields null, which callers log as an invalid control type.
        return mCoordinator?.getControl(controlName)
    }

    companion object
}
