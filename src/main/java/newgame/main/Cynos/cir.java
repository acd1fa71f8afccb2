/*
 * A ring that drifts each frame. Each draw strokes a circle on the shared AnimView paint, changing
 * that paint's color and style, then moves the ring by cir_my and slowly grows it until removal.
 */
package newgame.main.Cynos;

import android.graphics.Canvas;
import android.graphics.Paint;

import newgame.main.lianliankan.SurfaceViewActivity;

public class cir {

	public float cir_x, cir_y;
	public float cir_r;
	public float cir_my , cir_mx;
	public boolean del ;
	public int cir_index ;
	public cir ( float x , float y , int r){
		this.cir_x = x;
		this.cir_y = y ;
		this.cir_r = r ;
		cir_my = -(Common.getRandom(5)+2)*3;
	}
	
	public void draw(Canvas g){
		SurfaceViewActivity.AnimView.mPaint.setColor(0xFF37CAE9);
		SurfaceViewActivity.AnimView.mPaint.setStyle(Paint.Style.STROKE);
		g.drawCircle( cir_x, cir_y, cir_r+3,SurfaceViewActivity.AnimView.mPaint);
		cir_index++ ;
		// The radius grows by 1 every 20 draws, so a radius of 5 passes 8 at draw 80 and del is
		// set.
		if(cir_index%20 ==0){
			cir_r ++;
		}
		if(cir_r>8){
			del =  true ;
		}
		cir_y += cir_my ;
	}
}
