/*
 * Stateless contract: one value in and one out per mapping, plus a range query over a window.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.system.uicore.Rect;

/**
 * An axis that maps values to angles: it turns a value into an angle and back and reports the angles visible
 * through a window.
 */
public interface IAngleScaler
{
	double getScaledAngle(double value);

	double getUnscaledAngle(double angle);

	/**
	 * Results come back through minAngle and maxAngle, which callers must pass in; nothing is
	 * returned.
	 */
	void getScalerMinMaxAngle(Rect windowRect, ByRefParam<Double> minAngle, ByRefParam<Double> maxAngle);
}
