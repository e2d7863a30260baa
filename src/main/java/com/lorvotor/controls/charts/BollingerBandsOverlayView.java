/*
 * Draws a band overlay as one filled polygon plus three polylines (lower, central and upper), and
 * keeps a second, parallel set of shapes used only for hit testing. renderBands appends points to
 * the visible shapes from caller-supplied index-to-coordinate functions, thinned by Flattener at
 * the model's resolution, and clearRendering empties them again. setupHitAppearanceOverride hands
 * the hit shapes the visible shapes' point collections and paints them with the hit brush.
 * renderOverride draws one set or the other depending on the pass. exportViewShapes publishes the
 * four visible shapes, tagged, into a visual-data snapshot.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Flattener;
import com.lorvotor.PolyLineVisualData;
import com.lorvotor.PolygonVisualData;
import com.lorvotor.PrimitiveVisualData;
import com.lorvotor.RenderingContext;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

public class BollingerBandsOverlayView extends FinancialSeriesView {
    /**
     * Model reference typed as the band implementation, so band-specific members can be reached
     * without casting what the base class holds.
     */
    private BollingerBandsOverlayImplementation _bollingerBandsOverlayModel;

    /**
     * All eight shapes are created empty before the model is stored; their points only arrive
     * through renderBands.
     */
    public BollingerBandsOverlayView(BollingerBandsOverlayImplementation bollingerBandsOverlayImplementation) {
        super(bollingerBandsOverlayImplementation);

        this.polygon = new Polygon();
        this.polyline0 = new Polyline();
        this.polyline1 = new Polyline();
        this.polyline2 = new Polyline();

        this._hitPolygon0 = new Polygon();
        this._hitPolyline0 = new Polyline();
        this._hitPolyline1 = new Polyline();
        this._hitPolyline2 = new Polyline();

        setBollingerBandsOverlayModel(bollingerBandsOverlayImplementation);
    }

    /**
     * Only the visible shapes are emptied; the hit shapes pick up points again in
     * setupHitAppearanceOverride. makeDirty is called so the emptied state is picked up on the
     * next draw.
     */
    public void clearRendering() {
        this.polygon.getPoints().clear();
        this.polyline0.getPoints().clear();
        this.polyline1.getPoints().clear();
        this.polyline2.getPoints().clear();

        this.makeDirty();
    }

    /**
     * Supplies the band-specific bucket calculator, bound to this view, in place of the base
     * financial one.
     */
    protected FinancialBucketCalculator createBucketCalculator() {
        return new BollingerBandsBucketCalculator(this);
    }

    /**
     * The four shapes are appended after whatever the base class exported, in the order fill,
     * lower, central, upper. Only the lower line carries the extra "Main" tag.
     */
    public void exportViewShapes(SeriesVisualData seriesVisualData) {
        super.exportViewShapes(seriesVisualData);

        PrimitiveVisualData polygonVisualData = new PolygonVisualData("FillShape", this.polygon);
        polygonVisualData.getTags().add("Fill");

        PrimitiveVisualData bottomLineVisualData = new PolyLineVisualData("BottomLine", this.polyline0);
        bottomLineVisualData.getTags().add("Main");
        bottomLineVisualData.getTags().add("Lower");

        PrimitiveVisualData centralLineVisualData = new PolyLineVisualData("CentralLine", this.polyline1);
        centralLineVisualData.getTags().add("Central");

        PrimitiveVisualData polyline2VisualData = new PolyLineVisualData("TopLine", this.polyline2);
        polyline2VisualData.getTags().add("Upper");

        seriesVisualData.getShapes().add(polygonVisualData);
        seriesVisualData.getShapes().add(bottomLineVisualData);
        seriesVisualData.getShapes().add(centralLineVisualData);
        seriesVisualData.getShapes().add(polyline2VisualData);
    }

    public BollingerBandsOverlayImplementation getBollingerBandsOverlayModel() {
        return this._bollingerBandsOverlayModel;
    }

    public Polygon getFillArea() {
        return this.polygon;
    }

    public Polyline getLine0() {
        return this.polyline0;
    }

    public Polyline getLine1() {
        return this.polyline1;
    }

    public Polyline getLine2() {
        return this.polyline2;
    }

    public void onInit() {
        super.onInit();
        // Thumbnail views get no legend badge template.
        if (getIsThumbnailView()) {
            return;
        }

        // The anonymous object's invoke is called at once, so the model receives a finished
        // template with a rectangle badge renderer and the shared legend badge measurer.
        getModel().setLegendItemBadgeTemplate(new Object() {
            public DataTemplate invoke() {
                DataTemplate t = new DataTemplate();
                t.setRender(new DataTemplateRenderHandler() {
                    public void invoke(DataTemplateRenderInfo args) {
                        LegendTemplates.rectBadgeTemplate(args);
                    }
                });

                t.setMeasure(new DataTemplateMeasureHandler() {
                    public void invoke(DataTemplateMeasureInfo args) {
                        LegendTemplates.legendItemBadgeMeasure(args);
                    }
                });

                return t;
            }
        }.invoke());
    }

    /**
     * Points are appended, not replaced, so clearRendering has to run first or the new points
     * follow the old ones. The lower and central lines share mainX, while the upper line uses
     * highLowX. The polygon receives all lower-band points and then all upper-band points, both in
     * the order the flattener yields them.
     */
    public void renderBands(int frameCount, Func__2<Integer, Double> mainX,
                           Func__2<Integer, Double> highLowX, Func__2<Integer, Double> lowY,
                           Func__2<Integer, Double> midY, Func__2<Integer, Double> topY) {

        // The flattener yields the indices that survive thinning at the model's resolution, and
        // each index is then evaluated through the same x and y functions to build a Point.
        IEnumerator__1<Integer> ie0 = Flattener
                .flatten(frameCount, mainX, lowY, this.getModel().getResolution()).getEnumerator();
        while (ie0.moveNext()) {
            int iter = ie0.getCurrent();
            this.polygon.getPoints().add(new Point(mainX.invoke(iter), lowY.invoke(iter)));
            this.polyline0.getPoints().add(new Point(mainX.invoke(iter), lowY.invoke(iter)));
        }

        IEnumerator__1<Integer> ie1 = Flattener
                .flatten(frameCount, mainX, midY, this.getModel().getResolution()).getEnumerator();
        while (ie1.moveNext()) {
            int iter = ie1.getCurrent();
            this.polyline1.getPoints().add(new Point(mainX.invoke(iter), midY.invoke(iter)));
        }

        IEnumerator__1<Integer> ie2 = Flattener
                .flatten(frameCount, highLowX, topY, this.getModel().getResolution()).getEnumerator();
        while (ie2.moveNext()) {
            int iter = ie2.getCurrent();
            this.polygon.getPoints().add(new Point(highLowX.invoke(iter), topY.invoke(iter)));
            this.polyline2.getPoints().add(new Point(highLowX.invoke(iter), topY.invoke(iter)));
        }

        this.makeDirty();
    }

    protected void renderOverride(RenderingContext renderingContext, boolean isHitTestRender) {
        super.renderOverride(renderingContext, isHitTestRender);

        // The base render runs first. Nothing of this view is drawn when the context reports that
        // it should not render.
        if (renderingContext.getShouldRender()) {
            // A hit-test pass draws the hit-brush copies instead of the visible shapes.
            if (isHitTestRender) {
                renderingContext.renderPolygon(this._hitPolygon0);
                renderingContext.renderPolyline(this._hitPolyline0);
                renderingContext.renderPolyline(this._hitPolyline1);
                renderingContext.renderPolyline(this._hitPolyline2);
            } else {
                renderingContext.renderPolygon(this.polygon);
                renderingContext.renderPolyline(this.polyline0);
                renderingContext.renderPolyline(this.polyline1);
                renderingContext.renderPolyline(this.polyline2);
            }
        }
    }

    public BollingerBandsOverlayImplementation setBollingerBandsOverlayModel(BollingerBandsOverlayImplementation bollingerBandsOverlayImplementation) {
        this._bollingerBandsOverlayModel = bollingerBandsOverlayImplementation;
        return bollingerBandsOverlayImplementation;
    }

    /**
     * Runs to prepare the hit shapes before a hit-test pass. It gives them the visible shapes'
     * current point collections and the hit brush.
     */
    protected void setupHitAppearanceOverride() {
        super.setupHitAppearanceOverride();

        this._hitPolygon0.setPoints(this.polygon.getPoints());
        this._hitPolyline0.setPoints(this.polyline0.getPoints());
        this._hitPolyline1.setPoints(this.polyline1.getPoints());
        this._hitPolyline2.setPoints(this.polyline2.getPoints());

        Brush hitBrush = getHitBrush();
        this._hitPolygon0.setFill(hitBrush);
        // The hit fill is forced fully opaque.
        this._hitPolygon0.setOpacity(1.0d);
        this._hitPolyline0.setStroke(hitBrush);
        this._hitPolyline0.setStrokeThickness(getModel().getThickness() + 3.0d);
        this._hitPolyline1.setStroke(hitBrush);
        this._hitPolyline1.setStrokeThickness(getModel().getThickness() + 3.0d);
        this._hitPolyline2.setStroke(hitBrush);
        this._hitPolyline2.setStrokeThickness(getModel().getThickness() + 3.0d);
    }

    /**
     * Fill between the lower and upper bands, built by renderBands and exported as "FillShape".
     */
    private Polygon polygon;
    /**
     * Lower band line ("BottomLine").
     */
    private Polyline polyline0;
    /**
     * Central line ("CentralLine").
     */
    private Polyline polyline1;
    /**
     * Upper band line ("TopLine").
     */
    private Polyline polyline2;
    /**
     * Hit-test counterparts of the four visible shapes, drawn only when renderOverride runs a
     * hit-test pass.
     */
    private Polygon _hitPolygon0;
    private Polyline _hitPolyline0;
    private Polyline _hitPolyline1;
    private Polyline _hitPolyline2;
}
