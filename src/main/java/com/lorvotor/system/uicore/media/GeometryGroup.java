/*
 * Groups child geometries in a GeometryCollection that the constructor creates, along with a fill
 * rule that stays null until set, and reports GeometryType.GROUP.
 */
package com.lorvotor.system.uicore.media;

public class GeometryGroup extends Geometry
{
	public GeometryGroup() {
		// Because the collection is created here, getChildren is non-null unless setChildren later
		// stores null.
		setChildren(new GeometryCollection());
	}
	
	@Override
	public GeometryType getType() {
		return GeometryType.GROUP;
	}
	
	private GeometryCollection _children;
	
	public GeometryCollection getChildren() {
		return this._children;
	}
	
	public FillRule getFillRule() {
		return this._fillRule;
	}
	
	public GeometryCollection setChildren(GeometryCollection value) {
		this._children = value;
		return value;
	}
	
	private FillRule _fillRule;
	
	public FillRule setFillRule(FillRule value) {
		this._fillRule = value;
		return value;
	}

}
