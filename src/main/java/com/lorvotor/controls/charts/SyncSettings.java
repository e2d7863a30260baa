/*
 * Holds a chart's synchronization settings (a channel string plus horizontal and vertical flags)
 * as dependency properties on a framework element. Each property is registered with a change
 * callback that casts the owning object back to SyncSettings and calls raisePropertyChanged with
 * the property name and the old and new values. That method notifies up to two listeners in turn:
 * propertyChanged receives only the name, and propertyUpdated also receives both values. The
 * setters only call setValue, so listeners are reached through the registered callbacks and not by
 * the setters themselves.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;

public class SyncSettings
    extends FrameworkElement
    implements INotifyPropertyChanged
{
    /**
     * These names equal the literal strings passed to register and to raisePropertyChanged below,
     * so changing one without the others makes listeners see a name that differs from the
     * constant.
     */
    public static final String SyncChannelPropertyName = "SyncChannel";
    public static final String SynchronizeHorizontallyPropertyName = "SynchronizeHorizontally";
    public static final String SynchronizeVerticallyPropertyName = "SynchronizeVertically";
    /**
     * Registered with a null default, and the callback casts the changed object to SyncSettings
     * before raising the events.
     */
    public static DependencyProperty syncChannelProperty = DependencyProperty.register("SyncChannel", String.class, SyncSettings.class, new PropertyMetadata((Object) (String)null, new PropertyChangedCallback() { 
        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
        {
            ((SyncSettings)Caster.dynamicCast(obj, SyncSettings.class)).raisePropertyChanged("SyncChannel", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * Holds a single handler, so the setter replaces any earlier one rather than adding to it, and
     * null means no change notification is sent.
     */
    public PropertyChangedEventHandler propertyChanged = null;
    public PropertyChangedEventHandler getPropertyChanged()
    {
        return this.propertyChanged;
    }

    public void setPropertyChanged(PropertyChangedEventHandler value)
    {
        this.propertyChanged = value;
    }

    /**
     * Like propertyChanged, this is a single replaceable handler, but it receives the old and new
     * values as well as the name.
     */
    public PropertyUpdatedEventHandler propertyUpdated = null;
    public PropertyUpdatedEventHandler getPropertyUpdated()
    {
        return this.propertyUpdated;
    }

    public void setPropertyUpdated(PropertyUpdatedEventHandler value)
    {
        this.propertyUpdated = value;
    }

    public String getSyncChannel()
    {        return (String) this.getValue(syncChannelProperty);
    }

    /**
     * Returns the argument it was given, not a fresh read of the property.
     */
    public String setSyncChannel(String value)
    {
        this.setValue(syncChannelProperty, (Object)value);
        return value;
    }

    /**
     * Both flags are registered with a default of Boolean.TRUE.
     */
    public static DependencyProperty synchronizeVerticallyProperty = DependencyProperty.register("SynchronizeVertically", Boolean.class, SyncSettings.class, new PropertyMetadata((Object) Boolean.TRUE, new PropertyChangedCallback() { 
        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
        {
            ((SyncSettings)Caster.dynamicCast(obj, SyncSettings.class)).raisePropertyChanged("SynchronizeVertically", e.getOldValue(), e.getNewValue());
        }
    }));
    /**
     * Unboxes the stored Boolean into a primitive boolean.
     */
    public boolean getSynchronizeVertically()
    {        return (Boolean) this.getValue(synchronizeVerticallyProperty);
    }

    public boolean setSynchronizeVertically(boolean value)
    {
        this.setValue(synchronizeVerticallyProperty, value);
        return value;
    }

    public static DependencyProperty synchronizeHorizontallyProperty = DependencyProperty.register("SynchronizeHorizontally", Boolean.class, SyncSettings.class, new PropertyMetadata((Object) Boolean.TRUE, new PropertyChangedCallback() { 
        public void invoke(DependencyObject obj, DependencyPropertyChangedEventArgs e)
        {
            ((SyncSettings)Caster.dynamicCast(obj, SyncSettings.class)).raisePropertyChanged("SynchronizeHorizontally", e.getOldValue(), e.getNewValue());
        }
    }));
    public boolean getSynchronizeHorizontally()
    {        return (Boolean) this.getValue(synchronizeHorizontallyProperty);
    }

    public boolean setSynchronizeHorizontally(boolean value)
    {
        this.setValue(synchronizeHorizontallyProperty, value);
        return value;
    }

    /**
     * Each handler is checked for null before use, so either, both or neither may be set, and
     * propertyChanged is always invoked before propertyUpdated.
     */
    protected void raisePropertyChanged(String propertyName, Object oldValue, Object newValue)
    {
        if (this.getPropertyChanged() != null)
        {
            this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(propertyName));
        }

        if (this.getPropertyUpdated() != null)
        {
            this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(propertyName, oldValue, newValue));
        }

    }
}
