/*
 * Holds the SDK-level log messages for initialization, the regulations dialog, log reporting,
 * exceptions, connectivity and missing permissions. Each constant delegates invoke to its wrapped
 * InfoEvent, WarnEvent or ErrorEvent.
 */
package com.zentedor.base.logging

internal enum class SdkEvents(val event: Event) : Event {
    // SDK
    InitStarted(InfoEvent("SDK initialization started")),
    InitFinished(InfoEvent("SDK initialization finished")),

    RegulationsOpen(InfoEvent("Regulations dialog opened")),
    RegulationsClose(InfoEvent("Regulations dialog closed")),
    RegulationsChooseYes(InfoEvent("Regulations dialog result YES")),
    RegulationsChooseNo(InfoEvent("Regulations dialog result NO")),

    ReportLogSuccess(InfoEvent("Report log successfully")),
    ReportLogError(ErrorEvent("Report log failed: [{0}] {1}")),

    /**
     * This template has no placeholder, so a passed exception shows up only as the attached
     * throwable. It does not appear in the message text.
     */
    HandleException(ErrorEvent("Handle exception!")),
    UnableToConnect(ErrorEvent("Unable to connect to host: \"{0}\"")),

    // Permissions
    LocationPermissionsNotGranted(WarnEvent("Location permission not granted!")),
    NetworkPermissionsNotGranted(ErrorEvent("Internet permission not granted!")),
    NetworkStatePermissionsNotGranted(WarnEvent("Access network state permission not granted!")),
    ;

    override operator fun invoke(vararg args: Any?) {
        event(*args)
    }
}
