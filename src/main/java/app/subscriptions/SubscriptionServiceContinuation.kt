package app.subscriptions
