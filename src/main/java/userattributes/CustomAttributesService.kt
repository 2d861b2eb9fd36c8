package userattributes

import app.attribute.CustomAttributeEntity
import d50.d_2
import g50.f_2
import g50.n_2
import g50.o_2
import g50.s_2
import g50.t_2

/**
 * Repository code takes each call's request URL as a cache key, so changing a path or parameter
 * here changes which cached entries match.
 */
interface CustomAttributesService {
    @o_2("users/custom-attributes")
    fun createAttribute(
        @t_2("key") key: String,
        @t_2("value") value: String
    ): d_2<CustomAttributeEntity>

    @n_2("users/custom-attributes/{id}")
    fun updateAttributeById(
        @s_2("id") id: String,
        @t_2("value") value: String
    ): d_2<CustomAttributeEntity>

    @f_2("users/custom-attributes/search")
    fun searchAttribute(
        @t_2("key") key: String
    ): d_2<CustomAttributeEntity>
}
