package app.space.api;

import app.common.TextHolder;

public final class DefaultSettings extends TextHolder {
}
