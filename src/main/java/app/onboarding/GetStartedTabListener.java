package app.onboarding;

import com.google.android.material.tabs.TabLayout;
import com.pelrotix.halo.ui.gamification.VillageOnboardingGetStartedFragment;

import kotlin.reflect.KProperty;

public final class GetStartedTabListener implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        KProperty<Object>[] kPropertyArray = VillageOnboardingGetStartedFragment.delegatedProperties;
    }
}
