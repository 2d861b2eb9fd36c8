/*
 * When invoked, reports the stored country to onSelected and then calls onDone.
 */
package app.countrypicker

class CountrySelectAction(
    val onSelected: (Country) -> Unit,
    val state: Country,
    val onDone: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onSelected(state)
        onDone()
    }
}
