/*
 * Treats an unset privacy-collection setting in the repository as no consent.
 */
package com.zentedor.base.util

import com.zentedor.base.repository.Repository

internal object PrivacyHelper {
    fun canCollectPrivacyInfo(): Boolean = Repository.canCollectPrivacyInfo ?: false
}
