/*
 * Multicast handler for property-change notifications: subclasses supply invoke(sender, e), and
 * combineCore and removeCore build a new anonymous handler whose own delegate list is filled from
 * the two operands by the inherited combineLists or removeLists. Invoking that combined handler
 * passes the same sender and arguments to each handler in its list, in list order.
 */
package com.lorvotor.system.componentmodel;

import com.lorvotor.Delegate;

/// <summary>
/// Represents the method that will handle the System.ComponentModel.INotifyPropertyChanged event.
/// </summary>
/// <param name="sender">The source of the change notification event.</param>
/// <param name="e">An System.ComponentModel.PropertyChangedEventArgs that indicates which property changed.</param>
public abstract class PropertyChangedEventHandler extends Delegate
{
    public Delegate combineCore(Delegate a, Delegate b) {
        PropertyChangedEventHandler x = (PropertyChangedEventHandler)a;
        PropertyChangedEventHandler y = (PropertyChangedEventHandler)b;
        
        // The combined handler has no target of its own: its invoke walks getDelegateList() by
        // index, so an exception thrown by one entry stops the entries after it.
        PropertyChangedEventHandler r = new PropertyChangedEventHandler() {

            public void invoke(Object sender, PropertyChangedEventArgs e) {
                for (int i = 0; i < this.getDelegateList().size(); i++) {
                    ((PropertyChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, e);
                }
            }

        };
        
        combineLists(r,x,y);
        
        return r;
    }

    public abstract void invoke(Object sender, PropertyChangedEventArgs e);

	public Delegate removeCore(Delegate a, Delegate b) {
        PropertyChangedEventHandler x = (PropertyChangedEventHandler)a;
        PropertyChangedEventHandler y = (PropertyChangedEventHandler)b;
        
        PropertyChangedEventHandler r = new PropertyChangedEventHandler() {

            public void invoke(Object sender, PropertyChangedEventArgs e) {
                for (int i = 0; i < this.getDelegateList().size(); i++) {
                    ((PropertyChangedEventHandler)this.getDelegateList().get(i)).invoke(sender, e);
                }
            }

        };
        
        removeLists(r,x,y);
        
        // Null is returned when the first operand's delegate list has no entries; otherwise the
        // caller gets the new handler.
        if (x.getDelegateList().size() < 1) {
            return null;
        } else {
            return r;
        }
    }

}
