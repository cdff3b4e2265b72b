/*
 * Stand-in for a DLNA TV on the network (not the project's code): answers SSDP M-SEARCH on a
 * loopback UDP port, serves its device description and AVTransport SCPD, and takes SOAP
 * SetAVTransportURI / Play / GetTransportInfo. On Play it fetches the media like a TV would
 * (an HLS playlist and its segments, or the whole file) and reports PLAYING once it has it.
 */
package com.yy.myuko.stub.host

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsBytes
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.isSuccess
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.request.header
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

class StandInRenderer(
    val friendlyName: String = "客厅电视",
    /** MIME types this TV refuses (UPnP error 714). */
    val refusedMimeTypes: Set<String> = emptySet(),
) {
    val udn = "uuid:stand-in-renderer-0001"

    private val ssdp = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
    private lateinit var http: EmbeddedServer<*, *>
    private val client = HttpClient()

    /** `host:port` discovery sends its M-SEARCH to. */
    val ssdpTarget: String get() = "127.0.0.1:${ssdp.localPort}"

    var httpPort: Int = 0
        private set

    /** URI and metadata of the last SetAVTransportURI. */
    @Volatile var currentUri: String? = null
    @Volatile var currentMetadata: String? = null

    @Volatile var transportState: String = "NO_MEDIA_PRESENT"

    /** What Play fetched: each URL with its bytes, playlists first. */
    val fetched = CopyOnWriteArrayList<Pair<String, ByteArray>>()

    val searches = CopyOnWriteArrayList<String>()

    fun start(): StandInRenderer {
        http = embeddedServer(CIO, host = "127.0.0.1", port = 0) {
            routing {
                get("/description.xml") { call.respondText(description(), ContentType.Text.Xml) }
                get("/AVTransport/scpd.xml") { call.respondText(SCPD, ContentType.Text.Xml) }
                post("/AVTransport/control") {
                    val action = call.request.header("SOAPACTION").orEmpty().substringAfter('#').trim('"')
                    val body = call.receiveText()
                    call.respondText(control(action, body), ContentType.Text.Xml)
                }
            }
        }.start(wait = false)
        httpPort = runBlocking { http.engine.resolvedConnectors().first().port }
        thread(isDaemon = true, name = "stand-in-ssdp") { answerSearches() }
        return this
    }

    fun stop() {
        ssdp.close()
        http.stop(100, 1000)
        client.close()
    }

    private fun answerSearches() {
        val buffer = ByteArray(4096)
        while (!ssdp.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            runCatching { ssdp.receive(packet) }.getOrNull() ?: break
            val request = String(packet.data, 0, packet.length)
            if (!request.startsWith("M-SEARCH")) continue
            searches += request
            // Answers every M-SEARCH at once, whatever its ST and MX say, always as a
            // MediaRenderer. A UPnP device answers only searches whose ST matches it (or
            // ssdp:all), after a delay within MX.
            val answer = (
                "HTTP/1.1 200 OK\r\n" +
                    "CACHE-CONTROL: max-age=1800\r\n" +
                    "EXT:\r\n" +
                    "LOCATION: http://127.0.0.1:$httpPort/description.xml\r\n" +
                    "SERVER: StandIn/1.0 UPnP/1.0\r\n" +
                    "ST: urn:schemas-upnp-org:device:MediaRenderer:1\r\n" +
                    "USN: $udn::urn:schemas-upnp-org:device:MediaRenderer:1\r\n\r\n"
                ).toByteArray()
            runCatching { ssdp.send(DatagramPacket(answer, answer.size, packet.socketAddress)) }
        }
    }

    /**
     * Advertises an eventSubURL that no route serves, so a subscription finds nothing, while a
     * UPnP renderer sends AVTransport events to subscribers.
     */
    private fun description() = """<?xml version="1.0"?>
<root xmlns="urn:schemas-upnp-org:device-1-0"><device>
<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>
<friendlyName>$friendlyName</friendlyName><manufacturer>StandIn</manufacturer><modelName>TV</modelName>
<UDN>$udn</UDN>
<serviceList><service>
<serviceType>urn:schemas-upnp-org:service:AVTransport:1</serviceType>
<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId>
<controlURL>/AVTransport/control</controlURL><eventSubURL>/AVTransport/event</eventSubURL>
<SCPDURL>/AVTransport/scpd.xml</SCPDURL>
</service></serviceList></device></root>"""

    private suspend fun control(action: String, body: String): String {
        fun arg(name: String) = Regex("<$name>([\\s\\S]*?)</$name>").find(body)?.groupValues?.get(1)
            ?.replace("&lt;", "<")?.replace("&gt;", ">")?.replace("&quot;", "\"")?.replace("&apos;", "'")?.replace("&amp;", "&")
        // Stop is listed in the SCPD but answered here with fault 401, whereas a UPnP renderer
        // stops playback.
        return when (action) {
            "SetAVTransportURI" -> {
                val metadata = arg("CurrentURIMetaData").orEmpty()
                val mime = Regex("protocolInfo=\"http-get:\\*:([^:]*):").find(metadata)?.groupValues?.get(1)
                if (mime in refusedMimeTypes) return fault(714, "Illegal MIME-type")
                currentUri = arg("CurrentURI")
                currentMetadata = metadata
                transportState = "STOPPED"
                response(action, "")
            }
            "Play" -> {
                val uri = currentUri ?: return fault(701, "Transition not available")
                transportState = "TRANSITIONING"
                fetch(uri)
                transportState = "PLAYING"
                response(action, "")
            }
            "GetTransportInfo" -> response(
                action,
                "<CurrentTransportState>$transportState</CurrentTransportState>" +
                    "<CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>",
            )
            else -> fault(401, "Invalid Action")
        }
    }

    /** Fetches [uri]; a playlist also has its keys and segments fetched, as a player would. */
    private suspend fun fetch(uri: String) {
        val response = client.get(uri)
        check(response.status.isSuccess()) { "renderer fetch failed ${response.status} $uri" }
        val base = response.request.url.toString()
        val bytes = response.bodyAsBytes()
        fetched += uri to bytes
        val text = bytes.decodeToString()
        if (!text.trimStart().startsWith("#EXTM3U")) return
        text.lines().forEach { line ->
            val reference = when {
                line.startsWith("#EXT-X-KEY") -> Regex("URI=\"([^\"]+)\"").find(line)?.groupValues?.get(1)
                line.isNotBlank() && !line.startsWith("#") -> line.trim()
                else -> null
            } ?: return@forEach
            val target = URI(base).resolve(reference).toString()
            val part = client.get(target)
            check(part.status.isSuccess()) { "renderer fetch failed ${part.status} $target" }
            fetched += target to part.bodyAsBytes()
        }
    }

    private fun response(action: String, inner: String) =
        "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>" +
            "<u:${action}Response xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\">$inner</u:${action}Response>" +
            "</s:Body></s:Envelope>"

    private fun fault(code: Int, description: String) =
        "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>" +
            "<faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>" +
            "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>$code</errorCode>" +
            "<errorDescription>$description</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>"

    private companion object {
        /**
         * Lists actions with no arguments and a single state variable; a UPnP AVTransport SCPD
         * declares each action's arguments and their state variables.
         */
        val SCPD = """<?xml version="1.0"?>
<scpd xmlns="urn:schemas-upnp-org:service-1-0"><actionList>
<action><name>SetAVTransportURI</name></action><action><name>Play</name></action>
<action><name>Stop</name></action><action><name>GetTransportInfo</name></action>
</actionList><serviceStateTable>
<stateVariable sendEvents="no"><name>TransportPlaySpeed</name><dataType>string</dataType>
<allowedValueList><allowedValue>1</allowedValue></allowedValueList></stateVariable>
</serviceStateTable></scpd>"""
    }
}
