// Stand-in for the MagicFilter GL library: the engine builder, top-level under the binary name the
// callers import (MagicEngine$Builder).
package droid.filter.magicfilter;

import droid.filter.magicfilter.widget.MagicImageView;

public class MagicEngine$Builder {

    public MagicEngine$Builder() {
    }

    /**
     * Binds the engine singleton to the view and returns it.
     */
    public MagicEngine a(MagicImageView view) {
        MagicEngine engine = MagicEngine.a();
        engine.view = view;
        return engine;
    }
}
