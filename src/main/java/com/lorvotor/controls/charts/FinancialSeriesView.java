/*
 * Holds the shared state and behavior of the chart views for financial series, which read open,
 * high, low, close and volume data. The constructor stores the financial model and then asks the
 * subclass for its bucket calculator through createBucketCalculator. A frame version number lets a
 * renderer skip work: updateFrameVersion records the version of a CategoryFrame, and
 * checkFrameDirty compares against it. The view also sets default drop-shadow values, installs a
 * legend badge template for non-thumbnail views, and builds an HTML tooltip template whose
 * ${item.<path>} placeholders come from the model's member paths.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DataTemplateMeasureHandler;
import com.lorvotor.system.uicore.DataTemplateMeasureInfo;
import com.lorvotor.system.uicore.DataTemplateRenderHandler;
import com.lorvotor.system.uicore.DataTemplateRenderInfo;
import com.lorvotor.system.uicore.media.Color;
import com.lorvotor.util.StringHelper;

/**
  Base class for views of financial series.
 */
public abstract class FinancialSeriesView extends SeriesView
{
	private FinancialBucketCalculator _bucketCalculator;
	private FinancialSeriesImplementation _financialModel;
	/**
	 * Version of the last CategoryFrame this view was synced with; -1 means no frame has been
	 * recorded yet.
	 */
	private int _frameVersion;

    /**
     * Initializes a new instance of the FinancialSeriesView class.
     */
    public FinancialSeriesView(FinancialSeriesImplementation model)
    {
        super(model);

        
        // Starting at -1 makes checkFrameDirty report dirty for the first frame, unless that
        // frame's version is also -1.
        this.setFrameVersion(-1);

        // The model is stored before createBucketCalculator is called, so it is already set when
        // the subclass hook runs.
        this.setFinancialModel(model);
        this.setBucketCalculator(this.createBucketCalculator());
    }

    /**
     * @return True if dirty, false otherwise.
     */
    public boolean checkFrameDirty(CategoryFrame chartFrame)
    {
        // Any mismatch, higher or lower, counts as dirty: view version 3 against frame version 4
        // gives true, and 4 against 4 gives false.
        return (this.getFrameVersion() != chartFrame.getFrameVersion());
    }

	/**
	 * Called once from the constructor, after the financial model has been stored.
	 */
	protected abstract FinancialBucketCalculator createBucketCalculator();

	public FinancialBucketCalculator getBucketCalculator()
	{
		return this._bucketCalculator;
	}

    @Override
    protected void applyDropShadowDefaultSettings()
    {
        // Default shadow: half-transparent gray, blur 5, and an offset of 2 on each axis.
        Color c = new Color();
        c.setColorString("rgba(95,95,95,0.5)");
        this.getModel().setShadowColor(c);
        this.getModel().setShadowBlur(5);
        this.getModel().setShadowOffsetX(2);
        this.getModel().setShadowOffsetY(2);
    }

