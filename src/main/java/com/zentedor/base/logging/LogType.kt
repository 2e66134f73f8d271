/*
 * Severity levels that AndroidLogger maps to Log.i, Log.w and Log.e.
 */
package com.zentedor.base.logging

enum class LogType { Info, Warn, Error }
