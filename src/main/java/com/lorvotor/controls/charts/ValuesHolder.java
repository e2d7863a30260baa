/*
 * Abstract holder: a subclass supplies the item count, and the four y fields are plain state that
 * a caller writes and reads back, each setter returning what it stored. Nothing here checks that a
 * low value stays at or below its high value, or keeps the temp and bucket pairs in step.
 */
package com.lorvotor.controls.charts;

/**
 * The values a frame preparer reads for one series, and the low/high y range of the bucket being
 * built (temp: of its first item; bucket: over all its items).
 */
public abstract class ValuesHolder
{
	private float _tempY0;
	private float _tempY1;
	private float _bucketY0;
	private float _bucketY1;

	public abstract int getCount();

	public float getTempY0()
	{
		return _tempY0;
	}

	public float setTempY0(float value)
	{
		_tempY0 = value;
		return value;
	}

	public float getTempY1()
	{
		return _tempY1;
	}

	public float setTempY1(float value)
	{
		_tempY1 = value;
		return value;
	}

	public float getBucketY0()
	{
		return _bucketY0;
	}

	public float setBucketY0(float value)
	{
		_bucketY0 = value;
		return value;
	}

	public float getBucketY1()
	{
		return _bucketY1;
	}

	public float setBucketY1(float value)
	{
		_bucketY1 = value;
		return value;
	}
}
