/*
 * Custom view that hands drawing and sizing to a ComponentProxy: onDraw passes the canvas to the
 * proxy, and onSizeChanged and forceSizeChanged pass new dimensions. The proxy's NeedsInvalidate
 * callback calls invalidate, so Android schedules another onDraw.
 */
package com.lorvotor.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import com.lorvotor.RenderingContext;
import com.lorvotor.ui.ComponentProxy;
import com.lorvotor.ui.NeedsInvalidateEventHandler;

public class PointerToolTipRenderingView extends View
{    
    private Context _context;
    private ComponentProxy _proxy;

	public PointerToolTipRenderingView(Context ctx)
	{
		super(ctx);
		
        _context = ctx;
        
        _proxy = new ComponentProxy(this);
       
        // A view is not yet laid out in its constructor, so these are zero; real sizes reach the
        // proxy later through onSizeChanged or forceSizeChanged.
        _proxy.setWidth(this.getWidth());
        _proxy.setHeight(this.getHeight());
        
        _proxy.NeedsInvalidate = new NeedsInvalidateEventHandler()
		{
			@Override
			public void invoke()
			{
				PointerToolTipRenderingView.this.invalidate();
			}
		};
	};
	
	public void destroy()
	{
        _proxy.destroy();
	}
	
	public void forceSizeChanged(int w, int h)
	{
		_proxy.doSizeChanged(w, h);
	}

	public RenderingContext getRenderingContext()
	{
		return _proxy.getRenderingContext(false);
	}
	
    protected void	onDestroy()
    {
        _proxy.destroy();    
    }
    
    @Override
    protected void	onDraw(Canvas canvas)
    {
    	Log.i("PointerToolTipRenderingViewView", "startDraw");
    	super.onDraw(canvas);
		_proxy.doInvalidate(canvas);
		Log.i("PointerToolTipView", "endDraw");
    }


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		_proxy.doSizeChanged(w, h);
	}
}
