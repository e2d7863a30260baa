/*
 * Holds an angle, a radius and an index together; each setter returns the value it stores.
 */
package com.lorvotor.controls.charts;

public class AngleRadiusPair
{
	// <fields>
	private double _angle;
	private int _index;
	private double _radius;
	// </fields>
	
	
	
	public AngleRadiusPair()
	{
	}
	
	public double getAngle()
	{
		return _angle;
	}
	
	public int getIndex()
	{
		return _index;
	}
	
	public double getRadius()
	{
		return _radius;
	}
	
	public double setAngle(double value)
	{
		return (_angle = value);
	}
	
	public int setIndex(int value)
	{
		return (_index = value);
	}
	
	public double setRadius(double value)
	{
		return (_radius = value);
	}
}
