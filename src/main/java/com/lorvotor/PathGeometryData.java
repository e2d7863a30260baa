/*
 * Holds a path geometry as a list of PathFigureData and hands serialization, point extraction and
 * viewport scaling to each figure in list order, reporting the type tag "Path".
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.text.IGStringBuilder;
import com.lorvotor.system.uicore.Rect;

public class PathGeometryData extends GeometryData 
{

	/**
	 * The constructor makes this list non-null and empty; the setter can swap in another list.
	 */
	private List__1<PathFigureData> _figures;

	public List__1<PathFigureData> getFigures()
	{
		return _figures;
	}

	public List__1<PathFigureData> setFigures(List__1<PathFigureData> value)
	{
		return (_figures = value);
	}

    public PathGeometryData()
    {
        this.setFigures(new List__1<PathFigureData>(new TypeInfo(PathFigureData.class)));
    }

    @Override
    protected String serializeOverride()
    {
		IGStringBuilder sb = new IGStringBuilder();

		// Output is "figures: [" on its own line, the serialized figures joined by ", ", then "]";
		// with no figures only the two bracket lines remain.
		sb.appendLine("figures: [");

		for (int i = 0; i < this.getFigures().getCount(); i++)
		{
			if (i != 0)
			{
				sb.append(", ");
			}

			sb.append(this.getFigures().getItem(i).serialize());
		}

		sb.appendLine("]");

		return sb.toString();
    }

    @Override
    public void getPointsOverride(List__1<List__1<Point>> contours, GetPointsSettings getPointsSettings)
    {
        // Every figure appends to the same caller-owned contours list, so contours pile up across
        // figures in figure order.
        for (int i = 0; i < this.getFigures().getCount(); i++)
        {
            this.getFigures().getItem(i).getPointsOverride(contours, getPointsSettings);
        }
    }

    @Override
	public void scaleByViewport(Rect viewport)
	{
		// Scaling changes each figure in place; a null entry would throw here.
		IEnumerator__1<PathFigureData> figureEnumerator = this.getFigures().getEnumerator();
		while (figureEnumerator.moveNext())
		{
			PathFigureData figureData = figureEnumerator.getCurrent();
			figureData.scaleByViewport(viewport);
		}
	}

    @Override
    public String getType()
    {
		return "Path";
    }





}
