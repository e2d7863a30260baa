/*
 * The interface an error bar calculator implements. getCalculatorType tells which of the value
 * methods apply, and getChanged and setChanged hold the handler for changes to its settings.
 */
package com.lorvotor;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;

/**
 * Gives the size of error bars. A PERCENTAGE calculator sizes each bar from its item's value, a
 * DATA calculator reads it from a column of the data source; the other kinds give one size for
 * every item (independent), and may also fix where the bars sit (a constant position, such as
 * the mean). Changed is raised when the calculator's settings change.
 */
public interface IErrorBarCalculator
{
	ErrorBarCalculatorType getCalculatorType();

	IFastItemColumn__1<Double> getItemColumn();

	boolean hasConstantPosition();

	double getPosition();

	double getIndependentValue();

	/**
	 * Takes one item's own value and gives that item's bar size.
	 */
	double getDependentValue(double value);

	EventHandler__1<EventArgs> getChanged();

	EventHandler__1<EventArgs> setChanged(EventHandler__1<EventArgs> value);
}
