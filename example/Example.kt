import app.channel.ChannelDispatcher
import app.glue.ResourceHolder
import io.sentry.g1_2
import java.nio.ByteBuffer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import quickactions.ApiCodec
import stubs.LoopbackMessenger
import video.VideoEvent

/** Uses the library as a caller would, inside its host (Robolectric), and prints what the jobs return. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        // Builds a request header set for the agent and the second value.
        val request = ChannelDispatcher(1, "ExampleAgent", "s1")
        // Name and value are passed with spaces around them; the printed map shows how they are
        // stored.
        request.add(" cseq ", " 2 ")
        // The second entry has no colon, so it is not a well-formed header line.
        request.addAll(listOf("Transport:RTP/AVP;unicast", "not a header"))
        println("RTSP headers: " + request.buildHeaders().asMap())

        // A 16-byte key holding the bytes 0x00 through 0x0f.
        val key = ByteArray(16) { it.toByte() }
        val tag = ResourceHolder(key).computeAesCmac(16, "hello".toByteArray())
        // Each tag byte prints as two lowercase hex digits.
        println("AES-CMAC tag: " + tag.joinToString("") { "%02x".format(it) })

        // The Dart side of the engine is a loopback messenger: it listens on the video event channel.
        val dart = LoopbackMessenger()
        val engine = LoopbackMessenger(dart)
        val channel = "dev.flutter.pigeon.video_player_android.VideoEventChannel.videoEvents.7"
        dart.setMessageHandler(channel) { message, _ ->
            message.get() // envelope tag: 0 = success
            println("Dart got video event: " + ApiCodec.INSTANCE.readValue(message))
        }
        val events = ChannelDispatcher.createEventChannel(engine, "7").value as g1_2
        (events.c as ArrayList<Any?>).add(VideoEvent("initialized", listOf(1000L, 640, 480)))
        val listen = ApiCodec.INSTANCE.encode("listen")!!.array() + 0 // method name, then null arguments
        // Dart's listen call goes to the engine side; the callback prints the size of the answer,
        // or null when there is none.
        dart.send(channel, ByteBuffer.wrap(listen)) { println("listen answered, ${it?.remaining()} bytes") }
    }
}
