/*
 * Plays a frame animation at a fixed spot. Each draw call shows one image and advances the frame
 * counter, then flags del after a set number of full passes.
 */
package newgame.main.Cynos.Effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import newgame.main.Cynos.Tools;

public class Magic {

	public float Magic_x, Magic_y;
	public int Magic_fream;
	public int Magic_index;
	public Bitmap[] Magic_img;
	public boolean del;
	public int Magic_return;
	public int Magic_id;
	
	public Magic(float x , float y , Bitmap img[] ,int index , int id , int re ){
		this.Magic_index = index ;
		this.Magic_x = x ;
		this.Magic_y = y ;
		this.Magic_img = img ;
		this.Magic_id = id ;
		this.Magic_return = re ;
	}
	public boolean getId(int x){
		return Magic_id == x ;
	}
	public void draw(Canvas canvas,Paint mPaint){
		Tools.drawImage2(canvas, Magic_img[Magic_fream/Magic_index], Magic_x, Magic_y,
				Magic_img[Magic_fream/Magic_index].getWidth() ,Magic_img[Magic_fream/Magic_index].getHeight(),0,mPaint); 
		Magic_fream ++ ;
		// Each image holds for Magic_index calls, so index 3 with 4 images ends a pass after 12
		// draws; the counter restarts until Magic_return passes are used up.
		if(Magic_fream/Magic_index ==Magic_img.length){
			Magic_return--;
			if(Magic_return ==0){
				del = true ;
			}else{
				Magic_fream = 0 ;
			}
		}
	}
	
}
