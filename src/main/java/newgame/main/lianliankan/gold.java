/*
 * A collected coin that bobs in place, then flies with rising speed toward a point near the
 * top-right corner while its score image floats upward. moveGold is meant to be called each frame.
 * It waits out a countdown, then recomputes the step on each axis through the two fly-move helpers
 * and reports arrival.
 */
package newgame.main.lianliankan;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import newgame.main.Cynos.Control;

public class gold {
	
	public Bitmap g_img;
	public Bitmap g_numimg;
	public int g_index;
	public   int g_x;
	public int g_y;
	
	public  int g_nx;
	public  int g_ny;
	
	public int g_num;
	public int g_Speed;
	public int g_mx;
	public int g_my;
	public int time;
	public int k_index;
	public int g_ID;
	public int g_targetx;
	public int g_targety;
	 SurfaceViewActivity.AnimView  Game;
	int indexx;
	public gold(int num,int x,int y,Bitmap img,Bitmap numimg,int ID,int index, SurfaceViewActivity.AnimView game){
		
		g_img=img;
		g_numimg=numimg;
		g_x=x;
		Game=game;
		g_y=y;
		g_nx=x;
		g_ny=y;
		g_num=num;
		g_ID=ID;
		g_targetx=Control.Width-145;
		g_targety=10;
		g_Speed=2;
		k_index=20;
		indexx=index;
		
		
	}
public void drawGold(Canvas g){
	time++;
		// Vertical bob offset: k_index 20 gives 3-(10%6) = -1, and once the countdown reaches 0
		// the coin sits 3 pixels lower.
		SurfaceViewActivity.AnimView.drawImage2(g, g_img, g_x, g_y+(3-k_index/2%6), -1, -1, 0, 0);
		
	}
	public void drawScore(Canvas g){
	
		SurfaceViewActivity.AnimView.drawImage2(g, g_numimg, g_nx-20, g_ny, -1, -1, 0, 0);
		g_ny--;
	}

public   boolean moveGold() {
		// returns true once the gold has reached the target corner
		boolean DAO_DIAN = false;
			if( k_index!=0){
				 k_index--;
			}else{
			g_Speed++;
			// The arrival box runs from the target minus the speed to the target plus twice the
			// speed on each axis, and it widens as the speed grows.
			if (g_x >= g_targetx - g_Speed && g_x <= g_targetx + g_Speed * 2
					&& g_y >= g_targety - g_Speed
					&& g_y <= g_targety + g_Speed * 2) {
				DAO_DIAN = true;	
				
				
			}else {
			// The y step is computed after g_x has already moved.
			Contrl_getFlyMove_x(g_Speed);
			g_x += g_mx;
			Contrl_getFlyMove_y(g_Speed);
			g_y += g_my;
			}
			}
		return DAO_DIAN;
	}

/**
 * The larger axis distance divided by the speed gives the step count, and the x step is the x
 * distance over that count, capped at the speed. Example: dx 400, dy 100 and speed 4 give a count
 * of 100, so x steps -4 and y steps -1 toward a smaller target.
 */
public   int Contrl_getFlyMove_x(int buchang) { 
	if (buchang != 0) { 
	int N_oldx = g_x, N_oldy = g_y, N_targetx = g_targetx, 
	N_targety = g_targety; 
	int N_x = N_oldx - N_targetx; 
	int N_y = N_oldy - N_targety; 
	N_x = 
	 Math.abs(N_x); N_y = Math.abs(N_y); 
	 int N_move_index = N_x >= N_y ? N_x : N_y; 
	 int N_move_buchang = N_move_index / buchang; 
	 int N_julichangdu = 0; 
	 if (N_move_buchang != 0) { 
	 N_julichangdu = N_x / N_move_buchang; 
	 } 
	 if (N_julichangdu >= buchang) { 
	 N_julichangdu = N_oldx >= N_targetx ? -buchang : buchang; 
	 } else { 
	 N_julichangdu = N_oldx >= N_targetx ? -N_julichangdu : N_julichangdu; 
	 } 
	 g_mx = N_julichangdu; 
	} 
	return 0; 
	} 
	
	
public  int Contrl_getFlyMove_y(int buchang) { 
	if (buchang != 0) {
	int N_oldx = g_x, N_oldy = g_y, N_targetx = g_targetx, 
	N_targety = g_targety; 
     int N_x = N_oldx - N_targetx; 
     int N_y = N_oldy - N_targety; 
	 N_x = Math.abs(N_x); N_y = Math.abs(N_y); 
	 int N_move_index = N_x >= N_y ? N_x : N_y; 
	 int N_move_buchang = N_move_index / buchang; 
	 int N_julichangdu = 0; 
	 if (N_move_buchang != 0) { 
	 N_julichangdu = N_y / N_move_buchang; 
	 } 
	 if (N_julichangdu >= buchang) { 
	 N_julichangdu = N_oldy >= N_targety ? -buchang : buchang; 
	 } else { 
	 N_julichangdu = N_oldy >= N_targety ? -N_julichangdu : N_julichangdu; 
	 } 
	 g_my = N_julichangdu; 
	} 
	return 0; 
    }

}
