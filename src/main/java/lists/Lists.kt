package lists

/** The list's last element (as Vector.lastElement); throws NoSuchElementException when the list is empty. */
fun <T> List<T>.lastElement(): T = last()
