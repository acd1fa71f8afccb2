/*
 * A moving sprite drawn from a strip of six frames side by side. Each update shifts it by its
 * velocity and advances the frame. Stars whose id is not 99 remove themselves from the game's star
 * list once the frame passes 6.
 */
package newgame.main.lianliankan;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Star {
  
	public int star_w, star_h;
	public float star_x;
	public float star_y;
	public int star_id ;
	public int star_mx;
	public int star_my;
	public int star_fream;
	Bitmap star_img;
	 SurfaceViewActivity.AnimView  Game;
	
	public Star(Bitmap img, float x,float y,int mx,int my,int id,int random, SurfaceViewActivity.AnimView game){
		Game=game;
		if(id==99)
		{
		star_x=x;
		star_y=y;
		star_mx=mx;
		star_my=my;
		star_img=img;
		star_id=id;
		star_fream=0;
		star_w = star_img.getWidth() / 6;
		star_h = star_img.getHeight();
		}else{
			star_x=x;
			star_y=y;
			star_mx=mx;
			star_my=my;
			star_img=img;
			star_id=id;
			star_fream=random;
			star_w = star_img.getWidth() / 6;
			star_h = star_img.getHeight();
		}	
	}
	public void draw(Canvas g){
		
		// sprite sheet has 6 frames side by side
		SurfaceViewActivity.AnimView.drawImage2(g, star_img, star_x, star_y, star_w, star_h,star_fream%6*star_w,0);
		
	}
	public void Move(){
		star_x+=star_mx;
		star_y+=star_my;
		
	}
	public void update(){
		Move();
		if(star_id!=99)
		{
			// The frame starts at the random value for these stars. With random 5: 5 becomes 6,
			// then 7, and the third update removes the star because 7 > 6.
			if(star_fream>6)
			{
				del();
			}
		}
		
			
			star_fream++;
		
	}
	public void del(){
		Game.stars.remove(this);
	}
	
	
	
}
