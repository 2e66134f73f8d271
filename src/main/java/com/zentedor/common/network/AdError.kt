package com.zentedor.common.network

/**
 * The common type of the errors that AdController.onError receives.
 */
interface AdError
