/*
 * A path marker drawn centred on its point with game image 1. Each draw ages it, and the eleventh
 * draw sets del.
 */
package newgame.main.lianliankan;

import android.graphics.Canvas;

public class lujing_s {
	
	public int s_x;
	public int s_y;
	public boolean del;
	public int s_time;
	
	
	public lujing_s(int x, int y){
		
		s_x=x;
		s_y=y;
		
	}
	public void draw(Canvas g){
		
		SurfaceViewActivity.AnimView.drawImage2(g,(SurfaceViewActivity.AnimView.game_img[1]),s_x-SurfaceViewActivity.AnimView.game_img[1].getWidth()/2,s_y-SurfaceViewActivity.AnimView.game_img[1].getHeight()/2,-1,-1,0,0);
		if(s_time==10){
			this.del=true;
		}
		s_time++;
	}
	

}
