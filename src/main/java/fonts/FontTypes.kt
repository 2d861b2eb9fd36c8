package fonts

/** A typeface a font family resolves to. */
interface FontTypeface

/** A family of fonts; LoadedFontFamily is one that is already loaded. */
abstract class FontFamilyBase

/** A font to load; equal fonts share one entry of the typeface cache. */
interface FontSource

/** The loader a font is requested for; its key tells loaders apart. */
interface TypefaceLoader {
    fun loaderKey(): Any?
}

/** Changes the weight a font is requested with before it is resolved. */
interface FontWeightInterceptor {
    fun interceptFontWeight(fontWeight: FontWeight): FontWeight
}
