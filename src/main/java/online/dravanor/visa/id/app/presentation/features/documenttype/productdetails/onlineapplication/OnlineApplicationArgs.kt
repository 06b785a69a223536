package online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.onlineapplication

typealias OnlineApplicationArgs = online.dravanor.visa.id.app.presentation.features.documenttype.productdetails.DocumentProductDetailsFragmentArgs
