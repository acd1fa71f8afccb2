/*
 * Moves an animated bird sprite each frame and removes it once it is off screen. Calling dead
 * switches drawing to Tools.drawRegion and the motion to a short hop followed by a fall.
 */
package newgame.main.Cynos.Effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import newgame.main.Cynos.Tools;
import newgame.main.lianliankan.SurfaceViewActivity;

public class bird {
	public float bird_x, bird_y;
	public Bitmap [] bird_img ;
	public float bird_mx, bird_my , bird_tx , bird_ty ;
	public int bird_index ;
	public boolean del ;
	public boolean dead ;
	
	public bird(int x , int y ,int mx , int my , Bitmap img[]){
		this.bird_x = x ;
		this.bird_y = y ;
		this.bird_mx = mx ;
		this.bird_my = my ;
		this.bird_img = img ;
	}
	public void draw(Canvas g,Paint mPaint){
		int Width =   SurfaceViewActivity.AnimView.mScreenWidth;
		int Height =   SurfaceViewActivity.AnimView.mScreenHeight;
		if(!dead){
			// bird_index/2 picks the image, so each image shows for two draws, and the modulo
			// wraps the cycle.
			Tools.drawImage2(g, bird_img[bird_index/2%bird_img.length], bird_x, bird_y,  bird_img[bird_index/2%bird_img.length].getWidth(),
					bird_img[bird_index/2%bird_img.length].getHeight(),0,mPaint);		
		}else{
			Tools.drawRegion(g, bird_img[bird_index/2%bird_img.length], 0, 0, bird_img[bird_index/2%bird_img.length].getWidth(),
					bird_img[bird_index/2%bird_img.length].getHeight(), 1, bird_x, bird_y, 0, mPaint);
		}
		
		bird_x += bird_mx ;
		bird_y += bird_my ;
		bird_my += bird_ty ;
		bird_mx += bird_tx ;
		bird_index ++ ;
		// Removal past a side edge needs 100 pixels of margin and motion away from the screen.
		if(bird_x < -100 && bird_mx < 0){
			del = true ;
		}
		if(bird_x > Width+100  && bird_mx > 0){
			del = true ;
		}
		if(bird_y >= Height){
			del = true ;
		}
		
	}
	public void dead (){
		dead = true ;
		// The upward speed of 6 is cancelled by gravity of 1 per frame after 6 frames. The bird
		// then falls until its y reaches the screen height.
		bird_my = -6 ;
		bird_mx = 0 ;
		bird_ty =  1;
	}
}
