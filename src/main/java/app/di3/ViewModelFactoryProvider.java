package app.di3;

public final class ViewModelFactoryProvider {

    public static t10.a_2 createViewModelFactory(
            AppComponentImpl appComponent, int id) {

        // Each call wraps a new SwitchingProvider. The id is passed through unchanged and decides
        // what that provider serves.
        return n10.a_2.a(new AppComponentImpl.SwitchingProvider<>(appComponent, id));
    }

}
