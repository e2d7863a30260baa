/*
 * A transform made of child transforms, kept in a collection that starts empty and can be replaced
 * through setChildren.
 */
package com.lorvotor.system.uicore.media;

public class TransformGroup extends Transform {
	private TransformCollection _children;
	public TransformCollection getChildren() {
		return _children;
	}
	public TransformCollection setChildren(TransformCollection value) {
		_children = value;
		return value;
	}
	public TransformGroup() {
		setChildren(new TransformCollection());
	}
}
