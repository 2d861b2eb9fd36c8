/*
 * Maps an inbox entity to the domain model, and the domain model to the complete model, copying
 * each field one to one.
 */
package app.mapping3

import app.inbox.NorlaTorEntity as NorlaTorEntry
import app.model2.NorlaTorComplete
import inbox.NorlaTorDomain

/**
 * The entity's entryId becomes id, and its message is rebuilt as the domain's nested Message from
 * html, raw and title.
 */
fun NorlaTorEntry.toNorlaTorDomain() =
    NorlaTorDomain(
        createdAt = createdAt,
        id = entryId,
        message = message.let { NorlaTorDomain.Message(it.html, it.raw, it.title) },
        notificationType = notificationType,
        subscriber = subscriber,
        target = target,
        updatedAt = updatedAt,
        wasRead = wasRead
    )

/**
 * The message is rebuilt into the complete model's own Message type.
 */
fun NorlaTorDomain.toNorlaTorComplete() =
    NorlaTorComplete(
        createdAt = createdAt,
        id = id,
        message = message.let { NorlaTorComplete.Message(it.html, it.raw, it.title) },
        notificationType = notificationType,
        subscriber = subscriber,
        target = target,
        updatedAt = updatedAt,
        wasRead = wasRead
    )
