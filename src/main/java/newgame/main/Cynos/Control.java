/*
 * Copies the screen size from the animation view once, when the class is initialized.
 */
package newgame.main.Cynos;

import newgame.main.lianliankan.SurfaceViewActivity;

public class Control {
	public static int Width=SurfaceViewActivity.AnimView.mScreenWidth;
	public static int Height=SurfaceViewActivity.AnimView.mScreenHeight;
}
