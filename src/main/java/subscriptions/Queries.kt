package subscriptions

import app.subscriptions.Query

/** Include lists of treasury reads, under the names their callers use (see [Query]). */
typealias FieldSelection = Query
typealias FieldBuilder = Query
typealias SummaryRequest = Query
typealias TreasuryQuery = Query
typealias IccidQuery = Query
