package newgame.main.lianliankan;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
