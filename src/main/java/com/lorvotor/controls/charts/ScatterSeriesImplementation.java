package com.lorvotor.controls.charts;

/**
 * Represents a plain scatter series in a Scatter Series Chart control.  
 */
public class ScatterSeriesImplementation  extends ScatterBaseImplementation
{
	// #region Members
	private ScatterSeriesView _scatterSeriesView;
	// #endregion Members
	// #region Constructor
	public ScatterSeriesImplementation()
	{
		this.setDefaultStyleKey(ScatterSeriesImplementation.class);

		// Unlike the line series, these frames get no min-value function.
		this.previousFrame = new ScatterFrame( );
		this.transitionFrame = new ScatterFrame( );
		this.currentFrame = new ScatterFrame( );
	}
	// #endregion Constructor
	// #region Properties
	protected SeriesView createView()
	{
		return new ScatterSeriesView(this);
	}

	public ScatterSeriesView getScatterSeriesView(){
		return _scatterSeriesView;
	}

	public ScatterSeriesView setScatterSeriesView(ScatterSeriesView value){
		_scatterSeriesView=value;
		return value;
	}

	public void onViewCreated(SeriesView v)
	{
		super.onViewCreated(v);
		// The cast relies on createView always returning a ScatterSeriesView.
		this.setScatterSeriesView((ScatterSeriesView) v);

	}
	// #endregion Properties
}
