// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): expression builders.
package com.mapbox.maps.extension.style.expressions.dsl.generated

import com.mapbox.maps.extension.style.expressions.generated.Expression

fun literal(value: Any?): Expression = Expression("literal", listOf(value))
