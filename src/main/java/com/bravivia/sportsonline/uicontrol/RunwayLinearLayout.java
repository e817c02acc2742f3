/*
 * A LinearLayout that fills its background with a stadium shape in runwayColor: two semicircles
 * joined by a rectangle along the longer side, or a plain circle when the view is square. Each
 * constructor calls setWillNotDraw(false) because a ViewGroup otherwise skips onDraw. The shape is
 * painted in onDraw, before the children are drawn.
 */
package com.bravivia.sportsonline.uicontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RunwayLinearLayout extends LinearLayout 
{
	private int runwayColor = 0xFF009944;
	public RunwayLinearLayout(Context context) 
	{
		super(context);
		setWillNotDraw(false);
	}

	public RunwayLinearLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setWillNotDraw(false);
	}

	public RunwayLinearLayout(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}
	
    private void drawRunway(Canvas cans) 
    {
		if (cans != null ) 
		{
			cans.save();
			Paint paint = new Paint();
			paint.setColor(runwayColor);
			paint.setAntiAlias(true);

			//画半圆跑道
			final int viewWidth = getWidth();
			final int viewHeight = getHeight();
			
			// In landscape, the left arc from 90 sweeps through 180 to 270, the rect spans between
			// the two arc centers, and the right arc goes from 270 through 0 to 90. For example,
			// 300x100 gives radius 50, a rect from x 50 to 250 and a right arc box from x 200 to
			// 300.
			if(viewWidth > viewHeight)
			{
				//左侧半圆
				int rd = viewHeight/2;
				Path pathLeft = new Path();
			    RectF f1 = new RectF(0,0,viewHeight,viewHeight);
			    pathLeft.addArc(f1, 90, 180);
			    pathLeft.addRect(rd, 0, viewWidth-rd, viewHeight, Path.Direction.CW);
			    //右侧半圆
			    RectF f2 = new RectF(viewWidth-viewHeight,0,viewWidth,viewHeight);
			    pathLeft.addArc(f2, 270, 180);
			    cans.drawPath(pathLeft, paint);
			}
			else if(viewWidth < viewHeight)
			{
				//上侧半圆
				int rd = viewWidth/2;
				// Portrait mirror of the case above: the top arc starts at 180, the rect lies
				// between the arc centers, and the bottom arc starts at 0.
				Path pathTop = new Path();
			    RectF f1 = new RectF(0,0,viewWidth,viewWidth);
			    pathTop.addArc(f1, 180, 180);
			    pathTop.addRect(0, rd, viewWidth, viewHeight-rd, Path.Direction.CW);
			    //下侧半圆
			    RectF f2 = new RectF(0,viewHeight-viewWidth,viewWidth,viewHeight);
			    pathTop.addArc(f2, 0, 180);
			    cans.drawPath(pathTop, paint);
			}
			else
			{
				cans.drawCircle(viewWidth/2, viewHeight/2, viewWidth/2, paint);
			}
			cans.restore();
		}
    }

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);		
		drawRunway(canvas);
	}
	
	public void setRunwayColor(int color)
	{
		runwayColor = color;
		// postInvalidate lets the color be changed from a thread other than the UI thread too.
		this.postInvalidate();
	}
}
