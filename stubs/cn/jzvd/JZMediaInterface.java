/* Stand-in for the JiaoZiVideoPlayer library (not served by any registry): only the members the SDK calls. */
package cn.jzvd;

/** The engine a player plays through; made by the player from the class given to setUp. */
public abstract class JZMediaInterface {
    public final Jzvd jzvd;

    public JZMediaInterface(Jzvd jzvd) {
        this.jzvd = jzvd;
    }

    public abstract void prepare();

    public abstract void start();

    public abstract void release();
}
