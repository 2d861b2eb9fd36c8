/*
 * Adds nothing to TextHolder and only provides a distinct final type.
 */
package app.media.repository;

import app.common.TextHolder;

public final class MediaRepository extends TextHolder {
}
