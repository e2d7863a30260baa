/*
 * Keeps each element's parent in step with membership in an observable list: added items get the
 * owner as parent, and removed or cleared items get null.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;

public class UIElementCollection extends ObservableCollection__1<UIElement>
{
	public UIElementCollection(FrameworkElement owner)
	{
		super(new TypeInfo(UIElement.class));
		this._owner = owner;
	}

	private FrameworkElement _owner;

	@Override
	protected void doClearItems()
	{
		// Parents are cleared before super.doClearItems runs, while the items are still in the
		// list to enumerate.
		IEnumerator__1<UIElement> en = this.getEnumerator();

		while (en.moveNext())
		{
			((FrameworkElement)en.getCurrent()).setParent(null);
		}

		super.doClearItems();
	}

	@Override
	protected void onCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		// Base handling runs first, so its listeners see the change before parents are updated;
		// old items are reset before new ones, so an item in both lists ends with the owner as
		// parent.
		super.onCollectionChanged(e);

		// Every item is cast to FrameworkElement, so any other UIElement here throws
		// ClassCastException.
		IEnumerator en = e.getOldItems().getEnumeratorObject();
		while (en.moveNext())
		{
			((FrameworkElement)en.getCurrentObject()).setParent(null);
		}

		en = e.getNewItems().getEnumeratorObject();
		while (en.moveNext())
		{
			((FrameworkElement)en.getCurrentObject()).setParent(this._owner);
		}
	}
}
