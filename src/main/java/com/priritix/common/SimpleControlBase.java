/*
 * Subclasses supply the view content, a name for log lines and the way a theme class is applied.
 * This base keeps the context, the Coordinator and the layout definition they were created with.
 * The property readers return null or false when there is no definition. setThemeClassFromName
 * resolves a class through the theme service and hands it to the subclass's applyClass.
 */
package com.priritix.common;

import android.content.Context;
import android.widget.FrameLayout;

import com.genexus.android.core.base.metadata.expressions.Expression;
import com.genexus.android.core.base.metadata.layout.LayoutItemDefinition;
import com.genexus.android.core.base.metadata.theme.ThemeClassDefinition;
import com.genexus.android.core.base.services.Services;
import com.genexus.android.core.ui.Coordinator;
import com.genexus.android.core.ui.IGxControlRuntime;

import java.util.List;

/**
 * Base of the extension's user controls: a view holding the control's content, its properties read
 * from the panel's definition of the control, and the Coordinator to reach other controls and to run
 * the control's events. The runtime reads and writes properties and calls methods through
 * getPropertyValue, setPropertyValue and callMethod.
 */
public abstract class SimpleControlBase extends FrameLayout implements IGxControlRuntime {

	protected final Context mContext;
	protected final Coordinator mCoordinator;
	protected final LayoutItemDefinition mDefinition;

	public SimpleControlBase(Context context, Coordinator coordinator, LayoutItemDefinition definition) {
		super(context);
		mContext = context;
		mCoordinator = coordinator;
		mDefinition = definition;
	}

	/**
	 * Used as the bracketed prefix of every logMessage line.
	 */
	public abstract String getControlName();

	public abstract void applyClass(ThemeClassDefinition themeClass);

	@Override
	public abstract Expression.Value callMethod(String name, List<Expression.Value> parameters);

	/** Null for a property the control does not answer. */
	@Override
	public Expression.Value getPropertyValue(String name) {
		// Default for controls with no readable properties; subclasses override it to answer
		// theirs.
		return null;
	}

	/**
	 * Default ignores every write.
	 */
	@Override
	public void setPropertyValue(String name, Expression.Value value) {
	}

	/**
	 * A property of the control from the panel's definition; null when it has none. The "class"
	 * property is the control's theme class.
	 */
	protected String getControlStringProperty(String name) {
		if (mDefinition == null)
			return null;
		String value = mDefinition.optStringProperty(name);
		// The definition's theme class is used only when no property of that name is set, whatever
		// the case of "class".
		if (value == null && name.equalsIgnoreCase("class"))
			value = mDefinition.getThemeClassName();
		return value;
	}

	protected boolean getControlBoolProperty(String name) {
		// False when there is no definition; otherwise whatever the definition reports.
		return mDefinition != null && mDefinition.optBooleanProperty(name);
	}

	/** Applies the theme class of that name (null when the theme has none). */
	protected void setThemeClassFromName(String className) {
		applyClass(Services.Themes.getThemeClass(className));
	}

	protected void logMessage(String message) {
		Services.Log.debug("PririTix", "[" + getControlName() + "] " + message);
	}
}
