package app.di3;

/**
 * Holds the app-wide component and the retained component it was created from. No members are
 * added here.
 */
public final class ViewModelComponentImpl implements i10.a_2 {

    public final AppComponentImpl singletonComponent;
    public final ViewModelComponent activityRetainedComponent;

    public ViewModelComponentImpl(
            AppComponentImpl singletonComponent,
            ViewModelComponent activityRetainedComponent
    ) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

}
