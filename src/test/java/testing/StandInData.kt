package testing

import stubs.server.SoapStandIn
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Starts the server stand-in on a copy of its data file in which [from] is replaced by [to]
 * (e.g. a customer whose profile lacks a field), and points the app at it.
 */
fun startStandInWith(from: String, to: String): SoapStandIn {
    val data = Files.readString(Paths.get("stubs/server/standin-data.json"))
    check(from in data) { "not in the data file: $from" }
    val file = Files.createTempFile("standin-data", ".json")
    Files.writeString(file, data.replace(from, to))
    file.toFile().deleteOnExit()
    return SoapStandIn.start(0, file).also { it.pointAppAtMe() }
}
