package com.lorvotor.controls.charts;

import com.lorvotor.DeviceUtils;
import com.lorvotor.RenderingContext;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.media.EllipseGeometry;
import com.lorvotor.system.uicore.media.LineSegment;
import com.lorvotor.system.uicore.media.PathFigure;
import com.lorvotor.system.uicore.media.PathGeometry;
import com.lorvotor.system.uicore.media.PathSegmentCollection;
import com.lorvotor.system.uicore.media.RectangleGeometry;
import com.lorvotor.system.uicore.shapes.Path;

/**
 * This class acts as a container for generic Marker Templates.
 * These Templates have prepared behavior that can be used in conjunction with the
 * Chart markers that are currently supported by the chart's Series.
 * 
 */
public class MarkerTemplates {
	
	/**
	 * Converted to pixels once, when the class is loaded. The value stays fixed from then on and
	 * is shared by every marker measured through the 8x8 template.
	 */
	private static double defaultWidth = DeviceUtils.toPixelUnits(8);
	
	private static double defaultHeight = DeviceUtils.toPixelUnits(8);
	
	/**
	 * Adds a line to the path segment collection.
	 * 
	 * @param collection A PathSegmentCollection to add to.
	 * @param x The x coordinate.
	 * @param y The y coordinate.
	 */
	public static void addLine(PathSegmentCollection collection, double x, double y)
	{
	    
	    // Each call appends one straight segment from the previous point to (x, y). Call order is
	    // vertex order, so reordering calls changes the outline. Calling add on a null collection
	    // throws NullPointerException.
	    LineSegment segment = new LineSegment();
	    segment.setPoint(new Point(x, y));
	    collection.add(segment);
	}
	
	/**
	 * This method measures the size of the marker based on size constants and tells the series the size result.
	 * @param info The info required to measure the template.
	 * Measures a default 8x8 marker template
	 */
	public static void measureAsEightByEightConstantMarkerTemplate(DataTemplateMeasureInfo info)
	{
	    // Reports the same size for every item, regardless of its data. Width and height are both
	    // the 8-unit value converted to pixels.
	    info.isConstant = true;
	
	    info.width = defaultWidth;
	    info.height = defaultHeight;
	}
	
	/**
	 * This method renders a square marker template.
	 * 
	 * @param info Function takes information to determine how to render complex marker.
	 */
	public static void renderAlignedSquareMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // get the context
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	    // create the path
	    DataContext dc = (DataContext)info.data;
	    // A new Path is built on every call, and no geometry is kept between markers. Fill,
	    // outline and thickness are read from the item's DataContext each time.
	    Path square = new Path();
	    square.setFill(dc.getActualItemBrush());
	    square.setStroke(dc.getOutline());
	    square.setStrokeThickness(dc.getThickness());
	
