/*
 * Composes the sign-in-with-Apple screen as a Scaffold with two composable slots, one built from
 * the navigation controller and one from the view model, all inside a restartable group.
 */
package app.auth;

import com.pelrotix.halo.domain.auth.SignInWithAppleViewModel;

import longmap.ComposableLambdas;

import ui.components.Scaffold;

import navigation.NavigationController;

import runtime.ComposableSingletons;
import runtime.Composer;
import runtime.ComposerImpl;
import runtime.RecomposeScope;

public final class SignInWithAppleScreenKt {

    public static final void SignInWithAppleScreen(SignInWithAppleViewModel signInWithAppleViewModel, final NavigationController navigationController, Composer composer, final int changed) {
        // endRestartGroup must close this group on the same composer before the restart scope can
        // be read.
        ComposerImpl composerImpl = composer.startRestartGroup(-499653933);
        ComposableSingletons.ThemeKey themeKey = ComposableSingletons.THEME_KEY;
        // Each slot lambda is registered on composerImpl under its own fixed key: the navigation
        // one as the third argument, and the view-model one just before the composer.
        Scaffold.scaffold(null, null, ComposableLambdas.composableLambda(composerImpl, -106076072, new NavigationScaffoldContent(navigationController)), null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, ComposableLambdas.composableLambda(composerImpl, -1779089391, new SignInWithAppleContent2(signInWithAppleViewModel)), composerImpl, 384, 12582912, 131067);
        RecomposeScope recomposeScopeImpl = composerImpl.endRestartGroup();
        // When a restart scope exists, recomposition re-invokes this screen with the same view
        // model and controller.
        if (recomposeScopeImpl != null) {
            recomposeScopeImpl.updateBlock = new SignInWithAppleContent(signInWithAppleViewModel, navigationController);
        }
    }
}
