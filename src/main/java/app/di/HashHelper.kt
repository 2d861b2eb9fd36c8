package app.di

import com.pelrotix.halo.MainActivity

/**
 * Started by MainActivity beside the session refresh and the SessionWatcher. Nothing in the tree
 * shows what it did, so it holds the activity and does no work.
 */
class HashHelper(val activity: MainActivity)
