// Stands in for the Microsoft Clarity SDK's config, which Maven Central does not serve.
package com.microsoft.clarity

class ClarityConfig(val projectId: String)
