// Stands in for the Singular attribution SDK's config (com.singular.sdk), which Maven Central
// does not serve.
package com.singular.sdk

class SingularConfig(val apiKey: String, val secret: String)
