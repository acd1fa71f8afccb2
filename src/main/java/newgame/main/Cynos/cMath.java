/*
 * Geometry helpers: the straight-line distance between two points, and an angle found from three
 * side lengths.
 */
package newgame.main.Cynos;

public class cMath {
	// 求對角線長度
	public static float getRectangle(float zx , float zy ,float zx1,float zy1) {
		float xd = zx1 - zx;
		float yd = zy1 - zy;
		return (float) Math.sqrt(xd*xd + yd*yd);
	}
	
	// 特殊用途 已知a b c求三角形角度
	public static int getCosabc(float a,float b, float c ,int findABC ){
		float cosA , cosB ,cosC;
		int angle = findABC ;
		// Uses the law of cosines. With sides 3, 4, 5 and findABC 2, cosC is 0, which gives 90
		// degrees. A findABC other than 0 to 2 is returned unchanged.
		cosA = (b*b + c*c - a*a)/(2*b*c);
		cosB = (a*a + c*c - b*b)/(2*a*c);
		cosC = (a*a + b*b - c*c)/(2*a*b);
			if(findABC ==0){
				angle = (int) (180*Math.acos(cosA)/Math.PI);	
			}else if (findABC ==1) {
				angle = (int)(180*Math.acos(cosB)/Math.PI);
			}else if (findABC ==2){
				angle = (int) (180*Math.acos(cosC)/Math.PI);
			}
		return angle ;
	} 
		
}
