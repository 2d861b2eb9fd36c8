package app.onboarding;

import com.google.android.material.tabs.TabLayout;
import com.pelrotix.halo.ui.gamification.VillageOnboardingGetStartedFragment;

import kotlin.reflect.KProperty;

public final class GetStartedTabListener implements com.google.android.material.tabs.d_2.b_2 {
    @Override
    public final void c(TabLayout.Tab tab, int i) {
        KProperty<Object>[] kPropertyArray = VillageOnboardingGetStartedFragment.delegatedProperties;
    }
}
