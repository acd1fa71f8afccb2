package newgame.main.Cynos;

public class cMath {
	// 求對角線長度
	public static float getRectangle(float zx , float zy ,float zx1,float zy1) {
		float z = 0 ; 
		float xd = zx1 - zx;
		float yd = zy1 - zy;
		float l = 2 * (xd + yd) ;
		float a = (xd) * (yd) ;
		float r = (float) Math.sqrt(xd*xd + yd*yd);
		z = r ;
		return z ;
	}
	
	// 特殊用途 已知a b c求三角形角度
	public static int getCosabc(float a,float b, float c ,int findABC ){
		float malv1 , malv2 ,malv3;
		int l = findABC ;
		// Law of cosines. Index 0, 1 or 2 selects the angle opposite a, b or c, truncated to whole
		// degrees; any other index is returned unchanged.
		malv1 = (float)(b*b + c*c - a*a)/(2*b*c);
		malv2 = (float)(a*a + c*c - b*b)/(2*a*c);
		malv3 = (float)(a*a + b*b - c*c)/(2*a*b);
			if(findABC ==0){
				l = (int) (180*Math.acos(malv1)/Math.PI);	
			}else if (findABC ==1) {
				l = (int)(180*Math.acos(malv2)/Math.PI);
			}else if (findABC ==2){
				l = (int) (180*Math.acos(malv3)/Math.PI);
			}
		return l ;
	} 
		
}
