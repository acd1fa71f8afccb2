/*
 * Holds one bitmap sprite whose size comes from its image. Each draw renders it, then shifts
 * item_y by item_my (set to -1 by the constructor), and sets del once item_y reaches 0 or less.
 */
package newgame.main.Cynos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Item {
	public float item_x;
	public float item_y;
	public int item_w;
	public int item_h;
	public int item_type;
	public float  item_my;
	public boolean del;
	public Bitmap item_img;
	public Item(float x,float y,int type,Bitmap img){
		item_x=x;
		item_y=y;
		item_my=-1;
		item_type=type;
		item_img=img;
		item_w=item_img.getWidth();
		item_h=item_img.getHeight();
	}
	
	public void draw(Canvas canvas, Paint paint){
		Tools.drawImage2(canvas, item_img, item_x, item_y, item_w, item_h, 0,paint);
		item_y+=item_my;
		if(item_y<=0){
			del=true;
		}
	}
	
}
