package com.lorvotor;

/**
 * A column a FastItemsSource keeps under a property name, with the count of its registrations.
 */
public class ColumnReference {
	public IFastItemColumnInternal fastItemColumn;
	private int _references;

	public ColumnReference(IFastItemColumnInternal fastItemColumn) {
		this.fastItemColumn = fastItemColumn;
	}

	public int getReferences() {
		return _references;
	}

	public int setReferences(int value) {
		_references = value;
		return value;
	}
}
