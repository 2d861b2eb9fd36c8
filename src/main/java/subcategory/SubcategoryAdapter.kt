package subcategory

/** The scan's channel list adapter, under the package its row click listener imports it from. */
typealias SubcategoryAdapter = channels.SubcategoryAdapter
