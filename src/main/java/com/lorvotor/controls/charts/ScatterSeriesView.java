/*
 * Presents a plain scatter series, keeping a typed reference to its ScatterSeriesImplementation
 * model. On init it sets a default shadow on the model. Outside thumbnail views, it also switches
 * the markers to automatic and installs a legend badge template whose render and measure handlers
 * delegate to LegendTemplates.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Color;

/**
 * Represents the user interface presentation of scatter series view for a XY Scatter Series Chart control.
 */
public class ScatterSeriesView extends ScatterBaseView
{
	// #region Members
	private ScatterSeriesImplementation _scatterSeriesModel;
	// #endregion 
	// #region Constructor
	/**
	 * Instantiates a <see cref="ScatterSeriesView"/>.
	 * 
	 * @param scatterSeriesModel
	 * <see cref="ScatterSeriesImplementation"/>
	 */
	public ScatterSeriesView(ScatterSeriesImplementation scatterSeriesModel) {
		super(scatterSeriesModel);

		// Stores the model with its concrete type, separate from the base class's copy.
		this.setScatterSeriesModel(scatterSeriesModel);

	}
	// #endregion 
	// #region Methods
	protected void applyDropShadowDefaultSettings()
	{
		Color color = new Color();
		// Default shadow is a translucent grey with blur 3, offset 2 right and 2 down.
		color.setColorString("rgba(95,95,95,0.5)");
		this.getModel().setShadowColor(color);
		this.getModel().setShadowBlur(3);
		this.getModel().setShadowOffsetX(2);
		this.getModel().setShadowOffsetY(2);

		this.getModel().setUseSingleShadow(false);
	}

	protected ScatterSeriesImplementation getScatterSeriesModel() {
		return _scatterSeriesModel;
	}

	protected ScatterSeriesImplementation setScatterSeriesModel(
			ScatterSeriesImplementation value) {
		_scatterSeriesModel = value;
		return value;
	}

	public void onInit()
	{
		super.onInit();

		// Thumbnail views keep the base marker type and legend badge template.
		if (!this.getIsThumbnailView())
		{
			this.getMarkerModel().setMarkerType(MarkerType.AUTOMATIC);
			DataTemplate template = new DataTemplate();
			// The template renders the legend badge with pointBadgeTemplate and sizes it with
			// legendItemBadgeMeasure.
			template.setRender(new DataTemplateRenderHandler() {
				public void invoke(DataTemplateRenderInfo info) {
					LegendTemplates.pointBadgeTemplate(info);
				}
			});
			template.setMeasure(new DataTemplateMeasureHandler() {

				public void invoke(DataTemplateMeasureInfo info) {
					LegendTemplates.legendItemBadgeMeasure(info);
				}
			});

			this.getModel().setLegendItemBadgeTemplate( template);

		}
	}

	// #endregion 
}
