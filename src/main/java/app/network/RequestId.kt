package app.network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Timeout clause for a session: once [timeMillis] milliseconds have passed, the session is offered
 * this id's pending request. A zero or negative time selects it at once, while it registers.
 */
class RequestId(private val timeMillis: Long) {

    fun pendingRequest(): PendingRequest = object : PendingRequest {
        override fun first(): Function3<Any?, Any?, Any?, Any?> = { _, session, _ -> register(session as Session) }

        override fun second(): Function3<Any?, Any?, Any?, Any?> = { _, _, _ -> null }

        override fun third(): Function3<Any?, Any?, Any?, Any?>? = null

        override fun payload(): Any = this@RequestId
    }

    private fun register(session: Session) {
        if (timeMillis <= 0) {
            session.onData(Unit)
            return
        }
        val timer = CoroutineScope(session.context).launch {
            delay(timeMillis)
            session.isSame(this@RequestId, Unit)
        }
        session.onStart(DisposableHandle { timer.cancel() })
    }
}
