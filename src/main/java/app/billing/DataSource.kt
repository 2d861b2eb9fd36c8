package app.billing

/** Body of the device plan update: device and plan are named in the path, so it carries no fields. */
class DataSource
