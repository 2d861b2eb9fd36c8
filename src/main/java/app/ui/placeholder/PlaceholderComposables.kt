package app.ui.placeholder

import composition.LambdaFactory

object PlaceholderComposables {
    /**
     * Created once when the object initialises and reused wherever the header content is needed.
     */
    val stickyHeaderContent = LambdaFactory.create(
        262630718,
        PlaceholderLambda,
        false,
    )
}
