/*
 * Converts a question entity into its domain form by copying the id, title, display order,
 * description and content field for field.
 */
package app.media.repository

import app.resource.domain.ResourceQuestionDomain
import app.resource.entity.ResourceQuestionEntity

internal object QuestionMapper : (ResourceQuestionEntity) -> ResourceQuestionDomain {
  override fun invoke(question: ResourceQuestionEntity) =
    ResourceQuestionDomain(
      id = question.id,
      title = question.title,
      displayOrder = question.displayOrder,
      description = question.description,
      content = question.content,
    )
}
