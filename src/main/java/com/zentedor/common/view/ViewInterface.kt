package com.zentedor.common.view

/**
 * Marks the views that show an ad.
 */
interface ViewInterface
