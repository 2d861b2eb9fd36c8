/*
 * Wraps the id's SwitchingProvider in DoubleCheck, so each returned provider builds its value
 * once.
 */
package app.di3;

public final class ViewModelFactoryProvider {

    public static <T> javax.inject.Provider<T> createViewModelFactory(
            AppComponentImpl appComponent, int id) {

        return dagger.internal.DoubleCheck.provider(new AppComponentImpl.SwitchingProvider<>(appComponent, id));
    }

}
