/*
 * Tab configuration strategy that leaves every tab as it is: onConfigureTab ignores both the tab
 * and its position.
 */
package app.onboarding;

import com.google.android.material.tabs.TabLayout;

public final class GetStartedTabListener implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
    }
}