	@Override
	public String getDefaultTooltipTemplate()
	{
		// dynamicCast gives null when the x axis is not a date-time category axis, and the
		// axis-label branch is then tried instead.
		CategoryDateTimeXAxisImplementation dateTimeXAxis = (CategoryDateTimeXAxisImplementation)Caster.dynamicCast(this.getFinancialModel().getXAxis(), CategoryDateTimeXAxisImplementation.class);

		// If neither branch below applies, the template opens the div but has no x-axis line.
		String xAxisTemplate = "<div class='ui-chart-default-tooltip-content'>";
		if (dateTimeXAxis != null)
		{
			StringBuilder t = new StringBuilder("<div class='ui-chart-default-tooltip-content'>");
			// For a date-time member path of "Date" this appends "<span>${item.Date}</span><br/>",
			// so each item's own date is filled in.
			xAxisTemplate = t.append("<span>")
				.append("${item." + dateTimeXAxis.getDateTimeMemberPath())
				.append("}</span><br/>")
				.toString();
		}
		else if (this.getFinancialModel().getXAxis().getLabel() != null)
		{
			StringBuilder t = new StringBuilder("<div class='ui-chart-default-tooltip-content'>");
			xAxisTemplate = t.append("<span>")
				.append("${item." + this.getFinancialModel().getXAxis().getLabel())
				.append("}</span><br/>")
				.toString();
		}

		String seriesTitleTemplate = xAxisTemplate + "<span class='ui-priority-primary'";

		// The title span gets an inline color only when both the outline and its color are set.
		if (this.getModel().getActualOutline() != null && this.getModel().getActualOutline().getColor() != null)
		{
			seriesTitleTemplate += " style='color:" + this.getModel().getActualOutline().getFill() + "'";
		}

		// Adds the title and then four fixed rows for Open, High, Low and Close, each showing
		// ${item.<member path>} from the model.
		seriesTitleTemplate += ">" +
			this.getFinancialModel().getTitle() +
			"</span>" +
			"<table><tr><td>" +
			"Open:" +
				"</td><td>" +
				"${item." + this.getFinancialModel().getOpenMemberPath() +
			"}</td></tr><tr><td>" +
			"High:" +
				"</td><td>" +
				"${item." + this.getFinancialModel().getHighMemberPath() +
			"}</td></tr><tr><td>" +
			"Low:" +
				"</td><td>" +
				"${item." + this.getFinancialModel().getLowMemberPath() +
			"}</td></tr><tr><td>" +
			"Close:" +
				"</td><td>" +
				"${item." + this.getFinancialModel().getCloseMemberPath() +
			"}</td></tr>";

		String result = seriesTitleTemplate;

		// The Volume row is added only when the volume member path is neither null nor empty.
		if (!StringHelper.isNullOrEmpty(this.getFinancialModel().getVolumeMemberPath()))
		{
			result = result + "<tr><td>" +
				"Volume:" +
					"</td><td>" +
					"${item." + this.getFinancialModel().getVolumeMemberPath() +
				"}</td></tr>";
		}

		// Closes the table and the div that was opened at the start of xAxisTemplate.
		result = result + "</table></div>";
		return result;
	}

	public FinancialSeriesImplementation getFinancialModel()
	{
		return _financialModel;
	}

	public int getFrameVersion()
	{
		return _frameVersion;
	}

	@Override
	public void onInit()
	{
		super.onInit();

		// Thumbnail views get no legend badge template.
		if (!this.getIsThumbnailView())
		{
			DataTemplate template = new DataTemplate();
			template.setRender(new DataTemplateRenderHandler()
			{
				@Override
				public void invoke(DataTemplateRenderInfo info)
				{
					LegendTemplates.financialBadgeTemplate(info);
				}
			});

			template.setMeasure(new DataTemplateMeasureHandler()
			{
				@Override
				public void invoke(DataTemplateMeasureInfo info)
				{
					LegendTemplates.legendItemBadgeMeasure(info);
				}
			});
			// The template draws the badge with financialBadgeTemplate and sizes it with
			// legendItemBadgeMeasure.
			this.getModel().setLegendItemBadgeTemplate(template);
		}
	}

	public FinancialBucketCalculator setBucketCalculator(FinancialBucketCalculator value)
	{
		this._bucketCalculator = value;
        return value;
	}

	public FinancialSeriesImplementation setFinancialModel(FinancialSeriesImplementation value)
	{
		this._financialModel = value;
        return value;
	}

	public int setFrameVersion(int value)
	{
		this._frameVersion = value;
        return value;
	}

    /**
     * Updates the frame version number to the version number of the given data frame 
     */
    public void updateFrameVersion(CategoryFrame chartFrame)
    {
        // Call this once the frame has been used, so that checkFrameDirty returns false until the
        // frame's version changes.
        this.setFrameVersion(chartFrame.getFrameVersion());
    }

}
