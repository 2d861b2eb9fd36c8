package app.auth;

import res.ColorResources;

import runtime.ComposerImpl;

public final class ComposeLongKt {
    // Resolves a color resource inside its own group on the given composer.
    public static long composeLong(ComposerImpl composerImpl, int key, int resId, ComposerImpl resourceComposer, boolean isNode) {
        // The start and end of the group must pair, with the color lookup kept between them.
        composerImpl.startGroup(key);
        long color = ColorResources.colorResource(resId, resourceComposer);
        composerImpl.endGroup(isNode);
        return color;
    }
}
