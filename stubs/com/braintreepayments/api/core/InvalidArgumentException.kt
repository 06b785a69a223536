package com.braintreepayments.api.core

/** Stand-in for the Braintree SDK's (v5 package) error of a payment asked for with a missing or bad argument, such as no client token. */
class InvalidArgumentException(message: String) : Exception(message)
