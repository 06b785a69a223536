package online.dravanor.visa.id.app.presentation.features.onboarding.onboardingchosedocument

import online.dravanor.visa.id.domain.models.DocumentType

/** What the user does on the choose-a-document screen. */
sealed class ChooseDocumentEvent {
    object Back : ChooseDocumentEvent()
    object Next : ChooseDocumentEvent()
    class DocumentChosen(val document: DocumentType) : ChooseDocumentEvent()
}
