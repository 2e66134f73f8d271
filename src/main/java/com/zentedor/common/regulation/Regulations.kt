package com.zentedor.common.regulation

/**
 * Privacy regulations copied into every ad request; a null flag is left out of it.
 */
data class Regulations(
    var coppa: Boolean? = null,
    var dnt: Boolean? = null,
    var gdpr: Boolean? = null
)
