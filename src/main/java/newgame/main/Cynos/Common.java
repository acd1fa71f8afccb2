package newgame.main.Cynos;

import java.util.Random;

/**
 * Shared helpers for movement, random numbers and rectangle contact tests.
 */
public class Common {
	static Random random=new Random();
	
	/**
	 * 
	 * @param speed 速度
	 * @param ox    开始位置
	 * @param oy	开始位置
	 * @param nx	目标位置
	 * @param ny	目标位置
	 * @return     单次移动位置
	 */
	public static float[] getTargetMove(int speed,float ox,float oy,float nx,float ny){
		// Returns a per-call step in which the longer axis moves speed units and the shorter axis
		// moves in proportion. For example, speed=5 from (0,0) to (30,10) gives kx=6, ky=2 and a
		// step of (5, 1.67). A start equal to the target divides 0 by 0 and yields NaN, and a
		// speed of 0 makes the divisors infinite.
		float[] k={0,0};
		float kx=Math.abs((nx-ox)/speed);
		float ky=Math.abs((ny-oy)/speed);
		if(kx>ky){
			k[0]=(nx-ox)/kx;
			k[1]=(ny-oy)/kx;
		}else{
			k[0]=(nx-ox)/ky;        
			k[1]=(ny-oy)/ky;
		}
		return k;
	}
	
	
	/**
	 * 得到一个 0-M 的随机数
	 * m  不包括最大值
	 */
	public static int getRandom(int m){
	// The remainder takes the sign of nextInt, so abs maps it into 0..m-1. An m of 0 throws
	// ArithmeticException.
	return Math.abs(random.nextInt()%m);
	}
	
	/**
	 * 得到一个 -M 到 M 之间的随机数（可能为负）
	 * m  不包括两端
	 */
	public static int getRandom_no(int m){
		// The result keeps the sign of nextInt and lies in -(m-1)..m-1.
		return random.nextInt()%m;
	}
	
	/**
	 * 
	 * @param x1 对像1
	 * @param y1 对像1
	 * @param w1 对像1
	 * @param h1 对像1
	 * @param x2 对像2
	 * @param y2 对像2
	 * @param w2 对像2
	 * @param h2 对像2
	 * @return  两对像相接触 true | 没接到 false
	 */
	public static boolean getRect(float x1,float y1,float w1,float h1,float x2,float y2,float w2,float h2){
        	// The comparisons are inclusive, so rectangles that only share an edge count as
        	// touching.
        	return (((x1+w1)>=x2)&&(x1<=(x2+w2))&&((y1+h1)>=y2)&&(y1<=(y2+h2)));
	}
}
