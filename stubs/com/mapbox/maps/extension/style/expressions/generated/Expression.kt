// Stand-in for the Mapbox Maps SDK (com.mapbox.maps:android, not served): a style expression: an operator and its arguments.
package com.mapbox.maps.extension.style.expressions.generated

open class Expression(val operator: String, val arguments: List<Any?>) {
    open class Builder(private val operator: String) {
        protected val arguments = mutableListOf<Any?>()

        fun addArgument(argument: Any?) = apply { arguments += argument }

        fun literal(value: Any?) = apply { arguments += Expression("literal", listOf(value)) }

        fun get(property: String) = apply { arguments += Expression("get", listOf(property)) }

        fun build() = Expression(operator, arguments.toList())
    }

    class ExpressionBuilder(operator: String) : Builder(operator)

    override fun toString() = (listOf(operator) + arguments).toString()
}
