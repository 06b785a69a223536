package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.personalprinting

typealias PhotoVerificationArgs = online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.PhotoVerificationArgs
