package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.printoutdelivery

typealias PhotoVerificationArgs = online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.PhotoVerificationArgs
