// Stand-in for the MagicFilter GL library: the engine singleton and its builder. No GL; it only holds the beauty
// level and sets the current filter type. MagicImageView does the pixel work.
package droid.filter.magicfilter;

import droid.filter.magicfilter.filter.helper.MagicFilterFactory;
import droid.filter.magicfilter.filter.helper.MagicFilterType;
import droid.filter.magicfilter.widget.MagicImageView;

public class MagicEngine {
    private static final MagicEngine instance = new MagicEngine();

    MagicImageView view;
    private volatile int level = 0;

    private MagicEngine() {
    }

    public static MagicEngine getInstance() {
        return instance;
    }

    /**
     * One-time init. There is no GL context to prepare, so there is nothing to do.
     */
    public void init() {
    }

    /**
     * Sets the beauty level, 0 (off) to 5 (strongest).
     */
    public void setBeautyLevel(int level) {
        this.level = level;
    }

    /**
     * Sets the current filter type, shared with MagicFilterFactory.
     */
    public void setFilter(MagicFilterType type) {
        MagicFilterFactory.setCurrentFilterType(type);
    }

    /**
     * The current beauty level; MagicImageView reads it when it renders.
     */
    public int getLevel() {
        return level;
    }

    public static class Builder {

        /**
         * Binds the engine singleton to the view and returns it.
         */
        public MagicEngine build(MagicImageView view) {
            MagicEngine engine = MagicEngine.getInstance();
            engine.view = view;
            return engine;
        }
    }
}
