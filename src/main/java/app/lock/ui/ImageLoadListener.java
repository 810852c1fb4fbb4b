package app.lock.ui;

import android.graphics.drawable.Drawable;

/**
 * Listener that IntruderSelfieAdapter attaches to every thumbnail load. The adapter passed to the
 * constructor is not kept.
 */
public class ImageLoadListener implements g.c.a.p.d_2 {

    public ImageLoadListener(IntruderSelfieAdapter paramIntruderSelfieAdapter) {

    }

    @Override
    public boolean a(g.c.a.l.u.r_2 e, Object model, g.c.a.p.h.h_2 target, boolean isFirstResource) {
        e.e(System.err);
        return false;
    }

    @Override
    public boolean b(Object resource, Object model, g.c.a.p.h.h_2 target,
                     g.c.a.l.a dataSource, boolean isFirstResource) {
        Drawable mDrawable = (Drawable) resource;

        return false;
    }
}
