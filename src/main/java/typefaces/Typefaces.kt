package typefaces

import fonts.FontTypeface

/** The monitor the font loader synchronizes its two caches on. */
class SyncLock

/** A typeface that the platform holds (android.graphics.Typeface behind it). */
interface PlatformTypeface : FontTypeface
