/*
 * Builds ad, ad-event and log request objects from Repository state, each inside a suspending
 * Repository.get call whose block supplies the result. Only ad requests carry device, regulation
 * and privacy-gated user data.
 */
package com.zentedor.base.network

import com.zentedor.base.logging.LogType
import com.zentedor.base.network.model.AdEventRequest
import com.zentedor.base.network.model.AdRequest
import com.zentedor.base.network.model.LogRequest
import com.zentedor.base.repository.Repository
import com.zentedor.base.util.PrivacyHelper

internal object RequestFactory {
    suspend fun createAdRequest(adUnit: String, adId: String?) = Repository.get {
        AdRequest(
            adUnit = adUnit,
            test = test,
            adId = adId
        ).apply {
            // Location, carrier, gender, network type, user agent and birth year are copied only
            // when privacy collection is allowed; otherwise those fields keep whatever values
            // AdRequest gives them.
            if (PrivacyHelper.canCollectPrivacyInfo()) {
                Repository.geoInfo?.let {
                    longitude = it.longitude
                    latitude = it.latitude
                    country = it.countryCode
                    zip = it.postalCode
                }
                carrier = Repository.carrier
                gender = Repository.gender
                network = Repository.networkType
                userAgent = Repository.userAgent
                yearOfBirth = Repository.yearOfBirth
            }

            // Device, regulation and session data are added regardless of the privacy check, and
            // each block is skipped when its Repository value is null.
            Repository.deviceInfo?.let {
                os = it.os
                osVersion = it.osVersion
                make = it.make
                model = it.model
                deviceType = it.type
                deviceWidth = it.width
                deviceHeight = it.height
            }
            Repository.regulations?.let {
                coppa = it.coppa
                doNotTrack = it.dnt
                gdpr = it.gdpr
            }
            Repository.session?.let {
                sessionId = it.sessionId
                userId = it.userId
            }
        }
    }

    suspend fun createEventRequest(adUnit: String, adId: String) = Repository.get {
        // With no session, the session ID and user ID are both null.
        AdEventRequest(adUnit, session?.sessionId, adId, session?.userId)
    }

    suspend fun createLogRequest(logType: LogType, message: String) = Repository.get {
        LogRequest("", session?.sessionId, session?.userId, logType, message)
    }
}