	    // xPosition and yPosition give the marker center. Subtracting half the available size
	    // gives the top-left corner of the box. For a 10x6 box centered at (50, 20), xOffset is 5
	    // and yOffset is 3, so the rectangle runs from (45, 17) to (55, 23).
	    float yOffset = (float) (info.availableHeight / 2);
	    // The offsets and corner are narrowed to float, so all vertex positions carry float
	    // precision rather than the double precision of info.
	    float xOffset = (float) (info.availableWidth / 2);
	    float baseX = (float) (info.xPosition - xOffset);
	    float baseY = (float) (info.yPosition - yOffset);
	    // set geometry and draw
	    RectangleGeometry g = new RectangleGeometry();
	    g.setRect(new Rect(baseX, baseY, (float)info.availableWidth, (float)info.availableHeight));
	    square.setData(g);
	    // Draws straight into the given context, and nothing is returned or stored.
	    renderContext.renderPath(square);
	}
	
	/**
	 * This method renders a circle marker template.
	 * @param info Function takes information to determine how to render complex marker.
	 * Renders a circle marker template.
	 */
	public static void renderCircleMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // info.renderContext must be a RenderingContext and info.data a DataContext, or the casts
	    // throw ClassCastException. Every render method here has the same precondition.
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	    // create the path
	    Path pathData = new Path();
	    DataContext dc = (DataContext)info.data;
	    pathData.setFill(dc.getActualItemBrush());
	    pathData.setStroke(dc.getOutline());
	    pathData.setStrokeThickness(dc.getThickness());
	
	    // set geometry and draw
	    EllipseGeometry g = new EllipseGeometry();
	    // The center is the data point itself, so no top-left corner is needed. The radii are half
	    // the available size, so the ellipse touches all four sides of the box, and a non-square
	    // box gives an ellipse. Unlike the polygon markers, these values stay double.
	    g.setCenter(new Point(info.xPosition, info.yPosition));
	    g.setRadiusX(info.availableWidth / 2);
	    g.setRadiusY(info.availableHeight / 2);
	    pathData.setData(g);
	    renderContext.renderPath(pathData);
	}
	
	/**
	 * This method renders a diamond marker template.
	 * @param info Function takes information to determine how to render complex marker.
	 * Renders a diamond marker template.
	 */
	public static void renderDiamondMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // get the context
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	
	    // create the path
	    DataContext dc = (DataContext)info.data;
	    Path pathData = new Path();
	    pathData.setFill(dc.getActualItemBrush());
	    pathData.setStroke(dc.getOutline());
	    pathData.setStrokeThickness(dc.getThickness());
	
	    // set geometry and draw
	    PathGeometry pg = new PathGeometry();
	
	
	    PathFigure pathFigureDefault = new PathFigure();
	
	    float yOffset = (float) (info.availableHeight / 2);
	    float xOffset = (float) (info.availableWidth / 2);
	    float baseX = (float) (info.xPosition - xOffset);
	    float baseY = (float) (info.yPosition - yOffset);
	    pathFigureDefault.setIsClosed(true);
	    // Vertices run left middle, bottom middle, right middle, top middle, then back to the
	    // start. For an 8x8 box centered at (20, 20), the corner is (16, 16) and the vertices are
	    // (16, 20), (20, 24), (24, 20) and (20, 16).
	    pathFigureDefault.setStartPoint(new Point(baseX + 0, baseY +  yOffset));
	    // corners at the middle of each side of the bounding box
	    addLine(pathFigureDefault.getSegments(), baseX + xOffset, baseY + (float)info.availableHeight);
	    addLine(pathFigureDefault.getSegments(), baseX + (float)info.availableWidth, baseY + yOffset);
	    addLine(pathFigureDefault.getSegments(), baseX + xOffset, baseY + 0);
	    // Ends on the start point, matching the figure marked closed above.
	    addLine(pathFigureDefault.getSegments(),  baseX + 0, baseY +  yOffset);
	    
	    // The figure is added to the geometry only after all of its segments are in place.
	    pg.getFigures().add(pathFigureDefault);
	    pathData.setData(pg);
	    renderContext.renderPath(pathData);
	
	}
	
	/**
	 * This method renders a hexagon marker template.
	 * @param info Function takes information to determine how to render complex marker.
	 * Renders a hexagon marker template.
	 */
	public static void renderHexagonMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // get the context
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	    // create the path
	    DataContext dc = (DataContext)info.data;
	    Path pathData = new Path();
	    pathData.setFill(dc.getActualItemBrush());
	    pathData.setStroke(dc.getOutline());
	    pathData.setStrokeThickness(dc.getThickness());
	
	    // set geometry and draw
	    PathGeometry pg = new PathGeometry();
		PathFigure pathFigureDefault = new PathFigure();
	
	    float yOffset = (float) (info.availableHeight / 2);
	    float xOffset = (float) (info.availableWidth / 2);
	    float baseX = (float) (info.xPosition - xOffset);
	    float baseY = (float) (info.yPosition - yOffset);
	    pathFigureDefault.setIsClosed(true);
	    // Starts at the top center, runs down the left side, through the bottom center and up the
	    // right side. Multipliers are fractions of the box, so width and height scale
	    // independently.
	    pathFigureDefault.setStartPoint(new Point(baseX + xOffset, baseY + 0));
	    // corner offsets relative to the bounding box
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.0445), baseY + (float)(info.availableHeight * 0.25));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.0445), baseY + (float)(info.availableHeight * 0.75));
	    addLine(pathFigureDefault.getSegments(), baseX + xOffset, baseY + (float)info.availableHeight);
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.933), baseY + (float)(info.availableHeight * 0.75));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.933), baseY + (float)(info.availableHeight * 0.25));
	    addLine(pathFigureDefault.getSegments(),  baseX + xOffset, baseY + 0);
	    
	    pg.getFigures().add(pathFigureDefault);
	    pathData.setData(pg);
	    renderContext.renderPath(pathData);
	}
	
	/**
	 * This method renders a hexagram marker template.
	 * @param info Function takes information to determine how to render complex marker.
	 * Renders a hexagram marker template.
	 */
	public static void renderHexagramMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // get the context
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	    // create the path
	    DataContext dc = (DataContext)info.data;
	    Path pathData = new Path();
	    pathData.setFill(dc.getActualItemBrush());
	    pathData.setStroke(dc.getOutline());
	    pathData.setStrokeThickness(dc.getThickness());
	
	    // set geometry and draw
	    PathGeometry pg = new PathGeometry();
	
	
	    PathFigure pathFigureDefault = new PathFigure();
	
	    float yOffset = (float) (info.availableHeight / 2);
	    float xOffset = (float) (info.availableWidth / 2);
	    float baseX = (float) (info.xPosition - xOffset);
	    float baseY = (float) (info.yPosition - yOffset);
	    pathFigureDefault.setIsClosed(true);
	    // Twelve vertices alternate between outer tip and inner notch, starting from the top tip.
	    // The x fractions on the two sides add to 1 (0.375/0.625, 0.067/0.933, 0.25/0.75), and so
	    // do the y fractions 0.2835/0.7165. The star is therefore mirrored about both center
	    // lines. With a width of 10, 0.067 and 0.933 give 0.67 and 9.33 from the left edge.
	    pathFigureDefault.setStartPoint(new Point(baseX + xOffset, baseY + 0));

	    // 6 point star x & y offsets relative to the bounding box
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.375), baseY + (float)(info.availableHeight * 0.2835));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.067), baseY + (float)(info.availableHeight * 0.25));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.25), baseY + (float)(info.availableHeight * 0.5));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.067), baseY + (float)(info.availableHeight * 0.75));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.375), baseY + (float)(info.availableHeight * 0.7165));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.5), baseY + (float)(info.availableHeight * 1));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.625), baseY + (float)(info.availableHeight * 0.7165));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.933), baseY + (float)(info.availableHeight * 0.75));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.75), baseY + (float)(info.availableHeight * 0.5));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.933), baseY + (float)(info.availableHeight * 0.25));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.625), baseY + (float)(info.availableHeight * 0.2835));
	    addLine(pathFigureDefault.getSegments(),  baseX + xOffset, baseY + 0);
	    
	    pg.getFigures().add(pathFigureDefault);
	    pathData.setData(pg);
	    renderContext.renderPath(pathData);
	}
	
	/**
	 * This method renders a pentagon marker template.
	 * @param info Function takes information to determine how to render complex marker.
	 * Renders a pentagon marker template.
	 */
	public static void renderPentagonMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // get the context
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	
	    // create the path
	    DataContext dc = (DataContext)info.data;
	    Path pathData = new Path();
	    pathData.setFill(dc.getActualItemBrush());
	    pathData.setStroke(dc.getOutline());
	    pathData.setStrokeThickness(dc.getThickness());
	
	    // set geometry and draw
	    PathGeometry pg = new PathGeometry();
	
	    PathFigure pathFigureDefault = new PathFigure();
	
	    float yOffset = (float) (info.availableHeight / 2);
	    float xOffset = (float) (info.availableWidth / 2);
	    float baseX = (float) (info.xPosition - xOffset);
	    float baseY = (float) (info.yPosition - yOffset);
	    pathFigureDefault.setIsClosed(true);
	    pathFigureDefault.setStartPoint(new Point(baseX + xOffset, baseY + 0));
	
		// Fractions pair up to 1 across the vertical center line (0.02445/0.97555,
		// 0.20625/0.79375), so the pentagon is mirrored left to right. It is not mirrored top to
		// bottom: the base sits at 0.9045 of the height, above the box bottom.
		addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.02445), baseY + (float)(info.availableHeight * 0.3455));
		addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.20625), baseY + (float)(info.availableHeight * .9045));
		addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.79375), baseY + (float)(info.availableHeight * .9045));
		addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.97555), baseY + (float)(info.availableHeight * 0.3455));
	   
	    addLine(pathFigureDefault.getSegments(),  baseX + xOffset, baseY + 0);
	    
	    pg.getFigures().add(pathFigureDefault);
	    pathData.setData(pg);
	    renderContext.renderPath(pathData);
	}
	
	/**
	 * This method renders a pentagram marker template.
	 * @param info Function takes information to determine how to render complex marker.
	 * Renders a pentagram marker template.
	 */
	public static void renderPentagramMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // get the context
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	
	    // create the path
	    DataContext dc = (DataContext)info.data;
	    Path pathData = new Path();
	    pathData.setFill(dc.getActualItemBrush());
	    pathData.setStroke(dc.getOutline());
	    pathData.setStrokeThickness(dc.getThickness());
	
	    // set geometry and draw
	    PathGeometry pg = new PathGeometry();
	
	    PathFigure pathFigureDefault = new PathFigure();
	
	    float yOffset = (float) (info.availableHeight / 2);
	    float xOffset = (float) (info.availableWidth / 2);
	    float baseX = (float) (info.xPosition - xOffset);
	    float baseY = (float) (info.yPosition - yOffset);
	    pathFigureDefault.setIsClosed(true);
	    pathFigureDefault.setStartPoint(new Point(baseX + xOffset, baseY + 0));
	    
	    // Ten vertices alternate between inner notch and outer tip, starting from the top tip. The
	    // outer tips at 0.3455 and 0.9045 of the height share their y with the pentagon's
	    // vertices. The x fractions pair up to 1 (0.35305/0.64695, 0.26225/0.73775,
	    // 0.2061/0.7939).
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.35305), baseY + (float)(info.availableHeight * .29775));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.02445), baseY + (float)(info.availableHeight * 0.3455));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.26225), baseY + (float)(info.availableHeight * 0.57725));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.2061), baseY + (float)(info.availableHeight * .9045));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.5), baseY + (float)(info.availableHeight * .75));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.7939), baseY + (float)(info.availableHeight * .9045));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.73775), baseY + (float)(info.availableHeight * .57725));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.97555), baseY + (float)(info.availableHeight * 0.3455));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.64695), baseY + (float)(info.availableHeight * .29775));
	   
	    addLine(pathFigureDefault.getSegments(),  baseX + xOffset, baseY + 0);
	    
	    pg.getFigures().add(pathFigureDefault);
	    pathData.setData(pg);
	    renderContext.renderPath(pathData);
	}
	
	/**
	 * This method renders a pyramid marker template.
	 * @param info Function takes information to determine how to render complex marker.
	 * Renders a pyramid marker template.
	 */
	public static void renderPyramidMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // get the context
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	    // create the path
	    DataContext dc = (DataContext)info.data;
	    Path pathData = new Path();
	    pathData.setFill(dc.getActualItemBrush());
	    pathData.setStroke(dc.getOutline());
	    pathData.setStrokeThickness(dc.getThickness());
	
	    // set geometry and draw
	    PathGeometry pg = new PathGeometry();
	
	
	    PathFigure pathFigureDefault = new PathFigure();
	
	    float yOffset = (float) (info.availableHeight / 2);
	    float xOffset = (float) (info.availableWidth / 2);
	    float baseX = (float) (info.xPosition - xOffset);
	    float baseY = (float) (info.yPosition - yOffset);
	    pathFigureDefault.setIsClosed(true);
	    // Starts at the bottom-left corner, with the apex at the top center, so this shape points
	    // up. The triangle marker is its mirror image and points down.
	    pathFigureDefault.setStartPoint(new Point(baseX + 0, baseY +  (float)info.availableHeight ));
	    // apex at the top center, base along the bottom edge
	    addLine(pathFigureDefault.getSegments(), baseX + xOffset, baseY + 0);
	    addLine(pathFigureDefault.getSegments(), baseX + (float)info.availableWidth, baseY + (float)info.availableHeight);
	    addLine(pathFigureDefault.getSegments(),  baseX + 0, baseY +  (float)info.availableHeight);
	    
	    pg.getFigures().add(pathFigureDefault);
	    pathData.setData(pg);
	    renderContext.renderPath(pathData);
	}
	
	/**
	 * This method renders a square marker template.
	 * @param info Function takes information to determine how to render complex marker.
	 * Renders a square marker template.
	 */
	public static void renderSquareMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // get the context
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	    // create the path
	    DataContext dc = (DataContext)info.data;
	    Path square = new Path();
	    square.setFill(dc.getActualItemBrush());
	    square.setStroke(dc.getOutline());
	    square.setStrokeThickness(dc.getThickness());
	
	    float yOffset = (float) (info.availableHeight / 2);
	    float xOffset = (float) (info.availableWidth / 2);
	    float baseX = (float) (info.xPosition - xOffset);
	    float baseY = (float) (info.yPosition - yOffset);
	    // set geometry and draw
	    RectangleGeometry g = new RectangleGeometry();
	    // The geometry here matches the aligned square: an axis-aligned rectangle filling the box
	    // centered on the point.
	    g.setRect(new Rect(baseX, baseY, (float)info.availableWidth, (float)info.availableHeight));
	    square.setData(g);
	    renderContext.renderPath(square);
	}
	
	/**
	 * This method renders a tetragram marker template.
	 * @param info Function takes information to determine how to render complex marker.
	 * Renders a tetragram marker template.
	 */
	public static void renderTetragramMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // get the context
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	
	    // create the path
	    DataContext dc = (DataContext)info.data;
	    Path pathData = new Path();
	    pathData.setFill(dc.getActualItemBrush());
	    pathData.setStroke(dc.getOutline());
	    pathData.setStrokeThickness(dc.getThickness());
	
	    // set geometry and draw
	    PathGeometry pg = new PathGeometry();
	
	    PathFigure pathFigureDefault = new PathFigure();
	
	    float yOffset = (float) (info.availableHeight / 2);
	    float xOffset = (float) (info.availableWidth / 2);
	    float baseX = (float) (info.xPosition - xOffset);
	    float baseY = (float) (info.yPosition - yOffset);
	    pathFigureDefault.setIsClosed(true);
	    // Outer tips lie on the midpoints of the box edges, where x or y is 0, 0.5 or 1. Inner
	    // corners sit at 0.3232 and 0.6768, which add to 1, so the notches are placed
	    // symmetrically about the center.
	    pathFigureDefault.setStartPoint(new Point(baseX + xOffset, baseY + 0));

	    // 4 point star x & y offsets relative to the bounding box
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.3232), baseY + (float)(info.availableHeight * 0.3232));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.3232), baseY + (float)(info.availableHeight * 0.3232));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0), baseY + (float)(info.availableHeight * 0.5));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.3232), baseY + (float)(info.availableHeight * 0.6768));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.5), baseY + (float)(info.availableHeight * 1));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.6768), baseY + (float)(info.availableHeight * 0.6768));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 1), baseY + (float)(info.availableHeight * 0.5));
	    addLine(pathFigureDefault.getSegments(), baseX + (float)(info.availableWidth * 0.6768), baseY + (float)(info.availableHeight * 0.3232));
	    addLine(pathFigureDefault.getSegments(),  baseX + xOffset, baseY + 0);
	    
	    pg.getFigures().add(pathFigureDefault);
	    pathData.setData(pg);
	    renderContext.renderPath(pathData);
	}
	
	/**
	 * This method renders a triangle marker template.
	 * @param info Function takes information to determine how to render complex marker.
	 * Renders a triangle marker template.
	 */
	public static void renderTriangleMarkerTemplate(DataTemplateRenderInfo info)
	{
	    // get the context
	    RenderingContext renderContext = (RenderingContext)info.renderContext;
	
	    // create the path
	    DataContext dc = (DataContext)info.data;
	    Path pathData = new Path();
	    pathData.setFill(dc.getActualItemBrush());
	    pathData.setStroke(dc.getOutline());
	    pathData.setStrokeThickness(dc.getThickness());
	
	    // set geometry and draw
	    PathGeometry pg = new PathGeometry();
	
	    PathFigure pathFigureDefault = new PathFigure();
	
	    float yOffset = (float) (info.availableHeight / 2);
	    float xOffset = (float) (info.availableWidth / 2);
	    float baseX = (float) (info.xPosition - xOffset);
	    float baseY = (float) (info.yPosition - yOffset);
	    pathFigureDefault.setIsClosed(true);
	    // Starts at the top-left corner, since baseY plus 0 is the top edge. The tip lands at the
	    // bottom center.
	    pathFigureDefault.setStartPoint(new Point(baseX + 0, baseY +  0));
	    // downward pointing: top edge along the top, tip at the bottom center
	    addLine(pathFigureDefault.getSegments(), baseX + xOffset, baseY + (float)info.availableHeight);
	    addLine(pathFigureDefault.getSegments(), baseX + (float)info.availableWidth, baseY + 0);
	    addLine(pathFigureDefault.getSegments(),  baseX + 0, baseY +  0);
	    
	    pg.getFigures().add(pathFigureDefault);
	    pathData.setData(pg);
	    renderContext.renderPath(pathData);
	
	}
}
